/*
 * Shows the authentication rules screen: a sentence with a tappable link, rule text chosen by app
 * language, and a way back to profile settings. Once the view is ready, the link span is built
 * from a string resource and the view model's state and navigation event are observed. Each state
 * hides the shimmer placeholder and fills the binding with the Persian or English text. The
 * navigation event records that the rules were shown before it leaves the screen.
 */
package com.melnodex.melnodex.ui.settings.profile

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ViewModelDataBindingFragment
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.navigateIfOnDestination
import dagger.hilt.android.AndroidEntryPoint
import com.melnodex.utils.observeEvent
import databinding.FragmentAuthenticationRuleBinding
import javax.inject.Inject
import profile.AuthenticationRulesFragmentArgs
import profile.AuthenticationRulesFragmentDirections
import profile.RulesClickableSpan
import com.google.android.material.transition.MaterialSharedAxis

@AndroidEntryPoint(ViewModelDataBindingFragment::class)
class AuthenticationRulesFragment :
    Hilt_AuthenticationRulesFragment<AuthenticationRulesViewModel, FragmentAuthenticationRuleBinding>(
        AuthenticationRulesViewModel::class.java,
        R.layout.fragment_authentication_rule
    ) {

    /**
     * Hilt injects this field. It is read for the language code and written when the rules have
     * been shown.
     */
    @Inject
    lateinit var prefs: AppPreferenceManager

    private val args: AuthenticationRulesFragmentArgs by navArgs()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.viewModel = viewModel
        val authString = requireActivity().getString(R.string.title_laundering_rules)
        val spannable = SpannableString(authString)
        // The span starts at a marker word that depends on the language, so the resource must
        // contain that word in each language. If it doesn't, indexOf returns -1.
        val start = if (prefs.getLanguage(requireActivity()) == "fa") authString.indexOf("قوانین") else authString.indexOf("money")
        // In English the end is the first period plus one, so the exclusive end takes in the
        // period. If "." is at index 40, end is 41. In Persian the span stops just before the
        // second marker.
        val end = if (prefs.getLanguage(requireActivity()) == "fa") authString.indexOf("را") else authString.indexOf(".") + 1

        spannable.setSpan(
            RulesClickableSpan(this@AuthenticationRulesFragment), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.txtLaundering.text = spannable
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
        binding.txtLaundering.movementMethod = LinkMovementMethod.getInstance()

        // State
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
           if (prefs.getLanguage(requireContext()) == "fa") {
               // The observer reads the language again on each emission, so a language change
               // between states is picked up.
               binding.state = state.persianText
           } else {
               binding.state = state.englishText
           }
            binding.shimmerViewContainer.visibility = View.GONE
        })

        // Navigation event observer
        viewModel.navigationEvent.observeEvent(viewLifecycleOwner) {
            // The flag is saved before navigating, so it is stored even if the navigation call
            // does nothing.
            prefs.setRulesShown(true)
            val nav = findNavController()
            nav.navigateIfOnDestination(
                AuthenticationRulesFragmentDirections.actionAuthRulesToProfileSettings(),
                R.id.navigation_kyc_rules
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Z-axis shared transitions: forward on enter, backward on return.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }
}
