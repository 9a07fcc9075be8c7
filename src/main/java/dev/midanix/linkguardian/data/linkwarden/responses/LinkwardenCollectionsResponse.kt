/*
 * Decodes a JSON body whose "response" key holds an array of collections.
 */
package dev.midanix.linkguardian.data.linkwarden.responses

import dev.midanix.linkguardian.data.linkwarden.LinkwardenCollection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An empty array yields an empty list.
 */
@Serializable
class LinkwardenCollectionsResponse(
    @SerialName("response")
    val collections: List<LinkwardenCollection>,
)
