/*
 * Launches first with nothing saved, expecting the login page and no bottom bar label. It then
 * saves a login and a link and relaunches, expecting the dashboard, a working settings tab and an
 * add button that leads to a form with Submit.
 */
package dev.midanix.linkguardian

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

class StartTest : AppTest() {
    @Test fun opensLoginWithoutTokenElseDashboardWithBarAndAddButton() {
        start().use {
            rule.onNodeWithText(text(R.string.server_url)).assertIsDisplayed()
            rule.onNodeWithText(text(R.string.dashboard)).assertDoesNotExist()
        }
        saveLogin()
        link("https://example.org/saved", "Saved link")
        start().use {
            rule.onNodeWithText("Saved link").assertIsDisplayed()
            rule.onNodeWithText(text(R.string.settings)).performClick()
            rule.onNodeWithText(text(R.string.show_previews)).assertIsDisplayed()
            rule.onNodeWithContentDescription("Add").performClick()
            rule.onNodeWithText("Submit").assertIsDisplayed()
        }
    }
}
