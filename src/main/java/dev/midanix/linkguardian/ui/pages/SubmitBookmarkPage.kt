/*
 * Shows a form for creating a bookmark through the given backend. The URL field starts with any
 * text shared into the launching activity, and the other fields start empty. Each field's value is
 * kept in remembered state. The collection picker stores the chosen position in
 * selectedCollection. Submit turns the fields into a bookmark with a DataFactory built for the
 * backend's type and passes it to backend.createBookmark. It then shows a toast and calls onSubmit
 * only when that call returns true.
 */
package dev.midanix.linkguardian.ui.pages

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dev.midanix.linkguardian.R
import dev.midanix.linkguardian.ShowToast
import dev.midanix.linkguardian.backends.Backend
import dev.midanix.linkguardian.data.DataFactory
import dev.midanix.linkguardian.data.generic.Collection as GenericCollection
import dev.midanix.linkguardian.findActivity
import dev.midanix.linkguardian.storage.PreferencesManager
import dev.midanix.linkguardian.ui.dialogs.CollectionPickerDialog
import dev.midanix.linkguardian.ui.theme.LinkGuardianTheme

@Composable
fun SubmitBookmarkPage(backend: Backend, preferences: PreferencesManager, onSubmit: () -> Unit) {
    val context = LocalContext.current
    // This is not remembered, so it is rebuilt on every recomposition. It is keyed to backend.type
    // so the bookmark it builds matches the backend receiving it.
    val dataFactory = DataFactory(backend.type)
    // The list is read once, on first composition, and kept across recompositions. Both the
    // picker's positions and the submit lookup index into this same list.
    val collections: List<GenericCollection> = remember { backend.collections }

    // rememberSaveable lets the dialog flag survive recreation such as rotation. The field values
    // below use plain remember and are not saved that way.
    val selectCollectionDialog = rememberSaveable {
        mutableStateOf(false)
    }

    // text shared from another app, if any
    val activity = context.findActivity()
    // This is read on every recomposition, but only its first value seeds the URL state.
    val externalURL = activity?.intent?.getStringExtra(Intent.EXTRA_TEXT)

    val url = remember {
        // A null or blank shared text gives an empty field. Any other text is used unchanged, so "
        // x  " stays with its spaces.
        mutableStateOf(if (externalURL.isNullOrBlank()) "" else externalURL)
    }
    val tags = remember {
        mutableStateOf("")
    }
    val title = remember {
        mutableStateOf("")
    }
    val notes = remember {
        mutableStateOf("")
    }
    val selectedCollection = remember {
        // -1 means no collection; any other value is a position in collections.
        mutableIntStateOf(-1)
    }

    // The dialog stays composed while the flag is true. A null selection maps back to -1, which
    // clears the choice, and dismissing the dialog sets the flag false.
    if(selectCollectionDialog.value) {
        CollectionPickerDialog(
            collections = collections,
            currentPosition = selectedCollection.intValue,
            onSelect = { selectedCollection.intValue = it ?: -1 },
            onDismiss = { selectCollectionDialog.value = false })
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp, vertical = 5.dp)
    ) {
        TextField(
            value = url.value,
            onValueChange = { newUrl ->
                url.value = newUrl
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp),
            label = { Text("URL") },
            placeholder = { Text("https://link.example") },
            singleLine = true
        )
        Text(
            text = "Optional parameters",
            modifier = Modifier.padding(top = 15.dp),
            color = MaterialTheme.colorScheme.secondary
        )
        TextField(
            value = tags.value,
            onValueChange = { newTags ->
                tags.value = newTags
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp),
            label = { Text("Tags") },
            placeholder = { Text("tag1,tag2") },
            singleLine = true
        )
        TextField(
            value = title.value,
            onValueChange = { newTitle ->
                title.value = newTitle
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp),
            label = { Text("Title") },
            placeholder = { Text("Title") },
            singleLine = true
        )
        // With minLines and maxLines both set to 3, the notes box keeps a fixed three-line height.
        // Longer text scrolls inside it.
        TextField(
            value = notes.value,
            onValueChange = { newNotes ->
                notes.value = newNotes
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp),
            label = { Text("Notes") },
            placeholder = { Text("Notes") },
            minLines = 3,
            maxLines = 3
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Setting the flag makes the next recomposition show the picker at the check above.
            TextButton(onClick = { selectCollectionDialog.value = true }) {
                Text("Select collection")
            }
            // fills the space between the two buttons
            Row(modifier = Modifier.weight(1F)) {  }
            // Creates the bookmark through the backend. The fields are sent as typed, without
            // trimming. Tags are split on commas and blank names dropped, so "a,b" gives ["a", "b"],
            // and an empty field gives an empty list.
            Button(onClick = {
                if (backend.createBookmark(
                        dataFactory.bookmark(
                            url.value,
                            title.value,
                            notes.value,
                            tags.value.split(",").filter { it.isNotBlank() },
                            if (selectedCollection.intValue > -1) collections[selectedCollection.intValue] else null
                        )
                    )
                ) {
                    // The toast is shown before onSubmit, so the caller can leave this page once
                    // the bookmark is created.
                    ShowToast(context, context.getString(R.string.link_submit_success))
                    onSubmit()
                } else {
                    // On failure the form keeps all typed values, so pressing Submit again resends
                    // the same data.
                    ShowToast(context, context.getString(R.string.link_submit_failed))
                }
            }) {
                Text(text = "Submit")
            }
        }
    }
}

@Preview
@Composable
fun SubmitLinkPreview() {
    // The preview passes true to the theme and gives it an empty content block, so no part of this
    // page is drawn.
    LinkGuardianTheme(true) {
    }
}
