// Stand-in for android-browser-helper's launcher configuration (not served): the browser package
// that opens the web app (null when no browser supports Custom Tabs) and the launch itself.
package unnamed;

import android.net.Uri;

import androidx.browser.customtabs.CustomTabsCallback;

public abstract class TabsConfig {
    public final String packageName;

    protected TabsConfig(String packageName) {
        this.packageName = packageName;
    }

    public abstract void launch(Uri uri, CustomTabsCallback callback);
}
