/*
 * Backend-neutral collection built from server data; bookmarkCount simply returns linkCount.
 */
package dev.midanix.linkguardian.data.generic

/** A collection of any backend; parentId is null for a top-level one. */
class Collection(
    val name: String,
    val id: Int,
    val ownerId: Int,
    val linkCount: Int,
    val parentId: Int?,
) {
    fun bookmarkCount() = linkCount
}
