package com.melnodex.data.utils

/** The app's current language: [id] is "fa" or "en", the key the stored texts are kept under. */
interface LanguageProvider {
    val id: String
}
