/*
 * Read-only fields shared by every backend's bookmark, with tags as plain names.
 */
package dev.midanix.linkguardian.data.generic

/** A bookmark of any backend. */
interface Bookmark {
    val url: String
    val name: String
    val tags: List<String>
}
