/*
 * Checks the dashboard against links seeded in the StubBookmarkServer: what each row shows, that a
 * tap opens the link, and that the previews setting controls image fetches, which the server
 * counts in previewRequests.
 */
package dev.midanix.linkguardian

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BookmarksTest : AppTest() {
    @Test fun showsLinksWithTagsShortDescriptionAndPreviewsAndOpensThem() {
        // The 60-character sentence repeated three times gives 180 characters, over
        // MAX_DESCRIPTION, so the row should show the first 100 plus the ellipsis.
        val description = "A description long enough to be cut short on the dashboard. ".repeat(3)
        link("https://example.org/first", "First link", description, listOf("news", "tech"))
        link("https://example.org/second", "Second link")
        saveLogin()
        start().use {
            rule.onNodeWithText("Second link").assertIsDisplayed()
            rule.onNodeWithText("news").assertIsDisplayed()
            rule.onNodeWithText("tech").assertIsDisplayed()
            rule.onNodeWithText(description.take(100) + "…").assertIsDisplayed()
            // Both links have a preview path, so a count of two means each row fetched its image
            // once.
            rule.waitUntil(5000) { server.previewRequests.get() == 2 }
            rule.onNodeWithText("First link").performClick()
            // Robolectric records started activities instead of running them, so the view intent
            // for the tapped link is read back here.
            val opened = shadowOf(context as Application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://example.org/first", opened.dataString)
        }
    }

    @Test fun previewsTurnedOffInSettingsAreNotRequested() {
        link("https://example.org/first", "First link")
        saveLogin()
        start().use {
            rule.waitUntil(5000) { server.previewRequests.get() == 1 }
            rule.onNodeWithText(text(R.string.settings)).performClick()
            rule.onNode(isToggleable()).performClick()
            link("https://example.org/second", "Second link")
            // Returning to the dashboard composes BookmarksPage anew, so it refetches and shows
            // the link added meanwhile.
            rule.onNodeWithText(text(R.string.dashboard)).performClick()
            rule.onNodeWithText("Second link").assertIsDisplayed()
            // The pause gives any image load for the new row time to happen; a count still at 1
            // shows none was made.
            Thread.sleep(1000)
            rule.waitForIdle()
            assertEquals(1, server.previewRequests.get())
        }
    }
}
