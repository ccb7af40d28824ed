package network

import android.content.Context
import android.net.ConnectivityManager

/** The device's connection. */
object NetworkUtils {
    /** Whether the device is connected to a network. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
