/*
 * Renders a form for a collection's name and description, backed by CollectionEditorViewModel. The
 * page asks the model to load once, passing collectionId and the Android context, then shows the
 * fields from the model's state and routes every edit back through the model. A Delete button
 * appears only when the model reports update; Submit is always shown. Both buttons hand the model
 * the caller's onSubmit callback.
 */
package dev.midanix.linkguardian.ui.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.midanix.linkguardian.ui.models.CollectionEditorViewModel
import dev.midanix.linkguardian.ui.theme.LinkGuardianTheme

@Composable
fun CollectionEditorPage(
    collectionId: String? = null,
    model: CollectionEditorViewModel = viewModel(),
    onSubmit: () -> Unit,
) {

    val context = LocalContext.current

    // Loading runs during composition, so this check is what stops it from repeating on each
    // recomposition, provided initialized becomes true.
    if (!model.initialized) model.load(collectionId, context)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 5.dp)
            .verticalScroll(rememberScrollState())
            .fillMaxWidth(),
    ) {

        // The layout holds no state of its own, so typed text shows only once updateName or
        // updateDescription changes the model's values.
        CollectionEditorLayout(
            name = model.name,
            description = model.description,
            onNameChange = { model.updateName(it) },
            onDescriptionChange = { model.updateDescription(it) },
        )

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The red error colors mark this as the destructive action.
            if (model.update) Button(
                onClick = { model.delete(context, onSubmit) }, content = {
                    Text("Delete Collection")
                }, colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.errorContainer,
                    contentColor = MaterialTheme.colorScheme.error,
                )
            )

            // The weighted spacer takes all free width, so Submit sits at the right edge whether
            // or not Delete is present.
            Spacer(modifier = Modifier.weight(1f))

            // The page never calls onSubmit itself; the model decides when to call it.
            Button(
                onClick = { model.submit(context, onSubmit) }, content = {
                    Text("Submit Collection")
                }
            )
        }

    }

}

@Composable
fun CollectionEditorLayout(
    name: String,
    description: String,
    onNameChange: (String) -> Unit,
    onDescriptionChange: (String) -> Unit,
) {
    OutlinedTextField(value = name,
        onValueChange = onNameChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dp(5f)),
        label = { Text("Name") },
        singleLine = true)

    // With minLines and maxLines both 3, the field keeps a fixed three-line height, and longer
    // text scrolls inside it.
    OutlinedTextField(
        value = description,
        onValueChange = onDescriptionChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dp(5f)),
        label = { Text("Description") },
        placeholder = { Text("Provide more details about this collection.") },
        singleLine = false,
        maxLines = 3,
        minLines = 3
    )
}

@Preview
@Composable
fun CollectionEditorPreview() = LinkGuardianTheme(darkTheme = true) {
    // Uses the default viewModel() and a null collectionId, so the preview shows whatever that
    // model loads for no id.
    CollectionEditorPage(onSubmit = {})
}
