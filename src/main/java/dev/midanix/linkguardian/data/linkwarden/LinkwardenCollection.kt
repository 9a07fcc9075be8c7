/*
 * Decoding target for one collection; absent ownerId, parentId and _count default to 0, null and a
 * zero link count.
 */
package dev.midanix.linkguardian.data.linkwarden

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LinkwardenCollection(
    val id: Int,
    val name: String,
    val ownerId: Int = 0,
    val parentId: Int? = null,
    @SerialName("_count")
    val count: Count = Count(),
) {
    /** How many links the collection holds. */
    @Serializable
    class Count(val links: Int = 0)
}
