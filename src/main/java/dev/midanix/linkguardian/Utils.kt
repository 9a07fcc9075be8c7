/*
 * Shows a short toast, and finds a context's Activity by following ContextWrapper base contexts
 * recursively until one is an Activity or is no wrapper.
 */
package dev.midanix.linkguardian

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast

fun ShowToast(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

/** The activity behind this context, through any wrappers, or null when there is none. */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
