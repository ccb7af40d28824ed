/*
 * Shows the username entry screen and binds it to the activity-wide AuthenticationViewModel. It
 * shows the soft keyboard while the username field has focus and hides it on focus loss. It also
 * gives that field a Done action. The binding comes from onCreateView and is used in
 * onActivityCreated, so that order is required.
 */
package com.melnodex.melnodex.ui.auth

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import app.core.main.databinding.FragmentLoginStarterBinding
import app.core.main.di.ViewModelFactory
import javax.inject.Inject

class LoginStarterFragment : b1.b.e.b() {
	@Inject
	lateinit var viewModelFactory: ViewModelFactory

	private lateinit var binding: FragmentLoginStarterBinding

	override fun onActivityCreated(bundle: Bundle?) {
		super.onActivityCreated(bundle)
		// The instance is taken from the activity, so the username typed here is visible to the
		// other auth fragments.
		binding.viewModel = ViewModelProvider(
			requireActivity(),
			viewModelFactory
		)[AuthenticationViewModel::class.java]

		// Shows the keyboard while the username field has focus and hides it afterwards.
		binding.tilUsername.editText?.setOnFocusChangeListener { v, b ->
			if (v == binding.username) {
				if(b) {
					val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
					// SHOW_FORCED asks for the keyboard even when it was not requested by a user
					// tap.
					inputMethodManager.showSoftInput(binding.username, InputMethodManager.SHOW_FORCED)
				} else {
					val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
					// Hiding uses the field's window token, with no extra flags.
					inputMethodManager.hideSoftInputFromWindow(binding.username.windowToken, 0)
				}
			}
		}
		// The Done action sets the keyboard's action key for the single-field form.
		binding.username.imeOptions = EditorInfo.IME_ACTION_DONE
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = FragmentLoginStarterBinding.inflate(inflater, container, false).also {
			it.lifecycleOwner = viewLifecycleOwner
		}
		return binding.root
	}

	override fun g0() {
		super.g0()
	}

}
