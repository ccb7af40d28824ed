/*
 * Draws a small rounded box showing a formatted percentage, followed by an up, down or flat trend
 * icon, with box and text colors chosen by the sign of the value. Setting dailyChangePercent
 * recolors both paints and requests layout. onMeasure measures the formatted text into textRect,
 * and both the measured width and the icon position in onDraw depend on it. onDraw picks the
 * typeface and text size from the locale tag on every pass and then requests layout, so the next
 * measure uses the size set by that draw. boxAlpha, showBoxColor and boxNeedBoldFont change
 * padding, colors and font size.
 */
package com.melnodex.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.melnodex.utils.DisplayUtils as DpConverter
import com.melnodex.utils.spToPx
import kotlin.math.abs
import com.melnodex.widgets.R.color as ColorRes
import com.melnodex.widgets.R.drawable as DrawableRes
import com.melnodex.widgets.R.font as FontRes
import com.melnodex.widgets.R.styleable as StyleableRes

@SuppressLint("Recycle")
class ChangePercentLabel(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * mainPaint fills the background box, and contextPaint draws both the text and the trend icon
     * bitmap.
     */
    private val mainPaint = Paint()
    private val contextPaint = Paint()

    /**
     * rect spans the whole view for the box, while textRect holds the text bounds measured in
     * onMeasure; its right edge sets the view width and the icon x position.
     */
    private val rect = RectF()
    private val textRect = Rect()
    private var typeface : Typeface?=null

    /**
     * When true, onDraw replaces the box color with the solid sign color and turns the text white.
     */
    var showBoxColor: Boolean = false

    /**
     * The formatted text can change width, so the setter requests layout as well as recoloring.
     */
    var dailyChangePercent: Float = 0f
        set(value) {
            field = value
            setPaintColors(field)
            requestLayout()
        }

    /**
     * Kept in the range 0 to 1 and scaled to 0 to 255 in onDraw; exactly 0 also selects the
     * narrower text, icon and width padding.
     */
    var boxAlpha: Float = 0.15f
        set(value) {
            field = value
            invalidate()
        }


    /**
     * True selects 12sp text and the first (bold) font in loadTypeface; false selects 10sp and the
     * second font.
     */
    var boxNeedBoldFont: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private fun getDesireHeight(): Float {
        return abs(contextPaint.fontMetrics.bottom - abs(contextPaint.fontMetrics.top)) + DpConverter.dpToPx(30f, context)
    }

    /**
     * Adds 16dp of padding when the box is invisible and 32dp otherwise; for example, a text right
     * edge of 40px at density 2 gives 40 + 64 = 104px.
     */
    private fun getDesireWidth(): Float {
        return if (boxAlpha == 0f) {
            textRect.right.toFloat() + DpConverter.dpToPx(16f, context)
        } else {
            textRect.right.toFloat() + DpConverter.dpToPx(32f, context)
        }
    }

    /**
     * For locales without a Persian tag, only the text size follows boxNeedBoldFont; the typeface
     * is always the platform default.
     */
    private fun getEnTypeface(): Typeface {
        if (boxNeedBoldFont) contextPaint.textSize = spToPx(context, 12f)
        else contextPaint.textSize = spToPx(context, 10f)
        return Typeface.DEFAULT
    }

    /**
     * Comparing against -0.0 works the same as comparing against 0, so both 0f and -0f fall to the
     * neutral colors, and so does NaN because both comparisons are false.
     */
    private fun setPaintColors(value: Float) {
        when {
            value > 0.0 -> {
                mainPaint.color = ContextCompat.getColor(context, ColorRes.bg_positive)
                contextPaint.color = ContextCompat.getColor(context, ColorRes.positive_dark)
            }
            value < -0.0 -> {
                mainPaint.color = ContextCompat.getColor(context, ColorRes.bg_negative)
                contextPaint.color = ContextCompat.getColor(context, ColorRes.negative_light)
            }
            else -> {
                mainPaint.color = ContextCompat.getColor(context, ColorRes.bg_neutral)
                contextPaint.color = ContextCompat.getColor(context, ColorRes.neutral)
            }
        }
    }

    /**
     * The neutral colors are set first; the dailyChangePercent assignment below then recolors the
     * paints from the XML value through its setter.
     */
    init {
        mainPaint.color = ContextCompat.getColor(context, ColorRes.bg_neutral)
        mainPaint.isAntiAlias = true
        mainPaint.style = Paint.Style.FILL

        contextPaint.color = ContextCompat.getColor(context, ColorRes.neutral)
        contextPaint.isAntiAlias = true
        contextPaint.style = Paint.Style.FILL

        context.obtainStyledAttributes(attrs, StyleableRes.ChangePercentLabel, 0, 0).apply {
            dailyChangePercent =
                getFloat(StyleableRes.ChangePercentLabel_dailyChangePercent, 0f)
            boxAlpha = getFloat(StyleableRes.ChangePercentLabel_boxAlpha, 0.15f)
            boxNeedBoldFont =
                getBoolean(StyleableRes.ChangePercentLabel_boxNeedBoldFont, false)
            showBoxColor = getBoolean(StyleableRes.ChangePercentLabel_showBoxColor, false)
        }.recycle()
    }

    /**
     * On API 26 and above the font comes from Resources.getFont, below that from ResourcesCompat;
     * the !! throws if the compat lookup returns null.
     */
    fun loadTypeface(firstFont: Int, secondFont: Int): Typeface {
        return if (boxNeedBoldFont) {
            contextPaint.textSize = spToPx(context, 12f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                resources.getFont(firstFont)
            } else {
                ResourcesCompat.getFont(context, firstFont)!!
            }
        } else {
            contextPaint.textSize = spToPx(context, 10f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                resources.getFont(secondFont)
            } else {
                ResourcesCompat.getFont(context, secondFont)!!
            }
        }
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Assigning a color below also replaces the alpha with the color's own alpha, so with
        // showBoxColor the box uses the resource color's opacity rather than boxAlpha.
        mainPaint.alpha = (boxAlpha * 255f).toInt()
        if (showBoxColor) {
            mainPaint.color = when {
                dailyChangePercent > 0.0 -> {
                    ContextCompat.getColor(context, ColorRes.positive_dark)
                }
                dailyChangePercent < -0.0 -> {
                    ContextCompat.getColor(context, ColorRes.negative_light)
                }
                else -> {
                    ContextCompat.getColor(context, ColorRes.neutral)
                }
            }
        }
        // The box fills the entire measured view with 4dp rounded corners.
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas?.drawRoundRect(
            rect, DpConverter.dpToPx(4f, context),
            DpConverter.dpToPx(4f, context), mainPaint
        )
        // Persian locales get the Iran Yekan fonts, all others the default typeface
        val lang =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales[0].toLanguageTag()
            else context.resources.configuration.locale.toLanguageTag()
        // The tag must match exactly, so a tag such as "fa-IR" falls through to the default
        // typeface.
        val plainTypeFace = when (lang) {
            "fa" -> {
                loadTypeface(FontRes.iran_yekan_bold, FontRes.iran_yekan_medium)
            }
            "fa-AF" -> {
                loadTypeface(FontRes.iran_yekan_bold_en_num, FontRes.iran_yekan_medium_en_num)
            }
            else -> {
                getEnTypeface()
            }
        }

        // The typeface and text size may have just changed, so a new layout pass re-measures the
        // text into textRect.
        requestLayout()
        contextPaint.typeface = plainTypeFace


        if(showBoxColor){
            contextPaint.color = ContextCompat.getColor(context, ColorRes.white)
        }
        // The text starts at the box edge when the box is invisible, at 8dp for a nonzero value
        // and at 4dp for zero.
        var rightSpace =
            if (boxAlpha == 0f) {
                rect.left + DpConverter.dpToPx(0f, context)
            } else {
                if (dailyChangePercent != 0f) rect.left + DpConverter.dpToPx(8f, context)
                else rect.left + DpConverter.dpToPx(4f, context)
            }
        // fontMetrics.top is negative, so bottom minus abs(top) equals bottom plus top; with top
        // -30 and bottom 8 that is -22, which puts the baseline at height / 2 + 11 and roughly
        // centers the glyphs.
        canvas?.drawText(ChangeFormatter.format(dailyChangePercent),
            rightSpace,
            height / 2f - (contextPaint.fontMetrics.bottom - abs(contextPaint.fontMetrics.top)) / 2f,
            contextPaint)

        val trendIconRes = getTrendIconRes(dailyChangePercent)
        val trendIconDrawable: Drawable? = ContextCompat.getDrawable(context, trendIconRes)
        // Bitmap drawables are used as they are, vector drawables are rasterized into an 8dp
        // ALPHA_8 bitmap that Canvas tints with contextPaint's color, and any other drawable type
        // draws no icon.
        val trendIconBitmap = if (trendIconDrawable is BitmapDrawable) {
            trendIconDrawable.bitmap
        } else if (trendIconDrawable is VectorDrawable) {
            Bitmap.createBitmap(
                DpConverter.dpToPx(8f, context).toInt(),
                DpConverter.dpToPx(8f, context).toInt(),
                Bitmap.Config.ALPHA_8
            ).also { bitmap ->
                val canvas = Canvas(bitmap)
                trendIconDrawable.setBounds(0, 0, canvas.width, canvas.height)
                trendIconDrawable.draw(canvas)
            }
        } else {
            null
        }
        // The icon sits right of the measured text: 8dp past it when the box is invisible, 16dp
        // for a nonzero value, 14dp for zero.
        trendIconBitmap?.let { imageBitmap ->
            val trendRightSpace =
                if (boxAlpha == 0f) {
                    textRect.right.toFloat() + DpConverter.dpToPx(8f, context)
                } else {
                    if (dailyChangePercent != 0f) textRect.right.toFloat() + DpConverter.dpToPx(
                        16f,
                        context
                    )
                    else textRect.right.toFloat() + DpConverter.dpToPx(14f, context)
                }
            canvas?.drawBitmap(
                imageBitmap,
                trendRightSpace,
                height / 2f - imageBitmap.height / 2f, contextPaint
            )
        }
    }

    /**
     * Uses the same sign thresholds as setPaintColors, so zero, -0 and NaN map to the flat icon.
     */
    fun getTrendIconRes(value: Float): Int {
        return when {
            value > 0.0 -> DrawableRes.ic_up
            value < -0.0 -> DrawableRes.ic_down
            else -> DrawableRes.ic_flat
        }
    }

    /**
     * Text bounds use contextPaint's current size, which onDraw sets. Width follows the measure
     * spec, capped by the desired width under AT_MOST. Height is always 30dp, whatever the height
     * spec.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        contextPaint.getTextBounds(
            ChangeFormatter.format(dailyChangePercent), 0, ChangeFormatter.format(dailyChangePercent).length, textRect
        )
        val desireWidth = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec).toFloat()
            MeasureSpec.AT_MOST -> minOf(MeasureSpec.getSize(widthMeasureSpec).toFloat(), getDesireWidth())
            MeasureSpec.UNSPECIFIED -> getDesireWidth()
            else -> widthMeasureSpec
        }
        val desireHeight = DpConverter.dpToPx(30f, context)
        setMeasuredDimension(desireWidth.toInt(), desireHeight.toInt())
    }

}
