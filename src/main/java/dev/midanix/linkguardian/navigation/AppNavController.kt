/*
 * Builds the app's navigation graph, mapping five string routes to pages that all share the
 * caller's preferences and backend instances. The login, settings and add-link pages get callbacks
 * that move to another route; the dashboard and collections pages get none.
 */
package dev.midanix.linkguardian.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import dev.midanix.linkguardian.backends.Backend
import dev.midanix.linkguardian.storage.PreferencesManager
import dev.midanix.linkguardian.ui.pages.BookmarksPage
import dev.midanix.linkguardian.ui.pages.CollectionsPage
import dev.midanix.linkguardian.ui.pages.LoginPage
import dev.midanix.linkguardian.ui.pages.SettingsPage
import dev.midanix.linkguardian.ui.pages.SubmitBookmarkPage

@Composable
fun AppNavController(
    navController: NavHostController,
    preferences: PreferencesManager,
    backend: Backend,
    startDestination: String
) {
    // startDestination must equal one of the route strings registered below, or the host has no
    // matching destination to start on.
    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        composable("dashboard") {
            BookmarksPage(
                backend = backend,
                preferences = preferences
            )
        }
        composable("login") {
            LoginPage(
                backend,
                preferences,
                {
                    // A plain navigate call pushes dashboard on top of login without popping it,
                    // so Back returns to the login page.
                    navController.navigate("dashboard")
                }
            )
        }
        composable("settings") {
            SettingsPage(
                preferences,
                {
                    // Settings reaches login through this callback, which also leaves settings
                    // beneath it on the back stack.
                    navController.navigate("login")
                }
            )
        }
        // After a submit, a new dashboard entry is pushed rather than returning to an existing
        // one.
        composable("add_link") {
            SubmitBookmarkPage(
                preferences = preferences,
                backend = backend,
                onSubmit = {
                    navController.navigate("dashboard")
                }
            )
        }
        composable("collections") {
            CollectionsPage(
                backend = backend
            )
        }
    }
}
