/*
 * Copies the view model's authentication flag into LiveData that this fragment owns, and wires the
 * button that opens profile settings. The fragment's copy is seeded from the view model's current
 * value and then kept in step by an observer for as long as the view lives.
 */
package com.melnodex.melnodex.ui.settings.profile

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ViewModelDataBindingFragment
import com.melnodex.utils.setValueSafely
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentNotAuthenticatedBinding
import clicklisteners.GoToProfileSettingsClickListener

@AndroidEntryPoint(ViewModelDataBindingFragment::class)
class NotAuthenticatedFragment :
    Hilt_NotAuthenticatedFragment<NotAuthenticatedViewModel, FragmentNotAuthenticatedBinding>(
        NotAuthenticatedViewModel::class.java,
        R.layout.fragment_not_authenticated
    ) {
    /**
     * The mutable backing field stays private, and callers see only the read-only LiveData.
     */
    private val _isAuthenticated = MutableLiveData<Boolean>()
    val isAuthenticated: LiveData<Boolean> = _isAuthenticated

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel

        try {
            // setValue must run on the main thread. The value is null if the view model has not
            // emitted yet.
            _isAuthenticated.setValue(viewModel.isAuthenticated.value)
        } catch (e: Exception) {
            //ignore
        }

        // isAuthenticated() is called a second time here, so observers see whatever this second
        // call returns, and later values from the view model follow below.
        setValueSafely(_isAuthenticated, viewModel.isAuthenticated.value)
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.isAuthenticated.observe(viewLifecycleOwner) { setValueSafely(_isAuthenticated, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener gets this fragment, which lets it navigate from here.
        binding.btnGoToProfileSettings.setOnClickListener(GoToProfileSettingsClickListener(this))
    }
}
