package dev.midanix.linkguardian.data.extensions

/** A bookmark that has a description. */
interface Describable {
    /** The description, cut short enough for a list item. */
    fun truncatedDescription(): String
}
