package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of navigation_information_dialog: the [description] shown, and how many destinations its button pops ([count]). */
data class InformationDialogArgs(val description: String, val count: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = InformationDialogArgs(bundle.getString("description").orEmpty(), bundle.getInt("count", 1))
    }
}
