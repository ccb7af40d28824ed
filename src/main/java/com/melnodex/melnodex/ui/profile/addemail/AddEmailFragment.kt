/*
 * Hosts a two-step Compose flow for adding an email address, an entry screen and then a
 * confirmation screen, both driven by one AddEmailViewModel. Remembered Compose state picks the
 * step. It moves to confirmation when entry finishes, and back on navigation up or when
 * emailChangeNeeded delivers true. Finishing confirmation shows a success snackbar and navigates
 * up, and errors from either step show an error snackbar.
 */
package com.melnodex.melnodex.ui.profile.addemail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.BaseFragment
import com.melnodex.melnodex.ui.profile.addemail.screen.AddEmailConfirmationScreen
import com.melnodex.melnodex.ui.profile.addemail.screen.AddEmailScreen
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import dagger.hilt.android.AndroidEntryPoint
import errors.getErrorMessage

@AndroidEntryPoint(BaseFragment::class)
class AddEmailFragment : Hilt_AddEmailFragment() {
  /**
   * Initial step for the remembered state: 0 is the entry screen and 1 is the confirmation screen.
   */
  private var changeState = 0
  private val viewModel by viewModels<AddEmailViewModel>()

  @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val context = inflater.context
    return ComposeView(context).also {
      // Resolved once when the view is created, not on each recomposition.
      val successfulString = getString(R.string.message_add_email_successful)
      it.setContent {
        Scaffold { _ ->
          MelnodexTheme {
            // remember keeps the step across recompositions, but a recreated view starts again
            // from changeState.
            val currentState = remember { mutableStateOf(changeState) }
            val success by viewModel.emailChangeNeeded.observeAsState()
            // A request to change the address sends the flow back to the entry step.
            if (success?.contentIfNotHandled == true)
              // Only a true value resets the step; a null observed value or a false content leaves
              // the current step as it is.
              currentState.value = 0
            when (currentState.value) {
              0 -> AddEmailScreen(
                viewModel = viewModel,
                onNavigationUpClicked = { it.findNavController().navigateUp() },
                onDone = { currentState.value = 1 },
                onErrorHappened = { error -> showError(error) }
              )

              // The same viewModel instance as step 0, scoped to this fragment through viewModels.
              1 -> AddEmailConfirmationScreen(
                viewModel = viewModel,
                onNavigationUpClicked = { currentState.value = 0 },
                onDone = {
                  UiUtils.showSnackbar(
                    requireContext(),
                    successfulString,
                    requireView(),
                    false
                  )
                  it.findNavController().navigateUp()
                },
                onErrorHappened = { error -> showError(error) }
              )
            }
          }
        }
      }
    }
  }

  /**
   * Used by both steps; the message comes from getErrorMessage, and the snackbar gets true where
   * the success snackbar passes false.
   */
  private fun showError(e: Throwable) =
    UiUtils.showSnackbar(requireContext(), getErrorMessage(e, requireContext()), requireView(), true)
}
