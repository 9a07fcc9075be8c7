package dev.midanix.linkguardian.data.extensions

/** A bookmark that has a preview image. */
interface Previewable {
    /** The image's path on the server. */
    val preview: String
}
