package utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ui5.NetworkType

/**
 * The connection the device is on: none (no network, or one without internet), a metered mobile
 * one, or another (unmetered, or of unknown capabilities).
 */
fun Context.networkType(): NetworkType {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = manager.activeNetwork ?: return NetworkType.NO_NETWORK
    val capabilities = manager.getNetworkCapabilities(network) ?: return NetworkType.OTHER
    return when {
        !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> NetworkType.NO_NETWORK
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) -> NetworkType.OTHER
        else -> NetworkType.MOBILE_CONNECTION
    }
}
