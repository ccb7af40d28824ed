/*
 * Builds the sign-up screen by binding the shared AuthenticationViewModel and turning part of the
 * rules sentence into a tappable span. Which part becomes tappable depends on the stored language.
 * For "fa" the span bounds come from two fixed markers in the text. Otherwise the span runs from
 * "Melnodex" through the first period.
 */
package com.melnodex.melnodex.ui.auth

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.core.main.databinding.FragmentSignupBinding
import app.core.main.di.ViewModelFactory
import app.core.main.prefs.AppPreferences
import app.core.main.ui.rules.SignRulesClickSpan
import com.melnodex.melnodex.R
import javax.inject.Inject

class SignUpFragment : b1.b.e.b() {
	@Inject
	lateinit var viewModelFactory: ViewModelFactory

	/**
	 * Injected preferences must be ready before onCreateView, which reads the language.
	 */
	@Inject
	lateinit var prefs: AppPreferences
	private var rulesText: String? = null
	private lateinit var binding: FragmentSignupBinding

	override fun onActivityCreated(bundle: Bundle?) {
		super.onActivityCreated(bundle)
		binding.viewModel = ViewModelProvider(
			requireActivity(),
			viewModelFactory
		)[AuthenticationViewModel::class.java]
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = FragmentSignupBinding.inflate(inflater, container, false).also {
			it.lifecycleOwner = viewLifecycleOwner
		}

		val rules = requireActivity().getString(R.string.title_sign_rules)

		val modalSpannable = SpannableString(rules)

		// The clickable part of the rules text depends on the app language.
		val rulesStart = if (prefs.getLanguage(requireActivity()) == "fa") rules.indexOf("\u0642\u0648\u0627\u0646\u06cc\u0646")
		else rules.indexOf("Melnodex")
		val rulesEnd = if (prefs.getLanguage(requireActivity()) == "fa") rules.indexOf("\u0631\u0627")
		else rules.indexOf(".") + 1
		modalSpannable.setSpan(
			SignRulesClickSpan(this),
			rulesStart,
			rulesEnd,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		)

		binding.txtSignRules.text = modalSpannable
		// LinkMovementMethod is what lets taps reach the span.
		binding.txtSignRules.movementMethod = LinkMovementMethod.getInstance()
		return binding.root
	}

	override fun g0() {
		super.g0()
	}
}
