/*
 * Holds the user list decoded from the "response" key, falling back to an empty list when that key
 * is absent.
 */
package dev.midanix.linkguardian.data.linkwarden.responses

import dev.midanix.linkguardian.data.linkwarden.LinkwardenUser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LinkwardenUsersResponse(
    @SerialName("response")
    val users: List<LinkwardenUser> = emptyList()
)
