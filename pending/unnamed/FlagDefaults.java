/*
 * Declares two flags from the app config container: a string defaulting to empty and a boolean
 * defaulting to false.
 */
package unnamed;

public final class FlagDefaults {
    public static final StringFlag stringFlag = new StringFlag("45831073", AppConfig.container.source, "");
    public static final BooleanFlag booleanFlag = AppConfig.container.booleanFlag("45831072", false);
}
