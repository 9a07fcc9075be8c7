package dev.midanix.linkguardian.ui.dialogs

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import dev.midanix.linkguardian.R
import dev.midanix.linkguardian.data.generic.Collection

/**
 * currentId is used as a list position for the pre-checked item, so -1 starts with nothing
 * checked. The dialog shows while this stays in composition; onDismiss runs when it closes.
 */
@Composable
fun CollectionPickerDialog(collections: List<Collection>, currentId:Int, onSelect: (id: Int?)->Unit, onDismiss: ()->Unit) {
    // Names keep list order, so positions reported by the dialog index straight into collections.
    val collectionsString: Array<String> = collections.map { it.name }.toTypedArray()
    // start from the pre-checked item so confirming without a new choice keeps it
    val selectedCollectionId = remember {
        // Holds the position reported by the single-choice callback, not a collection's own id.
        mutableIntStateOf(currentId)
    }
    val context = LocalContext.current
    val dialog = AlertDialog.Builder(context)
        .setTitle(stringResource(R.string.collection_select))
        .setPositiveButton(stringResource(R.string.select), remember(onSelect) {
            DialogInterface.OnClickListener { dialog, which ->
                onSelect(selectedCollectionId.intValue)
            }
        })
        .setNegativeButton(stringResource(R.string.none), remember(onSelect) {
            // The none button reports -1 rather than null.
            DialogInterface.OnClickListener { dialog, which ->
                onSelect((-1))
            }
        })
        .setSingleChoiceItems(collectionsString, currentId, remember{DialogInterface.OnClickListener { dialog, which ->
            selectedCollectionId.intValue = which
        }})
        .setOnDismissListener { onDismiss() }
        .create()
    // Shown once on entering composition, and dismissed on leaving it, so recompositions add no
    // windows; leaving composition is not a close by the user, so onDismiss is not called then.
    DisposableEffect(Unit) {
        dialog.show()
        onDispose { dialog.setOnDismissListener(null); dialog.dismiss() }
    }
}
