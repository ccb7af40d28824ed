package com.melnodex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

public class MyContentLoadingProgressBar extends ProgressBar {
    // Default values to be used to minimize the amount of jank
    private static final int MIN_SHOW_TIME = 0; // ms
    private static final int MIN_DELAY = 500; // ms

    // Time that this view first became visible
    public long mStartTime = -1;

    public boolean mPostedHide = false;

    public boolean mPostedShow = false;

    public boolean mDismissed = false;

    private final Runnable mDelayedHide = () -> finishHide(this);
    private final Runnable mDelayedShow = () -> finishShow(this);

    public MyContentLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void finishHide(MyContentLoadingProgressBar bar) {
        bar.mPostedHide = false;
        bar.mStartTime = -1;
        bar.setVisibilityAnimated(GONE);
    }

    public static void finishShow(MyContentLoadingProgressBar bar) {
        bar.mPostedShow = false;
        // hide() may run after show() posted its callback; mDismissed stops that late callback
        // from showing the bar.
        if (!bar.mDismissed) {
            bar.mStartTime = System.currentTimeMillis();
            bar.setVisibilityAnimated(VISIBLE);
        }
    }

    private void setVisibilityAnimated(int visibility) {
        ViewGroup parent = (ViewGroup) getParent();
        AutoTransition transition = new AutoTransition();
        TransitionManager.beginDelayedTransition(parent, transition);

        setVisibility(visibility);
    }

    /**
     * Hide the progress view if it is visible. The progress view will not be
     * hidden until it has been shown for at least a minimum show time. If the
     * progress view was not yet visible, cancels showing the progress view.
     */
    public final synchronized void hide() {
        mDismissed = true;
        removeCallbacks(mDelayedShow);
        mPostedShow = false;
        long diff = System.currentTimeMillis() - mStartTime;
        // With MIN_SHOW_TIME at 0, diff is below 0 only if the clock moved back, so hiding is
        // normally immediate.
        if (diff < MIN_SHOW_TIME && mStartTime != -1) {
            // The progress spinner is shown but not long enough yet.
            // Wait a bit before hiding.
            if (!mPostedHide) {
                postDelayed(mDelayedHide, MIN_SHOW_TIME - diff);
                mPostedHide = true;
            }
        } else {
            // Shown long enough, or never shown: hide it right away
            setVisibilityAnimated(GONE);
        }
    }

    public final synchronized void show() {
        // Reset the start time.
        mStartTime = -1;
        // Clearing the dismissed flag and any pending hide keeps an earlier hide() from undoing
        // this show.
        mDismissed = false;
        removeCallbacks(mDelayedHide);
        mPostedHide = false;
        if (!mPostedShow) {
            // Showing waits 500 ms so short loads never flash the bar; mPostedShow keeps repeated
            // calls from stacking.
            postDelayed(mDelayedShow, MIN_DELAY);
            mPostedShow = true;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mDelayedHide);
        removeCallbacks(mDelayedShow);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending callbacks are dropped so none runs against a detached view.
        removeCallbacks(mDelayedHide);
        removeCallbacks(mDelayedShow);
        mPostedHide = false;
        mPostedShow = false;
    }
}
