/*
 * A custom view drawn as two slanted segments, one labelled sell and one buy. The segment named by
 * state is filled with its buy or sell color and the other with a neutral background.
 * onSizeChanged builds the segment paths for the current layout direction and measures both
 * labels. onDraw only fills those paths and places the text, so it relies on onSizeChanged having
 * run. Right-to-left layouts put sell in the left segment and buy in the right, and left-to-right
 * layouts swap them.
 */
package com.melnodex.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.melnodex.utils.dpToPx
import com.melnodex.utils.sp

class BuySellToggle(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    /**
     * Fill for the unselected segment. Every paint here rounds path corners by 5dp.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        color = ContextCompat.getColor(context, R.color.background_2)
        pathEffect = CornerPathEffect(5f.dpToPx())
    }

    private val textPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        textSize = context.sp(11f)
        typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) resources.getFont(R.font.iran_yekan_medium) else ResourcesCompat.getFont(context, R.font.iran_yekan_medium)!!
        color = ContextCompat.getColor(context, R.color.selected_text_color)
        pathEffect = CornerPathEffect(5f.dpToPx())
    }

    /**
     * Uses the same size and typeface as textPaint, so bounds measured with textPaint also fit
     * text drawn with this paint.
     */
    private val unselectedTextPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        textSize = context.sp(11f)
        typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) resources.getFont(R.font.iran_yekan_medium) else ResourcesCompat.getFont(context, R.font.iran_yekan_medium)!!
        color = ContextCompat.getColor(context, R.color.unselected_text_color)
        pathEffect = CornerPathEffect(5f.dpToPx())
    }

    private val sellPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        color = ContextCompat.getColor(context, R.color.sell)
        pathEffect = CornerPathEffect(5f.dpToPx())
    }

    private val buyPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        color = ContextCompat.getColor(context, R.color.buy)
        pathEffect = CornerPathEffect(5f.dpToPx())
    }

    /**
     * skewSize sets how far each dividing edge leans from the centre. space pushes both segments
     * away from that edge, leaving a gap twice its width.
     */
    private val skewSize = 8f.dpToPx()
    private val space = 4f.dpToPx()

    private val sellRtlPath = Path()
    private val buyRtlPath = Path()

    private val sellLtrPath = Path()
    private val buyLtrPath = Path()

    private val buyRect = Rect()
    private val sellRect = Rect()

    /**
     * Only the exact value "sell" selects the sell segment. Any other value, including the empty
     * default, selects buy.
     */
    var state: String = ""
    set(value) {
        requestLayout()
        field = value
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.BuySellToggle, 0, 0).apply {
            for (index in 0 until indexCount) {
                when (val attr = getIndex(index)) {
                    R.styleable.BuySellToggle_state -> state = getText(attr) as String
                }
            }
            recycle()
        }
    }

    /**
     * Traces the left segment starting at the top-left corner. With w = 400, skewSize = 8 and
     * space = 4, its top edge ends at x = 188 and its bottom edge at x = 204.
     */
    fun buildLeftPath(path: Path, w: Int, h: Int) {
        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(w / 2f - skewSize - space, 0f)
        path.lineTo(w / 2f + skewSize - space, h.toFloat())
        path.lineTo(0f, h.toFloat())
        path.close()
    }

    /**
     * Mirrors buildLeftPath. With the same numbers, its top edge starts at x = 196 and its bottom
     * edge at x = 212, so the two slanted edges run parallel 8 px apart.
     */
    fun buildRightPath(path: Path, w: Int, h: Int) {
        path.reset()
        path.moveTo(w / 2f - skewSize + space, 0f)
        path.lineTo(w.toFloat(), 0f)
        path.lineTo(w.toFloat(), h.toFloat())
        path.lineTo(w / 2f + skewSize + space, h.toFloat())
        path.close()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The paths for each direction are built only in onSizeChanged under that direction, so
        // the branch taken here must match the one taken there.
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            if (state == "sell") {
                canvas?.drawPath(sellRtlPath, sellPaint)
                canvas?.drawPath(buyRtlPath, paint)
                // Each label is centred on its half. x is width/4 (or width*3/4 for the right
                // half) minus half the measured text width, so a 40 px label on a 400 px view
                // starts at 80. The baseline sits a quarter of the text height below the vertical
                // middle.
                canvas?.drawText(
                    resources.getString(R.string.sell),
                    width / 4f - sellRect.width() / 2,
                    height / 2f + sellRect.height() / 4,
                    textPaint
                )
                canvas?.drawText(
                    resources.getString(R.string.buy),
                    width / 4f * 3 - buyRect.width() / 2,
                    height / 2f + buyRect.height() / 4,
                    unselectedTextPaint
                )
            } else {
                canvas?.drawPath(sellRtlPath, paint)
                canvas?.drawPath(buyRtlPath, buyPaint)
                canvas?.drawText(
                    resources.getString(R.string.sell),
                    width / 4f - sellRect.width() / 2,
                    height / 2f + sellRect.height() / 4,
                    unselectedTextPaint
                )
                canvas?.drawText(
                    resources.getString(R.string.buy),
                    width / 4f * 3 - buyRect.width() / 2,
                    height / 2f + buyRect.height() / 4,
                    textPaint
                )
            }
        } else if (layoutDirection == LAYOUT_DIRECTION_LTR) {
            // Sell is filled when state is "sell" here too, but its label goes at the right-hand
            // quarter point because the LTR sell path is the right segment.
            if (state == "sell") {
                canvas?.drawPath(sellLtrPath, sellPaint)
                canvas?.drawPath(buyLtrPath, paint)
                canvas?.drawText(
                    resources.getString(R.string.buy),
                    width / 4f - buyRect.width() / 2,
                    height / 2f + buyRect.height() / 4,
                    unselectedTextPaint
                )
                canvas?.drawText(
                    resources.getString(R.string.sell),
                    width / 4f * 3 - sellRect.width() / 2,
                    height / 2f + sellRect.height() / 4,
                    textPaint
                )
            } else {
                canvas?.drawPath(sellLtrPath, paint)
                canvas?.drawPath(buyLtrPath, buyPaint)
                canvas?.drawText(
                    resources.getString(R.string.buy),
                    width / 4f - buyRect.width() / 2,
                    height / 2f + buyRect.height() / 4,
                    textPaint
                )
                canvas?.drawText(
                    resources.getString(R.string.sell),
                    width / 4f * 3 - sellRect.width() / 2,
                    height / 2f + sellRect.height() / 4,
                    unselectedTextPaint
                )
            }
        }
    }

    /**
     * Paths are rebuilt on every size change. The text bounds do not depend on size, but they are
     * measured here as well.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            buildLeftPath(sellRtlPath, w, h)
            buildRightPath(buyRtlPath, w, h)
        } else if (layoutDirection == LAYOUT_DIRECTION_LTR) {
            buildLeftPath(buyLtrPath, w, h)
            buildRightPath(sellLtrPath, w, h)
        }

        // Only textPaint is used for measuring. sellRect and buyRect supply the label offsets in
        // onDraw.
        textPaint.getTextBounds(resources.getString(R.string.sell), 0, resources.getString(R.string.sell).length, sellRect)
        textPaint.getTextBounds(resources.getString(R.string.buy), 0, resources.getString(R.string.buy).length, buyRect)
    }
}
