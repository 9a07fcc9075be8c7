/*
 * Shared base for the UI tests. Each test gets a fresh StubBookmarkServer on a loopback port and a
 * Compose rule; it seeds data straight into the server with link, writes settings with saveLogin
 * before start, and then drives the launched activity. The server is stopped after every test.
 */
package dev.midanix.linkguardian

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dev.midanix.linkguardian.storage.PreferencesManager
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubBookmarkServer

/** Runs MainActivity, as a user starts it, on a phone-sized screen, against the stand-in server in stubs/. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class AppTest {
    /**
     * createEmptyComposeRule attaches to whichever activity the test launches itself through
     * ActivityScenario, instead of starting one.
     */
    @get:Rule val rule = createEmptyComposeRule()
    val context: Context = ApplicationProvider.getApplicationContext()
    val server = StubBookmarkServer(TOKEN)

    @After fun stopServer() = server.close()

    /** The settings that a login against the stand-in saves. */
    fun saveLogin() = PreferencesManager(context).run {
        // Plain http, as the server has no TLS, and the port it bound when created.
        setScheme("http"); setDomain("localhost:${server.port}"); setToken(TOKEN); persist()
    }

    fun start(intent: Intent = Intent(context, MainActivity::class.java)): ActivityScenario<MainActivity> =
        ActivityScenario.launch(intent)

    fun text(id: Int) = context.getString(id)

    fun link(url: String, name: String, description: String = "", tags: List<String> = emptyList(), collection: Int? = null) =
        server.addLink(buildJsonObject {
            put("url", url); put("name", name); put("description", description)
            put("tags", JsonArray(tags.map { buildJsonObject { put("name", it) } }))
            if (collection != null) put("collection", buildJsonObject { put("id", collection) })
        })

    companion object {
        const val TOKEN = "test-token"
    }
}
