/*
 * Turns a bookmark's url, title, notes, tag names and optional collection into the bookmark class
 * of the backend type fixed at construction. For LINKWARDEN that is a LinkwardenLink, with each
 * tag name wrapped as an id-less LinkwardenTag and the picked Collection copied into a
 * LinkwardenCollection. Any other type throws IllegalArgumentException.
 */
package dev.midanix.linkguardian.data

import dev.midanix.linkguardian.backends.Backend
import dev.midanix.linkguardian.data.generic.Bookmark
import dev.midanix.linkguardian.data.generic.Collection
import dev.midanix.linkguardian.data.linkwarden.LinkwardenCollection
import dev.midanix.linkguardian.data.linkwarden.LinkwardenLink
import dev.midanix.linkguardian.data.linkwarden.LinkwardenTag

/** Makes the data that a backend of the given type sends. */
class DataFactory(private val type: String) {
    fun bookmark(url: String, title: String, notes: String, tags: List<String>, collection: Collection?): Bookmark =
        when (type) {
            Backend.LINKWARDEN -> LinkwardenLink(
                name = title,
                url = url,
                description = notes,
                linkTags = tags.map { LinkwardenTag(name = it) },
                collection = collection?.let { LinkwardenCollection(it.id, it.name, it.ownerId, it.parentId) }
            )
            else -> throw IllegalArgumentException("No bookmarks for backend type $type")
        }
}
