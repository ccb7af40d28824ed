package com.melnodex.melnodex.models

import androidx.annotation.DrawableRes

/**
 * One page of the intro slider.
 */
data class OnboardingSlide(
    val id: Int,
    @DrawableRes val image: Int,
    val title: String,
    val description: String,
)
