/*
 * Hand-written safe-args directions that leave the onboarding intro and carry one fromIntro flag.
 */
package onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/**
 * Actions of introSliderFragment in onboarding_navigation.
 */
class IntroSliderFragmentDirections private constructor() {
    /**
     * Private, so callers get it only through actionToNext.
     */
    private data class ActionToNext(val fromIntro: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_to_next

        /**
         * A getter, so every read builds a fresh Bundle.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("fromIntro", fromIntro) }
    }

    companion object {
        /** Leaves the intro for the main screen. */
        fun actionToNext(fromIntro: Boolean): NavDirections = ActionToNext(fromIntro)
    }
}
