package com.melnodex.melnodex.ui.utils

import androidx.annotation.StringRes

/** A page of a tabbed pager that names its own tab. */
interface HasTitle {
    @StringRes
    fun getTitleResId(): Int
}
