/*
 * Renders one bookmark from a fixed list as a lazy-list row, handing the bookmark fragment a base
 * URL built from the backend and the user's preview setting.
 */
package dev.midanix.linkguardian.ui.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dev.midanix.linkguardian.backends.Backend
import dev.midanix.linkguardian.data.generic.Bookmark
import dev.midanix.linkguardian.storage.PreferencesManager
import dev.midanix.linkguardian.ui.fragments.BookmarkFragment

class BookmarkListItem (
    private val items: List<Bookmark>,
    private val backend: Backend,
    private val preferences: PreferencesManager
){
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws IndexOutOfBoundsException.
        val bookmark = items[index]
        BookmarkFragment(
            bookmark,
            backend.getScheme()+"://"+backend.getDomain(),
            preferences.showPreviews
        )
    }
}
