/*
 * Callback that accepts records made of two strings; it also exposes one shared DefaultKeys
 * constant.
 */
package unnamed;

public interface StringPairConsumer {
   DefaultKeys DEFAULT_KEYS = new DefaultKeys((byte) 15);

   void onRecord(String first, String second);
}
