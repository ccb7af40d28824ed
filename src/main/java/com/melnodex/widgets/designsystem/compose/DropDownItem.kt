package com.melnodex.widgets.designsystem.compose

import androidx.annotation.DrawableRes

/**
 * One entry of MelnodexDropDown: its title, and an optional image (URL or path) and icon.
 */
data class DropDownItem(
    val title: String,
    val imageUrl: String? = null,
    @DrawableRes val iconRes: Int? = null,
)
