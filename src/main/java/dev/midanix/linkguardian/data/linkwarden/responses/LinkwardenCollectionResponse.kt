/*
 * Decodes a JSON body that carries one collection under its "response" key.
 */
package dev.midanix.linkguardian.data.linkwarden.responses

import dev.midanix.linkguardian.data.linkwarden.LinkwardenCollection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if that key is absent, since the property has no default.
 */
@Serializable
class LinkwardenCollectionResponse(
    @SerialName("response")
    val collection: LinkwardenCollection,
)
