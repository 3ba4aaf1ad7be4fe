/*
 * Holds true while a network is active. It reads the current state when the first observer
 * arrives, then follows the default network's callbacks until the last observer leaves.
 */
package se.galriria.discgolf.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/**
 * Whether the device has a network, updated while observed.
 */
class NetworkStateLiveData(context: Context) : LiveData<Boolean>() {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        // The callbacks run off the main thread, so the value is posted rather than set.
        override fun onAvailable(network: Network) = postValue(true)

        // Another network may still be up when one is lost, so the active network is checked again
        // instead of posting false.
        override fun onLost(network: Network) = postValue(connectivityManager.activeNetwork != null)
    }

    override fun onActive() {
        // Set at once, so an observer gets a value before any callback arrives.
        value = connectivityManager.activeNetwork != null
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() = connectivityManager.unregisterNetworkCallback(callback)
}
