/*
 * Holds an app update's version rules, store link and notes; version, versionText and
 * releaseNumber all return latestVersion.
 */
package com.melnodex.melnodex.models

data class UpdateInfo(
    val lastSupportVersion: String,
    val latestVersion: String,
    val storeUrl: String,
    val whatsNew: String,
    val isImportant: Boolean,
) {
    val version get() = latestVersion
    val versionText get() = latestVersion
    val releaseNumber get() = latestVersion
}
