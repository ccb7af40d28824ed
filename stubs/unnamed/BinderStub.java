// Stand-in for android-browser-helper's notification-delegation binder (not served): the binder
// DelegationService gives the browser. Notification delegation isn't rebuilt, so it answers no call.
package unnamed;

import android.app.Service;
import android.os.Binder;

public final class BinderStub extends Binder {
    public final Service service;

    public BinderStub(Service service) {
        this.service = service;
    }
}
