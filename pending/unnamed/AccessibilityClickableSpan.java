/*
 * Clickable text span that, when tapped, performs the stored accessibility action on the host's
 * node. The span id travels in a Bundle so the node can tell which span fired.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
   public final int spanId;
   public final ActionHost host;
   public final int actionId;

   public AccessibilityClickableSpan(int spanId, ActionHost host, int actionId) {
      this.spanId = spanId;
      this.host = host;
      this.actionId = actionId;
   }

   public final void onClick(View view) {
      Bundle arguments = new Bundle();
      arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
      int action = this.actionId;
      this.host.node.performAction(action, arguments);
   }
}
