/*
 * Draws one collection as a single line of UI, with its name on the left and its bookmark count
 * plus a localized label on the right. A preview composable renders it with sample data inside the
 * app theme.
 */
package dev.midanix.linkguardian.ui.fragments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import dev.midanix.linkguardian.R
import dev.midanix.linkguardian.data.generic.Collection
import dev.midanix.linkguardian.ui.theme.LinkGuardianTheme

@Composable
fun CollectionFragment(collection: Collection) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // CenterVertically lines up the default-size count text with the larger 20sp name.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the name all width left after the count, so the count sits at
                // the row's right edge.
                Text(
                    text = collection.name,
                    modifier = Modifier
                        .padding(vertical = 6.dp)
                        .weight(1f),
                    style = TextStyle(fontSize = 20.sp)
                )
                // The number and label are joined with one space, and the label is the same
                // resource whatever the count.
                Text(
                    text = "${collection.bookmarkCount()} ${stringResource(R.string.links_or_link)}",
                    color = MaterialTheme.colorScheme.secondary
                )
            }
        }
    }
}

/**
 * Renders only in the IDE preview, using a sample collection whose numeric fields are all 1.
 */
@Preview
@Composable
fun CollectionFragmentPreview() {
    LinkGuardianTheme(true) {
        CollectionFragment(
            Collection(
                name = "test",
                id = 1,
                ownerId = 1,
                linkCount = 1,
                parentId = 1,
            )
        )
    }
}
