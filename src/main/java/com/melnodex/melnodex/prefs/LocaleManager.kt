package com.melnodex.melnodex.prefs

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Puts the app's language (a language tag such as "fa", "en" or "fa-AF") into effect: as the
 * default Locale and in the configuration of the app's resources.
 */
object LocaleManager {

    /**
     * @return a context whose resources use [language]; for Application/Activity.attachBaseContext
     */
    fun setLocale(language: String, context: Context): Context {
        val locale = useAsDefault(language)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }

    /**
     * Switches the resources of [context] (the running app) to [language].
     */
    fun applyLocale(language: String, context: Context) {
        val locale = useAsDefault(language)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private fun useAsDefault(language: String): Locale =
        Locale.forLanguageTag(language).also { Locale.setDefault(it) }
}
