/*
 * Renders a login form that collects a server domain, an API token and an HTTPS choice. The button
 * copies these into the backend, checks that the server is reachable and then that the token is
 * authorized. Only when both checks pass are the settings written to preferences and onLogin
 * called. A preview shows the page inside the app theme.
 */
package dev.midanix.linkguardian.ui.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.midanix.linkguardian.R
import dev.midanix.linkguardian.ShowToast
import dev.midanix.linkguardian.backends.Backend
import dev.midanix.linkguardian.storage.PreferencesManager
import dev.midanix.linkguardian.ui.theme.LinkGuardianTheme

@Composable
fun LoginPage(backend: Backend, preferences: PreferencesManager, onLogin: () -> Unit) {
    val context = LocalContext.current

    // Starts as true on first composition, because the saved scheme is never read back here; the
    // box defaults to HTTPS even if plain HTTP was stored before.
    val secureConnection = remember { mutableStateOf(true) }
    // Domain and token are prefilled from stored preferences. remember keeps the user's edits
    // across recompositions, and the preferences themselves stay untouched until a login succeeds.
    val domain = remember { mutableStateOf(preferences.getDomain()) }
    val token = remember { mutableStateOf(preferences.getToken()) }

    Column(
        modifier = Modifier
            .padding(horizontal = 35.dp)
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(R.string.app_name),
            modifier = Modifier.padding(vertical = 10.dp),
            fontSize = 30.sp
        )
        TextField(
            value = domain.value,
            onValueChange = { domain.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp),
            label = { Text(stringResource(R.string.server_url)) },
            placeholder = { Text(stringResource(R.string.server_url_placeholder) ) },
            singleLine = true
        )
        TextField(
            value = token.value,
            onValueChange = { token.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp),
            label = { Text(stringResource(R.string.api_token)) },
            placeholder = { Text(stringResource(R.string.api_token_placeholder) ) },
            singleLine = true
        )
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Checkbox(
                checked = secureConnection.value,
                onCheckedChange = { secureConnection.value = it },
            )
            Text(stringResource(R.string.use_https))
        }

        // The scheme, domain and token must be set on the backend before isReachable and
        // isAuthorized run, since both checks use whatever the backend currently holds. The saved
        // values are read back from the backend rather than taken from the text fields.
        Button(
            onClick = {
                backend.setScheme(if(secureConnection.value) "https" else "http")
                backend.setDomain(domain.value)
                backend.setToken(token.value)

                if(!backend.isReachable()) {
                    // A failed reachability check shows a toast and leaves the handler early, so
                    // the authorization check is skipped and nothing is saved.
                    ShowToast(context, context.getString(R.string.domain_unreachable))
                    return@Button
                }

                if(!backend.isAuthorized()) {
                    // A reachable server that rejects the token aborts the same way, so
                    // preferences keep their previous values and onLogin is never called.
                    ShowToast(context, context.getString(R.string.access_denied))
                    return@Button
                }

                preferences.setScheme(backend.getScheme())
                preferences.setDomain(backend.getDomain())
                preferences.setToken(backend.getToken())
                preferences.persist()

                onLogin()
            },
            modifier = Modifier
                .padding(vertical = 10.dp)
        ) {
            Text("LOGIN")
        }
    }
}

@Preview(showBackground = true)
@Composable
fun LoginPreview() {
    LinkGuardianTheme(true) {
        Scaffold {
            Modifier.padding(it)

            // The preview builds a real Backend and PreferencesManager from the preview's context
            // and passes an empty onLogin callback.
            LoginPage(
                Backend(LocalContext.current),
                PreferencesManager(LocalContext.current),
                {}
            )
        }
    }
}
