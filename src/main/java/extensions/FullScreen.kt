package extensions

import android.app.Activity
import androidx.core.view.WindowCompat

/** Lays the activity's content out behind the system bars when [fullScreen], else inside them. */
fun Activity.setFullScreen(fullScreen: Boolean) = WindowCompat.setDecorFitsSystemWindows(window, !fullScreen)
