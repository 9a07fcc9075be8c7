/*
 * Reads the collections once when the page enters composition, with Backend blocking until the
 * server answers or fails. It lists them in a LazyColumn with 15 dp side padding, one
 * CollectionFragment each, in the server's order. A failed call leaves an empty list.
 */
package dev.midanix.linkguardian.ui.pages

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.midanix.linkguardian.backends.Backend
import dev.midanix.linkguardian.ui.fragments.CollectionFragment

/** The server's collections, each with its link count. */
@Composable
fun CollectionsPage(backend: Backend) {
    val collections = remember { backend.collections }
    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 15.dp)) {
        items(collections) { CollectionFragment(it) }
    }
}
