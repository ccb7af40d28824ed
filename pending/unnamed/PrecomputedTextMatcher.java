/*
 * Text matcher whose isPrecomputed is true only for PrecomputedText instances; the byte passes
 * straight to the base class.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextMatcher extends TextMatcherBase {
    @Override
    public final boolean isPrecomputed(CharSequence sequence) {
        return sequence instanceof PrecomputedText;
    }

    public PrecomputedTextMatcher(byte value) {
        super(value);
    }
}
