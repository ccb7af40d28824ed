/*
 * Loading this class constructs one DefaultsFactory(0) and keeps no reference to it.
 */
package unnamed;

public final class DefaultsHolder {
    static {
        new DefaultsFactory(0);
    }
}
