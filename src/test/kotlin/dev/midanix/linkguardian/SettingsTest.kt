/*
 * Logs out from the settings tab and expects the logged-out toast and the login page. It then
 * relaunches to prove the emptied token was persisted, not only cleared in memory.
 */
package dev.midanix.linkguardian

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class SettingsTest : AppTest() {
    @Test fun logOutForgetsTheTokenAndOpensLogin() {
        saveLogin()
        start().use {
            rule.onNodeWithText(text(R.string.settings)).performClick()
            rule.onNodeWithText(text(R.string.logout)).performClick()
            assertEquals(text(R.string.logged_out), ShadowToast.getTextOfLatestToast())
            rule.onNodeWithText(text(R.string.server_url)).assertIsDisplayed()
        }
        start().use { rule.onNodeWithText(text(R.string.server_url)).assertIsDisplayed() }
    }
}
