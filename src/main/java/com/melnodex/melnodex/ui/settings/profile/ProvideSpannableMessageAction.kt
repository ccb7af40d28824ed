/*
 * Reads this app's version name and version code from the package manager and passes both to the
 * fragment's view model.
 */
package com.melnodex.melnodex.ui.settings.profile

import android.os.Build

class ProvideSpannableMessageAction(private val fragment: ProfileSettingsFragment) : () -> Unit {
    override fun invoke() {
        val packageManager = fragment.requireContext().packageManager
        val packageInfo = packageManager.getPackageInfo(fragment.requireContext().packageName, 0)
        val appVersionName = packageInfo.versionName
        // Before Android P only the int versionCode exists, so it is widened to Long; from P on,
        // longVersionCode is read directly.
        val appVersionCode =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) packageInfo.versionCode.toLong()
            else packageInfo.longVersionCode
        fragment.viewModel.updateAppVersion(appVersionName, appVersionCode)
    }
}
