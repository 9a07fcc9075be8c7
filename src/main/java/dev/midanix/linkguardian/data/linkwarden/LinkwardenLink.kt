/*
 * Serializable link used both ways: decoded from the server's list and encoded by
 * Backend.createBookmark. It satisfies Bookmark by mapping linkTags to their names, Describable by
 * cutting the description at MAX_DESCRIPTION characters, and Previewable through its preview path.
 */
package dev.midanix.linkguardian.data.linkwarden

import dev.midanix.linkguardian.data.extensions.Describable
import dev.midanix.linkguardian.data.extensions.Previewable
import dev.midanix.linkguardian.data.generic.Bookmark
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A link as the server sends it, and as it is posted (defaults are left out of the JSON). */
@Serializable
class LinkwardenLink(
    val id: Int? = null,
    override val name: String = "",
    override val url: String = "",
    val description: String = "",
    val collectionId: Int? = null,
    val collection: LinkwardenCollection? = null,
    @SerialName("tags")
    val linkTags: List<LinkwardenTag> = emptyList(),
    override val preview: String = "",
) : Bookmark, Describable, Previewable {
    override val tags: List<String>
        get() = linkTags.map { it.name }

    /**
     * A 180-character description becomes its first 100 characters plus the ellipsis, 101 in all;
     * one of exactly 100 is kept whole.
     */
    override fun truncatedDescription() =
        if (description.length <= MAX_DESCRIPTION) description else description.take(MAX_DESCRIPTION) + "…"

    companion object {
        const val MAX_DESCRIPTION = 100
    }
}
