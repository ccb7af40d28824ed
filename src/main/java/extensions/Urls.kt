package extensions

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** Opens [url] in a Custom Tab of the browser. */
fun Context.openUrl(url: String) = CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(url))
