/*
 * Tracks whether any Ethernet, cellular, Wi-Fi or VPN network is connected by registering a system
 * network callback in the constructor. The callback keeps a set of live networks, updates a flag
 * read through isNetworkAvailable, and sends true or false on a broadcast channel from coroutines
 * launched in GlobalScope. The flag starts true before any callback arrives.
 */
package com.melnodex.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class NetworkChangesListener(context: Context) {

    /**
     * Each subscriber that opens a subscription gets the true/false values sent after it
     * subscribes.
     */
    val changesChannel = BroadcastChannel<Boolean>(Channel.BUFFERED)

    private var _isNetworkAvailable = true
    val isNetworkAvailable: Boolean
        get() {
            return this@NetworkChangesListener._isNetworkAvailable
        }

    init {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .build()
            ,
            object : ConnectivityManager.NetworkCallback() {
                // Networks matching the request that are currently up, so that onLost can tell
                // whether another one still remains.
                private val availableNetworks = HashSet<Network>()

                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    availableNetworks.add(network)
                    _isNetworkAvailable = true
                    // send is a suspend call, so it runs in a new coroutine instead of on the
                    // callback thread.
                    GlobalScope.launch {
                        changesChannel.send(true)
                    }
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    availableNetworks.remove(network)
                    // The flag goes false only once no matching network remains.
                    if (availableNetworks.isNotEmpty()) return
                    _isNetworkAvailable = false
                    GlobalScope.launch {
                        changesChannel.send(false)
                    }
                }

                // Only clears the flag; nothing is sent on the channel in this case.
                override fun onUnavailable() {
                    super.onUnavailable()
                    _isNetworkAvailable = false
                }
            }
        )
    }
}
