package com.melnodex.melnodex.ui

/**
 * A fragment that handles the back press itself; MainActivity asks the shown fragment first.
 */
interface BackPressHandler {
    /** True when the fragment consumed the back press. */
    fun handleBackPress(): Boolean
}
