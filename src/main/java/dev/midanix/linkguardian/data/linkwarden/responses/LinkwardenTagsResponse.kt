/*
 * Holds the tag list decoded from the "response" key of a JSON object.
 */
package dev.midanix.linkguardian.data.linkwarden.responses

import dev.midanix.linkguardian.data.linkwarden.LinkwardenTag
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LinkwardenTagsResponse(
    @SerialName("response")
    val tags: List<LinkwardenTag>
)
