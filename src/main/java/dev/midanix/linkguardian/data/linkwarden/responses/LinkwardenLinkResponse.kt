/*
 * Decodes a JSON body that carries one link object under its "response" key.
 */
package dev.midanix.linkguardian.data.linkwarden.responses

import dev.midanix.linkguardian.data.linkwarden.LinkwardenLink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Maps the "response" key onto the property named link.
 */
@Serializable
class LinkwardenLinkResponse(
    @SerialName("response")
    val link: LinkwardenLink,
)
