/*
 * Listener for count, state and per-id progress updates, each delivered through its own callback.
 */
package unnamed;

public interface IntEventListener {
   void onCount(int count);

   void onState(int state);

   void onProgress(int id, float progress);
}
