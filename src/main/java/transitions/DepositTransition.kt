package transitions

import androidx.transition.TransitionSet
import com.google.android.material.transition.MaterialFadeThrough

/** A deposit's details come in fading through from the history. */
class DepositTransition : TransitionSet() {
    fun setup() {
        addTransition(MaterialFadeThrough())
    }
}
