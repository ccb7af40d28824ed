package units

import android.content.Context

/** Conversions between screen units. */
object UnitConverter {
    fun pxToDp(px: Float, context: Context): Float = px / context.resources.displayMetrics.density
}
