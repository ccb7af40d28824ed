/*
 * Single shared context with no elements: folding returns the initial value untouched, lookups
 * find nothing, removing a key returns the same instance, and adding another context yields that
 * context itself.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override // unnamed.CoroutineContext
    public final Object fold(Object initial, TwoArgFunction operation) {
        return initial;
    }

    @Override // unnamed.CoroutineContext
    public final ContextElement get(ContextKey key) {
        // getClass() only forces a NullPointerException on a null key; any non-null key still gets
        // null.
        key.getClass();
        return null;
    }

    /**
     * A constant hash is consistent because there is only one shared INSTANCE.
     */
    public final int hashCode() {
        return 0;
    }

    @Override // unnamed.CoroutineContext
    public final CoroutineContext minusKey(ContextKey key) {
        key.getClass();
        return this;
    }

    @Override // unnamed.CoroutineContext
    public final CoroutineContext plus(CoroutineContext context) {
        // A null argument throws here, before anything is returned.
        context.getClass();
        return context;
    }

    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
