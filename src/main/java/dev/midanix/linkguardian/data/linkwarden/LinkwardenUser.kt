/*
 * Decodes a user by id, with a name defaulting to empty.
 */
package dev.midanix.linkguardian.data.linkwarden

import kotlinx.serialization.Serializable

@Serializable
class LinkwardenUser(
    val id: Int,
    val name: String = "",
)
