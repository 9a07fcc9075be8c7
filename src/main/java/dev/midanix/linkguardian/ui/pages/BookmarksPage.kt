/*
 * Fetches the bookmark list once per composition of the page, blocking while Backend waits for the
 * server. It then passes each index, with its item scope, to the row function that
 * BookmarkListItem returns. A failed fetch yields zero rows.
 */
package dev.midanix.linkguardian.ui.pages

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import dev.midanix.linkguardian.backends.Backend
import dev.midanix.linkguardian.storage.PreferencesManager

/** The dashboard: the server's bookmarks, fetched each time the page is opened. */
@Composable
fun BookmarksPage(backend: Backend, preferences: PreferencesManager) {
    val bookmarks = remember { backend.bookmarks }
    val item = BookmarkListItem(bookmarks, backend, preferences)
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(bookmarks.size) { index -> item(this, index) }
    }
}
