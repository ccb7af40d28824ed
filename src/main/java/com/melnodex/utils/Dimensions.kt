package com.melnodex.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Pixels for this many dp on the device's display.
 */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

fun dpToPx(dp: Float): Int = dp.dpToPx().roundToInt()

/**
 * Pixels for this many sp, with the user's font scale.
 */
fun Float.spToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, context.resources.displayMetrics)

fun spToPx(context: Context, sp: Float): Float = sp.spToPx(context)

fun Context.sp(value: Float): Float = value.spToPx(this)

/**
 * Pixels for this many sp (a text size).
 */
fun Float.toPixels(context: Context): Float = spToPx(context)

object DisplayUtils {
    fun pxToDp(px: Float, context: Context): Float = px / context.resources.displayMetrics.density

    fun dpToPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
