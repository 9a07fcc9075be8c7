/*
 * Builds a Compose screen for entering a bookmark. BookmarkEditorPage reads every field value from
 * a BookmarkEditorViewModel and sends each edit back through the view model's update methods.
 * BookmarkEditorLayout keeps no state of its own and only draws text fields from the values and
 * callbacks it is given. A flag in the view model decides whether a collection picker is shown,
 * and that picker lists the backend's collections. The Submit button hands the context and the
 * onSubmit callback to the view model.
 */
package dev.midanix.linkguardian.ui.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.midanix.linkguardian.R
import dev.midanix.linkguardian.backends.Backend
import dev.midanix.linkguardian.ui.dialogs.CollectionPickerDialog
import dev.midanix.linkguardian.ui.models.BookmarkEditorViewModel
import dev.midanix.linkguardian.ui.theme.LinkGuardianTheme

/**
 * Composable function that renders the submit link page.
 * It consists of five fields for the following data:
 * * URL - Required
 * * Tags - Separated by commas
 * * Name
 * * Description
 * * Collection ID
 *
 * @param backend A [Backend] instance used to get the available collections.
 * @param viewModel A [BookmarkEditorViewModel] instance to hold the data.
 * @param onSubmit A function to execute when the Submit button is pressed.
 */
@Composable
fun BookmarkEditorPage(
    url: String? = null,
    tags: String? = null,
    backend: Backend,
    viewModel: BookmarkEditorViewModel = viewModel(),
    onSubmit: () -> Unit
) {
    // The context is read here, during composition, because the load call and the submit click
    // lambda both need it, and a composition local cannot be read inside an onClick lambda.
    val context = LocalContext.current

    // load is called directly during composition, so this guard keeps it from running again on
    // every recomposition and overwriting the user's edits with the url and tags arguments; this
    // relies on load leaving initialized set.
    if (!viewModel.initialized) {
        viewModel.load(url, tags, context)
    }

    // The dialog is composed only while isCollectionPickerVisible is true. The TextButton below
    // calls showCollectionPicker, and dismissing the dialog calls hideCollectionPicker.
    // toMutableList builds a new list on every recomposition.
    if (viewModel.isCollectionPickerVisible) {
        CollectionPickerDialog(
            collections = backend.collections.toMutableList(),
            initialCollectionId = viewModel.collectionId,
            onCollectionIdUpdate = {
                viewModel.updateCollectionId(it)
            },
            onDismiss = { viewModel.hideCollectionPicker() }
        )
    }

    // verticalScroll comes after padding, so the padding stays fixed outside the scrolling content
    // and the fields can still scroll when the screen is short.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp, vertical = 5.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each field shows the view model's value, so typed text appears only after the matching
        // update method has changed that value.
        BookmarkEditorLayout(
            url = viewModel.url,
            tags = viewModel.tags,
            name = viewModel.name,
            description = viewModel.description,
            onUrlChange = { viewModel.updateUrl(it) },
            onTagsChanged = { viewModel.updateTags(it) },
            onNameChange = { viewModel.updateName(it) },
            onDescriptionChange = { viewModel.updateDescription(it) }
        )

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TextButton(
                onClick = { viewModel.showCollectionPicker() }
            ) {
                Text(text = stringResource(R.string.choose_collection))
            }

            // The weight of 1f makes this Spacer take all leftover row width, which pushes Submit
            // to the right edge while the collection button stays on the left.
            Spacer(Modifier.weight(1f))

            // Whether and when onSubmit runs is decided inside the view model's submit, not here.
            Button(
                onClick = { viewModel.submit(context, onSubmit) }
            ) {
                Text(text = stringResource(R.string.submit))
            }
        }
    }
}

/**
 * Emits four text fields straight into the caller's layout scope without a container of its own,
 * so it depends on the caller's Column to stack them vertically.
 */
@Composable
fun BookmarkEditorLayout(
    url: String,
    tags: String,
    name: String,
    description: String,
    onUrlChange: (String) -> Unit,
    onTagsChanged: (String) -> Unit,
    onNameChange: (String) -> Unit,
    onDescriptionChange: (String) -> Unit
) {
    OutlinedTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        value = url,
        onValueChange = onUrlChange,
        label = { Text(text = stringResource(R.string.url)) },
        placeholder = { Text(text = stringResource(R.string.url)) },
        singleLine = true
    )

    Text(
        modifier = Modifier
            .padding(top = 15.dp),
        text = stringResource(R.string.optional_parameters),
        color = MaterialTheme.colorScheme.secondary
    )

    // Tags arrive as one line of raw text; the comma splitting that the placeholder mentions does
    // not happen in this function.
    OutlinedTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        value = tags,
        onValueChange = onTagsChanged,
        label = { Text(text = stringResource(R.string.tags)) },
        placeholder = { Text(text = stringResource(R.string.tags_separated_by_comma)) },
        singleLine = true
    )

    OutlinedTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        value = name,
        onValueChange = onNameChange,
        label = { Text(text = stringResource(R.string.name)) },
        placeholder = { Text(text = stringResource(R.string.name_optional)) },
        singleLine = true
    )

    // minLines and maxLines are both 3, so the field always stays three lines tall and longer text
    // scrolls inside it.
    OutlinedTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        value = description,
        onValueChange = onDescriptionChange,
        label = { Text(text = stringResource(R.string.description)) },
        placeholder = { Text(text = stringResource(R.string.description_optional)) },
        singleLine = false,
        minLines = 3,
        maxLines = 3
    )
}

/**
 * The preview builds Backend() with no arguments, takes the default viewModel(), and uses an
 * onSubmit that does nothing.
 */
@Preview
@Composable
fun SubmitLinkPreview() {
    LinkGuardianTheme(true) {
        BookmarkEditorPage(
            backend = Backend(),
            onSubmit = { }
        )
    }
}
