/*
 * Lays each tag name out as a primary-colored Text, 8 dp apart in one Row that does not wrap; an
 * empty list draws an empty Row.
 */
package dev.midanix.linkguardian.ui.fragments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** A bookmark's tag names in one row. */
@Composable
fun TagFragment(tags: List<String>) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        tags.forEach { Text(text = it, color = MaterialTheme.colorScheme.primary) }
    }
}
