/*
 * Decodes a JSON body whose "response" key holds an array of links.
 */
package dev.midanix.linkguardian.data.linkwarden.responses

import dev.midanix.linkguardian.data.linkwarden.LinkwardenLink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The list keeps the order of the elements in the array.
 */
@Serializable
class LinkwardenLinksResponse(
    @SerialName("response")
    val links: List<LinkwardenLink>,
)
