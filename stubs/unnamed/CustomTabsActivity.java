// Stand-in for android-browser-helper's launcher activity (not served): the start URL comes from the
// activity's manifest meta-data, and launchTwa opens it in the browser as a Trusted Web Activity
// through the session of getTabsConfig(), with getChannelCallback() as the session's callback.
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsCallback;

public abstract class CustomTabsActivity extends Activity {
    public static final String METADATA_DEFAULT_URL = "android.support.customtabs.trusted.DEFAULT_URL";

    public abstract CustomTabsCallback getChannelCallback();

    public abstract TabsConfig getTabsConfig();

    /** The start URL of this activity's manifest meta-data, or an empty URI without one. */
    public Uri getLaunchUri() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            String url = info.metaData == null ? null : info.metaData.getString(METADATA_DEFAULT_URL);
            return url == null ? Uri.EMPTY : Uri.parse(url);
        } catch (PackageManager.NameNotFoundException e) {
            return Uri.EMPTY;
        }
    }

    public void launchTwa() {
        getTabsConfig().launch(getLaunchUri(), getChannelCallback());
    }
}
