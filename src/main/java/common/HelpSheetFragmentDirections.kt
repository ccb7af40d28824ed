/*
 * Supplies the help sheet's one navigation action, which leads to the call sheet as an
 * ActionOnlyNavDirections with no arguments.
 */
package common

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The actions of the help sheet (navigation_help_dialog). */
object HelpSheetFragmentDirections {
    fun actionNavigationToHelpDialogToCallSheetFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_to_help_dialog_to_call_sheet_fragment)
}
