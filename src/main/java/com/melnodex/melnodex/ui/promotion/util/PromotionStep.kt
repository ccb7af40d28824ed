package com.melnodex.melnodex.ui.promotion.util

/** The base level's steps, in the order the step indicator shows them. */
enum class PromotionStep(val index: Int) {
    EnterPhone(0),
    EnterCode(1),
    PersonalInfo(2),
    SelfiePic(3),
}
