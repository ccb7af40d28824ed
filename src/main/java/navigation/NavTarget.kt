package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** Screens opened by what they are for rather than by an action of the graph. */
sealed class NavTarget : NavDirections {
    /**
     * The code screen for the view model [className], with the item [id] and its [token];
     * [singleTop] keeps one such screen on the stack.
     */
    class Destination(className: String, token: String?, id: Long, private val singleTop: Boolean) : NavTarget() {
        override val actionId = R.id.navigation_general_verification
        override val arguments = Bundle().apply {
            putString("className", className)
            putString("token", token)
            putLong("id", id)
        }
    }
}
