/*
 * Holds one user decoded from the "response" key; decoding fails if that key is absent.
 */
package dev.midanix.linkguardian.data.linkwarden.responses

import dev.midanix.linkguardian.data.linkwarden.LinkwardenUser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LinkwardenUserResponse(
    @SerialName("response")
    val user: LinkwardenUser
)
