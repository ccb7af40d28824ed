// Stand-in for android-browser-helper's browser picker (not served): the package of a browser that
// offers the Custom Tabs service, or null when there is none.
package unnamed;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;

public final class TabsHelper {
    public final String packageName;

    private TabsHelper(String packageName) {
        this.packageName = packageName;
    }

    public static TabsHelper resolve(Context context) {
        return new TabsHelper(CustomTabsClient.getPackageName(context, null));
    }
}
