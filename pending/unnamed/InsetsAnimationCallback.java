/*
 * Bridges platform WindowInsetsAnimation callbacks to a PrefsStore dispatcher through
 * per-animation AnimationState objects. Each platform animation maps to one state, which is
 * created on its first callback and removed in onEnd. onProgress updates each running state's
 * fraction, then passes the insets and a read-only list of states to the dispatcher. onStart
 * records which bound edges differ for animations matching mask 519, then returns bounds rebuilt
 * from the converted lower and upper values.
 */
package unnamed;

import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {
    public InsetsAnimationCallback(PrefsStore dispatcher) {
        // Dispatch mode 0 is DISPATCH_MODE_STOP, the platform's stop-at-this-view dispatch mode.
        super(0);
        this.dispatcher = dispatcher;
        this.animationStates = new HashMap();
    }

    public final AnimationState getAnimationState(WindowInsetsAnimation animation) {
        AnimationState state = (AnimationState) this.animationStates.get(animation);
        if (state == null) {
            state = new AnimationState(0, null, 0L);
            // The platform wrapper is attached only on API 30 and above.
            if (Build.VERSION.SDK_INT >= 30) {
                state.wrapper = new PlatformAnimationImpl(animation);
            }

            animationStates.put(animation, state);
        }

        return state;
    }

    public final void onEnd(WindowInsetsAnimation animation) {
        // The state is fetched or created before dispatch and removed afterwards, so even an
        // animation never seen before reports a fresh state in onEnd.
        dispatcher.onAnimationEnd(this.getAnimationState(animation));
        this.animationStates.remove(animation);
    }

    public final void onPrepare(WindowInsetsAnimation animation) {
        dispatcher.onAnimationPrepare(this.getAnimationState(animation));
    }

    public final WindowInsets onProgress(WindowInsets insets, List runningAnimations) {
        ArrayList list = this.animationsList;
        // The list and its unmodifiable view are created once, then cleared and refilled on each
        // call, so the view given to the dispatcher always shows the current states.
        if (list == null) {
            ArrayList created = new ArrayList(runningAnimations.size());
            this.animationsList = created;
            this.animationsView = Collections.unmodifiableList(created);
        } else {
            list.clear();
        }

        // Iterates from last to first, so the list holds states in reverse order; for example,
        // running [a, b] yields [state(b), state(a)].
        for (int i = runningAnimations.size() - 1; i >= 0; --i) {
            WindowInsetsAnimation animation = (WindowInsetsAnimation) runningAnimations.get(i);
            AnimationState state = this.getAnimationState(animation);
            float fraction = animation.getFraction();
            state.wrapper.setFraction(fraction);
            this.animationsList.add(state);
        }

        // The insets are wrapped in InsetsCompat for the dispatcher, and the returned insets are
        // converted back from that same object after dispatch.
        InsetsCompat compat = InsetsCompat.of(null, insets);
        List view = this.animationsView;
        this.dispatcher.onAnimationProgress(compat, view);
        return compat.toWindowInsets();
    }

    public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
        AnimationState state = this.getAnimationState(animation);
        InsetsBounds lower = InsetsBounds.fromPlatform(bounds.getLowerBound());
        InsetsBounds upper = InsetsBounds.fromPlatform(bounds.getUpperBound());
        // Throws NullPointerException here if dispatcher is null.
        this.dispatcher.getClass();
        // Edge flags are left 1, top 2, right 4 and bottom 8; for example, if only top and bottom
        // differ, the stored value is 10.
        if ((state.wrapper.getTypeMask() & 519) != 0) {
            // Bit set of the edges that differ between the lower and upper bounds.
            int changed;
            if (upper.left != lower.left) {
                changed = 1;
            } else {
                changed = 0;
            }

            if (upper.top != lower.top) {
                changed |= 2;
            }

            if (upper.right != lower.right) {
                changed |= 4;
            }

            if (upper.bottom != lower.bottom) {
                changed |= 8;
            }

            ((HashMap) this.dispatcher.sideChanges).put(state, changed);
        }

        WindowInsetsHelper2.prepare();
        return WindowInsetsHelper2.createBounds(lower.toPlatform(), upper.toPlatform());
    }

    public final HashMap animationStates;
    public final PrefsStore dispatcher;
    public List animationsView;
    public ArrayList animationsList;
}
