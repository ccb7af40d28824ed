/*
 * Draws a circular progress ring: a full circle in the unfilled color, then an arc from startAngle
 * sweeping progress times 360 degrees, clockwise or counterclockwise. Setting progress clamps it
 * to 0 to 1 and either sets internalProgress at once or animates toward it with a ValueAnimator.
 * Each animation frame writes internalProgress, and each write invalidates the view. drawRect is
 * inset by half the stroke plus padding, and is recomputed when the size or the thickness changes.
 * The constructor reads styled attributes, falling back to a default style attribute and style.
 */
package com.melnodex.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import com.melnodex.utils.observable as observableProperty
import kotlin.math.abs
import kotlin.math.pow
import com.melnodex.widgets.R.attr as AttrRes
import com.melnodex.widgets.R.style as StyleRes
import com.melnodex.widgets.R.styleable as StyleableRes

class CircularProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    companion object {
        /**
         * Given in dp and converted with the display density when it is used as the thickness
         * default.
         */
        private const val DEFAULT_STROKE_WIDTH_DP = 4f
        /**
         * Exponent in the duration curve of the progress setter; higher values make mid-size jumps
         * take nearly the full duration.
         */
        private const val DURATION_DECELERATION_FACTOR = 4f
        const val DEFAULT_MAX_DURATION = 500
    }

    /**
     * The value actually drawn; every write, including each animator frame, triggers a redraw.
     */
    private var internalProgress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    private val unfilledPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    private val drawRect = RectF()
    private var progressAnimator: ValueAnimator? = null

    var progress: Float
        get() = internalProgress
        set(newProgress) {
            // An unchanged clamped value returns early and leaves any running animation alone.
            val coercedProgress = newProgress.coerceIn(0f, 1f)

            if (internalProgress == coercedProgress) return

            if (isAnimationEnabled) {
                // A new target cancels the running animation, and the new one starts from the
                // partly animated value that progress currently returns.
                progressAnimator?.cancel()
                progressAnimator = ValueAnimator.ofFloat(progress, coercedProgress).apply {
                    addUpdateListener { internalProgress = it.animatedValue as Float }
                    val newProgressDiff = coercedProgress - progress
                    // Smaller progress jumps get a shorter animation
                    duration = ((1f - ((1f - abs(newProgressDiff)).pow(DURATION_DECELERATION_FACTOR))) * maxAnimationDuration).toLong()
                    interpolator = animationInterpolator
                    start()
                }
            } else {
                internalProgress = coercedProgress
            }
        }

    /**
     * Both paints share the stroke width, and drawRect is rebuilt because its inset depends on the
     * stroke.
     */
    var thickness: Float
        get() = paint.strokeWidth
        set(value) {
            paint.strokeWidth = value
            unfilledPaint.strokeWidth = value
            updateDrawRect(width, height, value)
            invalidate()
        }

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidate()
        }

    var unfilledColor: Int
        get() = unfilledPaint.color
        set(value) {
            unfilledPaint.color = value
            invalidate()
        }

    /**
     * Only the filled arc's cap changes; the unfilled circle keeps its own cap.
     */
    var useRoundedCorners: Boolean
        get() = paint.strokeCap == Paint.Cap.ROUND
        set(value) {
            if (value && paint.strokeCap == Paint.Cap.ROUND) return
            paint.strokeCap = if (value) Paint.Cap.ROUND else Paint.Cap.BUTT
            invalidate()
        }

    /**
     * A null angle skips drawing the arc.
     */
    var startAngle: Float? by observableProperty<Float?>(0f) { invalidate() }

    private var fillDirectionFactor: Float? by observableProperty<Float?>(1f) { invalidate() }

    /**
     * Any value other than true, including null, makes the arc sweep counterclockwise.
     */
    var isClockwise: Boolean? by observableProperty<Boolean?>(true) { value ->
        fillDirectionFactor = if (value == true) 1f else -1f
        invalidate()
    }

    var isAnimationEnabled: Boolean = true
    var maxAnimationDuration: Long = 500L
    var animationInterpolator: Interpolator = AccelerateDecelerateInterpolator()

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            StyleableRes.CircularProgressBar,
            AttrRes.circularProgressBarStyle,
            StyleRes.DefaultCircularProgressBarStyle
        )

        with(attributes) {
            thickness = getDimension(
                StyleableRes.CircularProgressBar_android_thickness,
                DEFAULT_STROKE_WIDTH_DP * context.resources.displayMetrics.density
            )
            useRoundedCorners = getBoolean(StyleableRes.CircularProgressBar_useRoundedCorners, false)

            color = getColor(StyleableRes.CircularProgressBar_android_color, Color.BLACK)
            unfilledColor = getColor(StyleableRes.CircularProgressBar_unfilledColor, Color.TRANSPARENT)

            internalProgress = getFloat(StyleableRes.CircularProgressBar_progress, 0f)
            startAngle = getFloat(StyleableRes.CircularProgressBar_startAngle, -90f)
            // When the attribute is absent, left-to-right layouts fill clockwise and right-to-left
            // layouts fill counterclockwise.
            isClockwise = getBoolean(StyleableRes.CircularProgressBar_clockwise, layoutDirection == View.LAYOUT_DIRECTION_LTR)

            isAnimationEnabled = getBoolean(StyleableRes.CircularProgressBar_enableAnimation, true)
            maxAnimationDuration = getInt(StyleableRes.CircularProgressBar_maxAnimationDuration, DEFAULT_MAX_DURATION).toLong()

            animationInterpolator = AnimationUtils.loadInterpolator(
                context,
                getResourceId(StyleableRes.CircularProgressBar_android_interpolator, android.R.interpolator.accelerate_decelerate)
            )

            recycle()
        }
    }

    /**
     * Insetting by half the stroke keeps the stroke inside the view; for example, 100×100 with an
     * 8px stroke and no padding gives a rect from 4 to 96.
     */
    fun updateDrawRect(canvasWidth: Int, canvasHeight: Int, stroke: Float) {
        drawRect.apply {
            left = stroke / 2 + paddingLeft
            top = stroke / 2 + paddingTop
            right = canvasWidth - stroke / 2 - paddingRight
            bottom = canvasHeight - stroke / 2 - paddingBottom
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateDrawRect(w, h, thickness)
    }

    /**
     * The circle's radius comes only from the rect's width, while the arc follows the whole rect,
     * so the two line up when the padded area is square.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        canvas.drawCircle(
            drawRect.centerX(),
            drawRect.centerY(),
            drawRect.width() * 0.5f,
            unfilledPaint
        )

        // For example, progress 0.25, clockwise, from -90 sweeps +90 degrees, from the top of the
        // ring to its right side.
        startAngle?.let { angle ->
            fillDirectionFactor?.let { direction ->
                canvas.drawArc(drawRect, angle, progress * direction * 360f, false, paint)
            }
        }
    }
}
