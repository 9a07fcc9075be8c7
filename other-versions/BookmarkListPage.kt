/*
 * Shows a scrollable list of bookmarks from a BookmarkListViewModel, with an optional filter bar
 * above it and a bottom sheet of edit, share and delete actions for one chosen bookmark. The page
 * holds almost no state of its own: filters, the bookmark list, the reload flag, the selection and
 * whether the sheet is open all live in the model and are read on each recomposition. Filters must
 * be loaded before the first reload can produce results, so the page seeds them from tag and query
 * on first composition. Taps on a bookmark's URL and tags, and the edit action, go back to the
 * caller through uriHandler, onTagClick and onEdit.
 */
package dev.midanix.linkguardian.ui.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.midanix.linkguardian.R
import dev.midanix.linkguardian.backends.Backend
import dev.midanix.linkguardian.ui.fragments.BottomSheetAction
import dev.midanix.linkguardian.ui.fragments.BookmarkFragment
import dev.midanix.linkguardian.ui.models.BookmarkListViewModel
import dev.midanix.linkguardian.ui.theme.LinkGuardianTheme
import kotlinx.coroutines.launch

@Composable
fun BookmarkListPage(
    tag: String? = null,
    query: String? = null,
    backend: Backend,
    model: BookmarkListViewModel = viewModel(),
    onEdit: (String) -> Unit,
    onTagClick: (String) -> Unit
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    // This runs during composition, so it repeats on every recomposition until the model reports
    // initialized; after that, new tag or query arguments are ignored for this model instance.
    if (!model.initialized) model.loadFilters(tag, query)

    // This scope is tied to this composable, so the load started from it stops when the page is
    // removed.
    val coroutineScope = rememberCoroutineScope()
    val bottomSheetState = rememberModalBottomSheetState()

    // This launches once each time isReloading turns true, not on every recomposition. The
    // coroutine belongs to this page's scope and is cancelled when the page leaves composition.
    LaunchedEffect(model.isReloading) { if (model.isReloading) coroutineScope.launch { model.loadBookmarks(context) } }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bar only appears when filters are active, and its clear button hands control to the
        // model, which is expected to drop the filters.
        if (model.hasFilters) { FilterBar(filter = model.getFilterString(context)) {model.clearFilters()} }
        val listState = rememberLazyListState()

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // While a reload is in progress, an empty item is added at the head of the list, so
            // every bookmark moves down by one position until loading finishes.
            if (model.isReloading) { item { } }
            items(model.bookmarks) { item -> BookmarkFragment(
                item,
                backend,
                model.showPreviews(context),
                {if (!item.url.isNullOrBlank()) uriHandler.openUri(item.url.toString())},
                {model.showBottomSheet(item)},
                onTagClick
            ) }
            // An empty trailing item always follows the last bookmark, so the list ends with one
            // extra spacing step.
            item { }
        }
    }



    // Whether the sheet is visible is read from the model rather than from bottomSheetState, so
    // dismissing it must go through hideBottomSheet or the sheet would stay composed.
    if (model.isActionSheetVisible) {
        ModalBottomSheet(
            onDismissRequest = { model.hideBottomSheet() },
            sheetState = bottomSheetState,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 5.dp, vertical = 5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = model.selectedLinkTitle(context), modifier = Modifier.padding(start = 15.dp, end = 15.dp), fontSize = 16.sp)
                Text(text = model.selectedLinkDescription(context), modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 20.dp), color = MaterialTheme.colorScheme.secondary)
                // The caller's onEdit is handed to the model, which decides which String to pass
                // it for the selected bookmark.
                BottomSheetAction(Icons.Default.Edit, MaterialTheme.colorScheme.onSurface, stringResource(R.string.edit)) { model.editSelected(onEdit) }
                BottomSheetAction(Icons.Default.Share, MaterialTheme.colorScheme.primary, stringResource(R.string.share)) { model.shareSelected(context) }
                BottomSheetAction(Icons.Default.Delete, MaterialTheme.colorScheme.error, stringResource(R.string.delete)) { model.deleteSelected(context) }
            }
        }
    }
}

/**
 * Shows the filter text in a row, taking all the width the clear button leaves; tapping the button
 * calls onFilterClear.
 */
@Composable
fun FilterBar(filter: String, onFilterClear: () -> Unit) {
    Row(modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically)
    {
        Text(modifier = Modifier.weight(1f), text = filter, color = MaterialTheme.colorScheme.secondary, fontSize = 16.sp)
        TextButton(onClick = onFilterClear) {
            Icon(imageVector = Icons.Default.Clear, contentDescription = "Clear")
        }
    }
}

/**
 * Previews the page in the app theme with a default model and no-op callbacks.
 */
@Preview
@Composable
fun LinkListPreview() {
    LinkGuardianTheme {
        BookmarkListPage(
            backend = Backend(""),
            onEdit = { _ -> }) {}
    }
}
