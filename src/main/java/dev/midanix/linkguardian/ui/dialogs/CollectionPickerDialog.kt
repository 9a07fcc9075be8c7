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
 * currentPosition is the list position of the pre-checked item, so -1 starts with nothing
 * checked. The dialog shows while this stays in composition; onDismiss runs when it closes.
 */
@Composable
fun CollectionPickerDialog(collections: List<Collection>, currentPosition:Int, onSelect: (position: Int?)->Unit, onDismiss: ()->Unit) {
    // Names keep list order, so positions reported by the dialog index straight into collections.
    val collectionNames: Array<String> = collections.map { it.name }.toTypedArray()
    // start from the pre-checked item so confirming without a new choice keeps it
    val selectedPosition = remember {
        // Holds the position reported by the single-choice callback.
        mutableIntStateOf(currentPosition)
    }
    val context = LocalContext.current
    val dialog = AlertDialog.Builder(context)
        .setTitle(stringResource(R.string.collection_select))
        .setPositiveButton(stringResource(R.string.select), remember(onSelect) {
            DialogInterface.OnClickListener { dialog, which ->
                onSelect(selectedPosition.intValue)
            }
        })
        .setNegativeButton(stringResource(R.string.none), remember(onSelect) {
            // The none button reports -1 rather than null.
            DialogInterface.OnClickListener { dialog, which ->
                onSelect(-1)
            }
        })
        .setSingleChoiceItems(collectionNames, currentPosition, remember{DialogInterface.OnClickListener { dialog, which ->
            selectedPosition.intValue = which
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
