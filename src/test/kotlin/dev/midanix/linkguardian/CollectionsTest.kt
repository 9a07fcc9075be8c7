/*
 * Seeds two collections, ids 1 and 2, and puts both links in the first. The collections tab should
 * then show counts of 2 and 0, which the server derives from each link's collectionId.
 */
package dev.midanix.linkguardian

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

class CollectionsTest : AppTest() {
    @Test fun showsEachCollectionWithItsLinkCount() {
        val full = server.addCollection("Full")
        server.addCollection("Empty")
        link("https://example.org/1", "One", collection = full)
        link("https://example.org/2", "Two", collection = full)
        saveLogin()
        start().use {
            rule.onNodeWithText(text(R.string.collections)).performClick()
            rule.onNodeWithText("Full").assertIsDisplayed()
            rule.onNodeWithText("2 " + text(R.string.links_or_link)).assertIsDisplayed()
            rule.onNodeWithText("Empty").assertIsDisplayed()
            rule.onNodeWithText("0 " + text(R.string.links_or_link)).assertIsDisplayed()
        }
    }
}
