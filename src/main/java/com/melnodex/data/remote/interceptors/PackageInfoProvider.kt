/*
 * Reads the app's label, version name and code from the package manager, and the OS release, maker
 * and SDK level from Build, for the user agent.
 */
package com.melnodex.data.remote.interceptors

import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat

/**
 * The app's and the device's facts that go into the user agent.
 */
class PackageInfoProvider(private val context: Context) {

    /**
     * Looked up once, on the first version call; flags 0 asks for no extra sections.
     */
    private val packageInfo by lazy {
        context.packageManager.getPackageInfo(context.packageName, 0)
    }

    fun appName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun appVersion(): String? = packageInfo.versionName

    fun appBuildNumber(): Long = PackageInfoCompat.getLongVersionCode(packageInfo)

    fun osVersion(): String = "Android ${Build.VERSION.RELEASE}"

    fun platform(): String = "Android"

    fun deviceFamily(): String = Build.MANUFACTURER

    fun sdkLevelInfo(): Int = Build.VERSION.SDK_INT
}
