/*
 * Runs the add form end to end against the StubBookmarkServer: fill the fields, choose a
 * collection in a platform AlertDialog, submit, then read what the server stored. stored flattens
 * the last stored link to url, name, description and collectionId followed by each tag name, so
 * one list comparison checks the whole post. Also covers an empty URL, a rotation with the picker
 * open, and a share intent as the way in.
 */
package dev.midanix.linkguardian

import android.app.AlertDialog
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class SubmitBookmarkTest : AppTest() {
    /** Picks the item at position in the collection dialog (none: -1) and closes it with its button. */
    private fun pickCollection(position: Int, button: Int) {
        rule.onNodeWithText("Select collection").performClick()
        rule.waitForIdle()
        // The picker is an android.app.AlertDialog, not a Compose node, so it is reached through
        // Robolectric's shadow rather than the compose rule.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        if (position >= 0) shadowOf(dialog).clickOnItem(position)
        dialog.getButton(button).performClick()
        rule.waitForIdle()
    }

    /**
     * A null collectionId comes out as the text "null", since JsonNull's content is that string.
     */
    private fun stored() = server.links.last().let { link ->
        listOf("url", "name", "description", "collectionId").map { link[it]!!.jsonPrimitive.content } +
            link["tags"]!!.jsonArray.map { it.jsonObject["name"]!!.jsonPrimitive.content }
    }

    @Test fun submitsTagsAndThePickedCollection() {
        server.addCollection("Reading")
        val work = server.addCollection("Work")
        saveLogin()
        start().use {
            rule.onNodeWithContentDescription("Add").performClick()
            rule.onNodeWithText("URL").performTextInput("https://example.org/new")
            // "a,b" is expected to become the two tags a and b.
            rule.onNodeWithText("Tags").performTextInput("a,b")
            rule.onNodeWithText("Title").performTextInput("New link")
            rule.onNodeWithText("Notes").performTextInput("Some notes")
            // Position 1 is the second collection added, Work with id 2, so the stored
            // collectionId must read "2".
            pickCollection(1, AlertDialog.BUTTON_POSITIVE)
            rule.onNodeWithText("Submit").performClick()
            assertEquals(text(R.string.link_submit_success), ShadowToast.getTextOfLatestToast())
            assertEquals(listOf("https://example.org/new", "New link", "Some notes", "$work", "a", "b"), stored())
            rule.onNodeWithText("New link").assertIsDisplayed()
            rule.onNodeWithText("b").assertIsDisplayed()
        }
    }

    @Test fun refusesAnEmptyUrlAndSubmitsWithoutTagsOrCollection() {
        server.addCollection("Reading")
        saveLogin()
        start().use {
            rule.onNodeWithContentDescription("Add").performClick()
            rule.onNodeWithText("Title").performTextInput("Plain link")
            // With no URL the test expects the failure toast, nothing stored, and the typed title
            // still in the form.
            rule.onNodeWithText("Submit").performClick()
            assertEquals(text(R.string.link_submit_failed), ShadowToast.getTextOfLatestToast())
            assertEquals(0, server.links.size)
            rule.onNodeWithText("Plain link").assertIsDisplayed()
            rule.onNodeWithText("URL").performTextInput("https://example.org/plain")
            // Choosing Reading and then pressing the negative button must discard the choice, so
            // the link is stored with collectionId null and no collection object.
            pickCollection(0, AlertDialog.BUTTON_NEGATIVE)
            rule.onNodeWithText("Submit").performClick()
            assertEquals(text(R.string.link_submit_success), ShadowToast.getTextOfLatestToast())
            // No notes gives an empty description, and no tags add nothing after the four fixed
            // fields.
            assertEquals(listOf("https://example.org/plain", "Plain link", "", "null"), stored())
            assertEquals(JsonNull, server.links.last()["collection"])
        }
    }

    @Test fun aRotationClosesThePickerWithTheOldScreenAndShowsItAgain() {
        server.addCollection("Reading")
        saveLogin()
        start().use { scenario ->
            rule.onNodeWithContentDescription("Add").performClick()
            rule.onNodeWithText("Select collection").performClick()
            rule.waitForIdle()
            val before = ShadowAlertDialog.getLatestAlertDialog()
            // recreate destroys and rebuilds the activity as a configuration change does; the old
            // dialog must close with it and a new one be shown.
            scenario.recreate()
            rule.waitForIdle()
            assertFalse(before.isShowing)
            val after = ShadowAlertDialog.getLatestAlertDialog()
            assertNotSame(before, after)
            assertTrue(after.isShowing)
        }
    }

    @Test fun sharedTextOpensTheFormWithTheUrl() {
        saveLogin()
        val share = Intent(context, MainActivity::class.java).setAction(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://example.org/a")
        start(share).use {
            rule.onNodeWithText("https://example.org/a").assertIsDisplayed()
            rule.onNodeWithText("Submit").assertIsDisplayed()
        }
    }
}
