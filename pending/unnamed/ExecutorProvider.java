/*
 * Creates one shared ExecutorHolder from the app config container when the class first loads.
 */
package unnamed;

public final class ExecutorProvider {
   public static final ExecutorHolder executor;

   static {
      executor = new ExecutorHolder(AppConfig.container, 9);
   }
}
