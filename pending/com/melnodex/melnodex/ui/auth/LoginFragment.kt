/*
 * Shows the login screen by binding the activity-scoped AuthenticationViewModel to the layout and
 * launching each emitted login link in a browser tab. onCreateView must run first, because
 * onActivityCreated writes to the binding it creates.
 */
package com.melnodex.melnodex.ui.auth

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModelProvider
import app.core.main.databinding.FragmentLoginBinding
import app.core.main.di.ViewModelFactory
import f.h.c.a.l0.j0
import javax.inject.Inject

class LoginFragment : b1.b.e.b() {
  @Inject
  lateinit var viewModelFactory: ViewModelFactory
  private lateinit var viewModel: AuthenticationViewModel
  private lateinit var binding: FragmentLoginBinding

  override fun onActivityCreated(bundle: Bundle?) {
    super.onActivityCreated(bundle)
    // Scoping to the activity gives this fragment the same instance as the other auth fragments.
    viewModel = ViewModelProvider(
      requireActivity(),
      viewModelFactory
    )[AuthenticationViewModel::class.java]
    binding.viewModel = viewModel

    // Opens the login link in a custom tab.
    j0.m2(viewModel.loginLink, viewLifecycleOwner) {
      CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(it))
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentLoginBinding.inflate(
      inflater,
      container,
      false
    ).also {
      // Binding to the view lifecycle stops layout observers when the view is destroyed.
      it.lifecycleOwner = viewLifecycleOwner
    }
    return binding.root
  }

  override fun g0() {
    super.g0()
  }

}
