/*
 * Every public read or write goes through the private call, which builds the URL from the current
 * scheme, domain and token fields, runs one OkHttp request and hands the still-open Response to a
 * reader lambda. The reader's result, or null on any exception, becomes the public answer through
 * an elvis default. The setters change only this object's fields, so a new domain or token is used
 * from the next call on but is never saved here.
 */
package dev.midanix.linkguardian.backends

import android.content.Context
import dev.midanix.linkguardian.data.generic.Bookmark
import dev.midanix.linkguardian.data.generic.Collection
import dev.midanix.linkguardian.data.linkwarden.LinkwardenLink
import dev.midanix.linkguardian.data.linkwarden.responses.LinkwardenCollectionsResponse
import dev.midanix.linkguardian.data.linkwarden.responses.LinkwardenLinksResponse
import dev.midanix.linkguardian.storage.PreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * The bookmark server's JSON API under /api/v1, with the token sent as "Authorization: Bearer".
 * Scheme, domain and token start from the saved settings. Each call blocks its caller until the
 * answer is in, while the request runs on an IO thread (Android forbids network on the main one);
 * a call that fails gives false or an empty list.
 */
class Backend(context: Context) {
    /**
     * Read once at construction; later changes to the saved settings reach this object only
     * through its setters.
     */
    private val saved = PreferencesManager(context)
    private var scheme = saved.getScheme()
    private var domain = saved.getDomain()
    private var token = saved.getToken()
    private val client = OkHttpClient()
    private val json = Json { ignoreUnknownKeys = true }

    val type = LINKWARDEN

    fun getScheme() = scheme
    fun setScheme(scheme: String) { this.scheme = scheme }
    fun getDomain() = domain
    fun setDomain(domain: String) { this.domain = domain }
    fun getToken() = token
    fun setToken(token: String) { this.token = token }

    /** True when scheme://domain answers at all, whatever the status. */
    fun isReachable(): Boolean = call("/") { true } ?: false

    /** True when an authenticated request is answered 200. */
    fun isAuthorized(): Boolean = call("/api/v1/tags") { it.code == 200 } ?: false

    val bookmarks: List<Bookmark>
        get() = call("/api/v1/links") {
            // A missing body or JSON that does not decode throws inside call's try, so bookmarks
            // then comes out as an empty list.
            json.decodeFromString<LinkwardenLinksResponse>(it.body!!.string()).links
        } ?: emptyList()

    val collections: List<Collection>
        get() = call("/api/v1/collections") { response ->
            json.decodeFromString<LinkwardenCollectionsResponse>(response.body!!.string()).collections.map {
                // The link count comes from the _count object; a collection sent without one gets
                // 0 from Count's default.
                Collection(it.name, it.id, it.ownerId, it.count.links, it.parentId)
            }
        } ?: emptyList()

    /** True when the server stored the bookmark. */
    fun createBookmark(bookmark: Bookmark): Boolean {
        val body = json.encodeToString(LinkwardenLink.serializer(), bookmark as LinkwardenLink)
        // isSuccessful accepts any 2xx status; any other status, or a failed connection, gives
        // false.
        return call("/api/v1/links", body.toRequestBody("application/json".toMediaType())) { it.isSuccessful } ?: false
    }

    private fun <T> call(path: String, post: RequestBody? = null, read: (Response) -> T): T? =
        runBlocking(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url("$scheme://$domain$path")
                    .header("Authorization", "Bearer $token")
                // Without a body the builder keeps OkHttp's default method, GET; with one the
                // request becomes a POST.
                if (post != null) request.post(post)
                // use closes the response once read returns, so read must consume the body inside
                // the lambda rather than keep the Response.
                client.newCall(request.build()).execute().use(read)
            } catch (e: Exception) {
                null
            }
        }

    companion object {
        const val LINKWARDEN = "linkwarden"
    }
}
