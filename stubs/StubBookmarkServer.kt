/*
 * Stand-in for the self-hosted bookmark server, which can't be had on these machines: an in-memory
 * copy of the part of its JSON API (/api/v1) that the app calls, started by the tests on a free
 * localhost port with one user and token. It stores what is posted, creates or reuses tags by name,
 * counts the links in each collection, refuses a wrong token with 401 and a link without a URL with
 * 400, wraps every body as {"response": ...}, and serves each link's preview path as a small image.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class StubBookmarkServer(private val token: String) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val port: Int get() = server.address.port
    val links = mutableListOf<JsonObject>()
    private val collections = mutableListOf<JsonObject>()
    private val tags = mutableListOf<JsonObject>()
    val previewRequests = AtomicInteger()
    /** A plain 16x16 blue square, made here. */
    private val image: ByteArray = ByteArrayOutputStream().also { out ->
        val picture = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().apply { color = Color(0x3F51B5); fillRect(0, 0, 16, 16) }
        ImageIO.write(picture, "png", out)
    }.toByteArray()

    init {
        server.createContext("/") { synchronized(this) { handle(it) } }
        server.start()
    }

    override fun close() = server.stop(0)

    @Synchronized
    fun addCollection(name: String): Int {
        val id = collections.size + 1
        collections += buildJsonObject { put("id", id); put("name", name); put("ownerId", 1); put("parentId", JsonNull) }
        return id
    }

    /** Stores a link as POST /api/v1/links does: null, and nothing stored, when it has no URL. */
    @Synchronized
    fun addLink(posted: JsonObject): JsonObject? {
        val url = posted.text("url")
        if (url.isBlank()) return null
        val id = links.size + 1
        val collectionId = (posted["collection"] as? JsonObject)?.id
        val collection = collections.find { it.id == collectionId }
        val link = buildJsonObject {
            put("id", id)
            put("name", posted.text("name"))
            put("url", url)
            put("description", posted.text("description"))
            put("collectionId", collection?.id)
            put("collection", collection ?: JsonNull)
            put("tags", JsonArray((posted["tags"] as? JsonArray).orEmpty().map { tag(it.jsonObject.text("name")) }))
            put("preview", "previews/$id.png")
        }
        links += link
        return link
    }

    private fun tag(name: String) = tags.find { it.text("name") == name }
        ?: buildJsonObject { put("id", tags.size + 1); put("name", name) }.also { tags += it }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val get = exchange.requestMethod == "GET"
        when {
            path.startsWith("/previews/") && links.any { "/" + it.text("preview") == path } -> {
                previewRequests.incrementAndGet()
                send(exchange, 200, image, "image/png")
            }
            exchange.requestHeaders.getFirst("Authorization") != "Bearer $token" ->
                respond(exchange, 401, JsonPrimitive("Unauthorized"))
            path == "/api/v1/links" && get -> respond(exchange, 200, JsonArray(links))
            path == "/api/v1/links" && exchange.requestMethod == "POST" -> {
                val link = addLink(Json.parseToJsonElement(exchange.requestBody.reader().readText()).jsonObject)
                if (link == null) respond(exchange, 400, JsonPrimitive("A link needs a URL"))
                else respond(exchange, 200, link)
            }
            path == "/api/v1/collections" && get -> respond(exchange, 200, JsonArray(collections.map { collection ->
                val count = buildJsonObject { put("links", links.count { it["collectionId"].asInt() == collection.id }) }
                JsonObject(collection + ("_count" to count))
            }))
            path == "/api/v1/tags" && get -> respond(exchange, 200, JsonArray(tags))
            else -> respond(exchange, 404, JsonPrimitive("Not found"))
        }
    }

    private fun respond(exchange: HttpExchange, status: Int, response: JsonElement) =
        send(exchange, status, JsonObject(mapOf("response" to response)).toString().toByteArray(), "application/json")

    private fun send(exchange: HttpExchange, status: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private val JsonObject.id: Int? get() = this["id"].asInt()
    private fun JsonElement?.asInt() = (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.int
    private fun JsonObject.text(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content ?: ""
}
