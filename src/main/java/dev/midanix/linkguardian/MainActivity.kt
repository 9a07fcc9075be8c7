/*
 * Builds every screen inside one activity. onCreate reads the saved settings once, makes one
 * Backend and picks the first route. It then sets a Compose Scaffold whose bottom bar and add
 * button follow the route on top of the back stack. The same PreferencesManager, Backend and start
 * route are handed to AppNavController, placed as the Scaffold's content, so all pages share one
 * settings object and one server client for the activity's life.
 */
package dev.midanix.linkguardian

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import dev.midanix.linkguardian.backends.Backend
import dev.midanix.linkguardian.navigation.AppNavController
import dev.midanix.linkguardian.storage.PreferencesManager
import dev.midanix.linkguardian.ui.theme.LinkGuardianTheme

/**
 * The start: the login page until a token is saved, then the dashboard, or the add form when
 * another app shares text into this one.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Backend builds its own PreferencesManager from the same context, so the two objects keep
        // separate copies of scheme, domain and token, and a setter on one is not seen by the
        // other.
        val preferences = PreferencesManager(this)
        val backend = Backend(this)
        // The order of cases matters: an empty token is checked first, so shared text arriving
        // without a saved login still starts at "login".
        val startDestination = when {
            preferences.getToken().isEmpty() -> "login"
            // Only ACTION_SEND with a non-null EXTRA_TEXT counts; a launcher intent, or a share
            // without text, falls through to the dashboard.
            intent.action == Intent.ACTION_SEND && intent.getStringExtra(Intent.EXTRA_TEXT) != null -> "add_link"
            else -> "dashboard"
        }
        val pages = listOf(
            Triple("dashboard", R.string.dashboard, Icons.Filled.Home),
            Triple("collections", R.string.collections, Icons.AutoMirrored.Filled.List),
            Triple("settings", R.string.settings, Icons.Filled.Settings)
        )
        setContent {
            LinkGuardianTheme {
                val navController = rememberNavController()
                // Reading the back stack as state recomposes the Scaffold on every navigation,
                // which is what moves the selected tab and hides the bar and button on the login
                // route.
                val entry by navController.currentBackStackEntryAsState()
                val route = entry?.destination?.route
                Scaffold(
                    bottomBar = {
                        if (route != "login") NavigationBar {
                            pages.forEach { (page, label, icon) ->
                                NavigationBarItem(
                                    selected = route == page,
                                    onClick = { navController.navigate(page) { launchSingleTop = true } },
                                    icon = { Icon(icon, contentDescription = null) },
                                    label = { Text(stringResource(label)) }
                                )
                            }
                        }
                    },
                    floatingActionButton = {
                        if (route != "login") FloatingActionButton(onClick = { navController.navigate("add_link") }) {
                            Icon(Icons.Filled.Add, contentDescription = "Add")
                        }
                    }
                ) { padding ->
                    Box(Modifier.padding(padding)) {
                        AppNavController(navController, preferences, backend, startDestination)
                    }
                }
            }
        }
    }
}
