/*
 * Shows release notes together with the installed and latest version numbers, and offers an update
 * button only when the installed version is older. The notes and the latest version come from
 * navigation arguments. Window placement is set in onCreateDialog, while the view binding and the
 * version check run in onViewCreated.
 */
package com.melnodex.melnodex.ui.settings

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.DialogWindowUtils
import settings.MelnodexAboutDialogArgs
import com.melnodex.utils.Version
import databinding.DialogAboutBinding
import com.melnodex.melnodex.ui.BaseBindingDialogFragment

class MelnodexAboutDialog : BaseBindingDialogFragment<DialogAboutBinding>(R.layout.dialog_about) {
    
    /**
     * Lazily reads the changes and latestVersion navigation arguments.
     */
    private val args by navArgs<MelnodexAboutDialogArgs>()
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        
        binding.releaseNotes = args.changes
        binding.lastVersionView = binding.mLastVersion

        // Drops everything from the first hyphen on, so only the leading part is compared: a
        // versionName of "2.3.1-beta" becomes "2.3.1".
        val currentVersionCode = requireContext().packageManager.getPackageInfo(
            requireContext().packageName, 0
        ).versionName.substringBefore('-')
        val currentVersion = Version(currentVersionCode)
        val latestVersion = Version(args.latestVersion)

        binding.btnUpdate.text = requireActivity().getString(R.string.update_app, args.latestVersion)
        // With installed 2.3.1 and latest 2.4.0, the update button and the attention view are
        // shown. When the installed version is equal or newer, both are hidden.
        if (currentVersion >= latestVersion) {
            binding.btnUpdate.visibility = View.GONE
            binding.updateAttention.visibility = View.GONE
        } else {
            binding.btnUpdate.visibility = View.VISIBLE
            binding.updateAttention.visibility = View.VISIBLE
        }
        binding.btnUpdate.setOnClickListener { dismiss() }
        // The label shows the full versionName, suffix included, unlike the trimmed value used for
        // the comparison.
        binding.installedVersion =
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        DialogWindowUtils.setupWindow(
            requireAppDialog(),
            requireActivity(),
            binding.root,
            ColorDrawable(Color.TRANSPARENT),
            Gravity.BOTTOM
        )
        
        return requireAppDialog()
    }
    
}
