/*
 * Provides an online check that classifies the active connection on both newer and older Android
 * APIs. It also holds one OkHttpClient, built once when the object initializes. isOnline only
 * separates NO_NETWORK from every other result, so the mobile versus other classification never
 * changes its answer.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.util2.Pair2
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object NetworkUtils {
    @JvmStatic
    fun isOnline(context: Context): Boolean {
        // Check if device is connected to a network
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and later, the active network's capabilities are read. A network without the
        // internet capability counts as offline, while a network whose capabilities are
        // unavailable counts as online.
        val networkType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val n = cm.activeNetwork
            if (n == null) {
                NetworkType.NO_NETWORK
            } else {
                val nc = cm.getNetworkCapabilities(n)

                if (nc == null) {
                    NetworkType.OTHER
                } else if (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    // An unmetered internet connection is OTHER, and a metered one is
                    // MOBILE_CONNECTION.
                    if (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) {
                        NetworkType.OTHER
                    } else {
                        NetworkType.MOBILE_CONNECTION
                    }
                } else {
                    NetworkType.NO_NETWORK
                }
            }
        } else {
            // Older APIs use NetworkInfo, where only a connected network counts as online.
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isConnected) {
                NetworkType.NO_NETWORK
            } else {
                // Device is connected to a network
                if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    NetworkType.MOBILE_CONNECTION
                } else {
                    NetworkType.OTHER
                }
            }
        }

        return networkType != NetworkType.NO_NETWORK
    }

    @JvmField
    val defaultStore: Pair2<String?, OkHttpClient?> = Pair2(null, null)

    @JvmField
    val httpClient: OkHttpClient

    init {
        // 60000 ms gives 60 seconds each for connecting, reading and writing.
        httpClient = OkHttpClient.Builder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                .build()
    }
}
