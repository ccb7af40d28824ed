package bankcards

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of navigation_cards_help: [isCardsHelp] shows the cards' help, else the saved addresses'. */
data class CardsHelpDialogFragmentArgs(val isCardsHelp: Boolean = true) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardsHelpDialogFragmentArgs = CardsHelpDialogFragmentArgs(bundle.getBoolean("isCardsHelp", true))
    }
}
