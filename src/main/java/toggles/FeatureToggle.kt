package toggles

import com.melnodex.melnodex.prefs.AppPreferenceManager

/**
 * The app's once-only guides: a feature's guide is on until it has been shown once, which the
 * showcase map of the preferences keeps (name to 1 once shown).
 */
/**
 * Whether [feature] is open: the showcase map marks a feature closed with 0 (nothing in the app
 * closes one yet, so each is open).
 */
fun isAllowed(prefs: AppPreferenceManager, feature: String): Boolean = prefs.getShowCaseView(null).orEmpty()[feature] != 0

object FeatureToggle {
    fun isEnabled(prefs: AppPreferenceManager, name: String): Boolean {
        val shown = prefs.getShowCaseView(null).orEmpty()
        if (shown[name] == 1) return false
        prefs.setShowCaseView(shown + (name to 1))
        return true
    }
}
