package config

import com.melnodex.melnodex.prefs.AppPreferenceManager

/** Switches for parts of the app; this build keeps none switched off, so each named feature is on. */
object FeatureToggles {
    @Suppress("UNUSED_PARAMETER")
    fun isEnabled(prefs: AppPreferenceManager, feature: String): Boolean = true
}
