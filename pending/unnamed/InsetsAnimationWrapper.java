/*
 * Adapts a platform WindowInsetsAnimation to the InsetsAnimationImpl type by forwarding every
 * overridden getter, and fraction updates, to the wrapped object.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class InsetsAnimationWrapper extends InsetsAnimationImpl {
    public final WindowInsetsAnimation animation;

    public InsetsAnimationWrapper(WindowInsetsAnimation animation) {
        // The superclass gets zero and null arguments, because every overridden method below reads
        // from or writes to the wrapped animation instead.
        super(0, null, 0L);
        this.animation = animation;
    }

    @Override
    public final float getAlpha() {
        return animation.getAlpha();
    }

    @Override
    public final long getDurationMillis() {
        return animation.getDurationMillis();
    }

    @Override
    public final float getInterpolatedFraction() {
        return animation.getInterpolatedFraction();
    }

    @Override
    public final int getTypeMask() {
        return animation.getTypeMask();
    }

    @Override
    public final void setFraction(float f) {
        animation.setFraction(f);
    }
}
