/*
 * Sends a tap on one of the help-and-support buttons, chosen by the fixed index given at
 * construction, to its target. Indexes 0, 1 and 4 go to navigation destinations. Indexes 2 and 3
 * go to the fragment's ViewModel, which opens the help page or the support chat. An index outside
 * 0 to 4 does nothing.
 */
package com.melnodex.melnodex.ui.onlineSupport

import android.view.View
import androidx.core.content.pm.PackageInfoCompat
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R

/**
 * The buttons of help & support, by [index]: 0 the problem reports, 1 the commissions, 2 the
 * training pages, 3 the support chat, 4 the user levels.
 */
class ButtonClickListener(private val fragment: HelpAndSupportFragment, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val navController = fragment.findNavController()
        when (index) {
            0 -> navController.navigate(R.id.navigation_report_list)
            1 -> navController.navigate(R.id.navigation_commissions_fragment)
            2 -> fragment.viewModel.openUrl(fragment.getString(R.string.help_url))
            3 -> {
                val context = fragment.requireContext()
                // The app's own package info supplies the version name and long version code that
                // the support chat is opened with. Flag 0 asks for no extra package data.
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                fragment.viewModel.openOnlineSupport(info.versionName, PackageInfoCompat.getLongVersionCode(info))
            }
            4 -> navController.navigate(R.id.navigation_promotion_statefragment)
        }
    }
}
