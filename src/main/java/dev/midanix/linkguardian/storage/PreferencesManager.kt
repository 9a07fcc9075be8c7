/*
 * Loads scheme, domain, token and showPreviews from the private "settings" file once, at
 * construction. Getters and setters then touch only those fields, and persist writes all four back
 * in one edit, so two instances differ until one persists and the other is rebuilt.
 */
package dev.midanix.linkguardian.storage

import android.content.Context

/** The saved settings. Setters change this instance only; persist() saves them all. */
class PreferencesManager(context: Context) {
    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    /**
     * Nothing saved gives "https", an empty domain and an empty token, which MainActivity reads as
     * not logged in.
     */
    private var scheme = preferences.getString("scheme", "https")!!
    private var domain = preferences.getString("domain", "")!!
    private var token = preferences.getString("token", "")!!
    var showPreviews = preferences.getBoolean("show_previews", true)

    fun getScheme() = scheme
    fun setScheme(scheme: String) { this.scheme = scheme }
    fun getDomain() = domain
    fun setDomain(domain: String) { this.domain = domain }
    fun getToken() = token
    fun setToken(token: String) { this.token = token }

    fun persist() {
        preferences.edit()
            .putString("scheme", scheme)
            .putString("domain", domain)
            .putString("token", token)
            .putBoolean("show_previews", showPreviews)
            .apply()
    }
}
