package dev.midanix.linkguardian.data.linkwarden

import kotlinx.serialization.Serializable

/** A tag; a new one is posted by name alone, without an id. */
@Serializable
class LinkwardenTag(
    val id: Int? = null,
    val name: String,
)
