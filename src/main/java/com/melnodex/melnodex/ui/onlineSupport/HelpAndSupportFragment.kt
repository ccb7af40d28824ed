/*
 * Shows the help and support screen by binding the view model to the layout and giving each of
 * five buttons a ButtonClickListener built from this fragment and a distinct index from 0 to 4.
 * URL events coming from the view model each open in a browser custom tab.
 */
package com.melnodex.melnodex.ui.onlineSupport

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.melnodex.melnodex.R
import com.melnodex.utils.observeEvent
import androidx.browser.customtabs.CustomTabsIntent
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentHelpAndSupportBinding

@AndroidEntryPoint(DataBindingFragment::class)
public class HelpAndSupportFragment : Hilt_HelpAndSupportFragment<FragmentHelpAndSupportBinding>(R.layout.fragment_help_and_support) {
    public final val viewModel: HelpAndSupportViewModel by viewModels()


    /**
     * The URL observer is tied to viewLifecycleOwner rather than the fragment, so delivery stops
     * when the view is destroyed and a recreated view does not stack extra observers.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        binding.setViewModel(viewModel);
        binding.btnGoToReportList.setOnClickListener(ButtonClickListener(this, 0));
        binding.btnGoToCommissions.setOnClickListener(ButtonClickListener(this, 1));
        binding.btnGoToTraining.setOnClickListener(ButtonClickListener(this, 2));
        binding.btnOnlineSupport.setOnClickListener(ButtonClickListener(this, 3));
        binding.btnGoToUserLevels.setOnClickListener(ButtonClickListener(this, 4));
        // Opens each requested URL in a custom tab.
        viewModel.openUrlLiveData.observeEvent(viewLifecycleOwner) { url: String ->
            CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(url));
        };
    }
}
