package com.melnodex.melnodex.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.melnodex.melnodex.ui.promotion.PromotionStateFragment

/** Hands [result] to the screen below [fragment], which reads it once [fragment] is popped. */
fun setPopResult(fragment: Fragment, result: Bundle) =
    fragment.setFragmentResult(PromotionStateFragment.SUCCESS_PROMOTION_LEVEL_COMPLETE, result)
