/*
 * Drives the login form through three attempts, an unreachable server, a wrong token and the right
 * token, checking the toast or page after each. It then relaunches to check that only the last
 * login was saved.
 */
package dev.midanix.linkguardian

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import dev.midanix.linkguardian.storage.PreferencesManager
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    private fun logIn(domain: String, token: String) {
        // performTextReplacement clears the field first, so each attempt does not append to the
        // earlier input.
        rule.onNodeWithText(text(R.string.server_url)).performTextReplacement(domain)
        rule.onNodeWithText(text(R.string.api_token)).performTextReplacement(token)
        rule.onNodeWithText("LOGIN").performClick()
    }

    @Test fun logsInOnlyToAReachableServerWithTheRightToken() {
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        start().use {
            rule.onNode(isToggleable()).performClick() // use https: off
            logIn("localhost:$closedPort", TOKEN)
            assertEquals(text(R.string.domain_unreachable), ShadowToast.getTextOfLatestToast())
            logIn("localhost:${server.port}", "wrong-token")
            assertEquals(text(R.string.access_denied), ShadowToast.getTextOfLatestToast())
            // The 401 for the wrong token must leave the saved token empty.
            assertEquals("", PreferencesManager(context).getToken())
            rule.onNodeWithText(text(R.string.server_url)).assertIsDisplayed()
            logIn("localhost:${server.port}", TOKEN)
            rule.onNodeWithText(text(R.string.dashboard)).assertIsDisplayed()
        }
        start().use {
            rule.onNodeWithText(text(R.string.dashboard)).assertIsDisplayed()
            rule.onNodeWithText(text(R.string.server_url)).assertDoesNotExist()
        }
    }
}
