/*
 * Two controls act on the shared PreferencesManager: a switch bound to showPreviews and a logout
 * button. Both write to the preferences object and call persist at once, so the change outlives
 * the activity. The switch also keeps its own Compose state so it redraws, because the preferences
 * field is not observable.
 */
package dev.midanix.linkguardian.ui.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.midanix.linkguardian.R
import dev.midanix.linkguardian.ShowToast
import dev.midanix.linkguardian.storage.PreferencesManager

/** The "show previews" switch, saved as it is turned, and log out, which forgets the token. */
@Composable
fun SettingsPage(preferences: PreferencesManager, onLogout: () -> Unit) {
    val context = LocalContext.current
    var showPreviews by remember { mutableStateOf(preferences.showPreviews) }
    Column(modifier = Modifier.fillMaxSize().padding(20.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.show_previews), modifier = Modifier.weight(1f))
            // Local state redraws the switch, the field is what other pages holding this instance
            // read, and persist saves it; without persist, a recreated activity would read the old
            // value.
            Switch(checked = showPreviews, onCheckedChange = {
                showPreviews = it
                preferences.showPreviews = it
                preferences.persist()
            })
        }
        // Clearing and persisting the token before onLogout makes the next launch start at the
        // login route, since MainActivity checks for an empty token.
        Button(onClick = {
            preferences.setToken("")
            preferences.persist()
            ShowToast(context, context.getString(R.string.logged_out))
            onLogout()
        }) {
            Text(stringResource(R.string.logout))
        }
    }
}
