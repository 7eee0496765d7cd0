/*
 * Companion-object helpers that ask ConnectivityManager about the active network and measure an
 * activity's usable window size. isOnline and the private transport classifier each read the
 * active network's capabilities again on every call, with no shared state. getWindowMetrics
 * chooses its method by SDK level and returns a MetricsOfWindow built with height first, then
 * width.
 */
package com.alnenor.neo.domain.common

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets

class CommonFunctions {

    companion object {
        /**
         * Returns a text label for the active network's transport, or "no_connection" when it has
         * no capabilities.
         */
        private fun getConnectionTransportType(context: Context): String {
            val cm: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val cap: NetworkCapabilities? =
                cm.getNetworkCapabilities(cm.activeNetwork)
            return when {
                cap == null -> {
                    "no_connection"
                }
                // A VPN hides the link beneath it, so all networks are scanned and the first one
                // with Wi-Fi or cellular sets the label. Wi-Fi is checked before cellular on each
                // network.
                cap.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                    val allNetworks = cm.allNetworks
                    for (network in allNetworks) {
                        val otherNetworkCap = cm.getNetworkCapabilities(network)!!
                        if (otherNetworkCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                            return "VPN: WIFI"
                        if (otherNetworkCap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                            return "VPN: cellurar"
                    }
                    // Reached when no network reports Wi-Fi or cellular transport.
                    return "VPN"
                }
                cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    "WIFI"
                }
                cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    "cellurar"
                }
                else -> {
                    "other_connection"
                }
            }
        }


        fun isOnline(context: Context): Boolean {
            val cm: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val cap: NetworkCapabilities? =
                cm.getNetworkCapabilities(cm.activeNetwork)
            // Any active network with capabilities counts as online. Validation and internet
            // capability are not checked.
            return (cap!=null)
        }



        fun getWindowMetrics(activity: Activity): MetricsOfWindow {
            var width: Int = 0
            var height: Int = 0
            // On API 30 and later the bounds include navigation bars and display cutouts, so those
            // insets are subtracted even while the bars are hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                val windowMetrics = activity.windowManager.currentWindowMetrics
                val windowInsets = windowMetrics.windowInsets
                val bounds = windowMetrics.bounds
                val insets = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                )

                // For example, bounds 1080x2400 with top 80 and bottom 120 insets give a height of
                // 2400 - 200 = 2200.
                val insetsHeight = insets.top + insets.bottom
                val insetsWidth = insets.right + insets.left

                height = bounds.height() - insetsHeight
                width = bounds.width() - insetsWidth
            }
            else {
                // Older releases read the default display's DisplayMetrics pixel sizes directly.
                val displayMetrics = DisplayMetrics()
                val display = activity.windowManager.defaultDisplay
                display.getMetrics(displayMetrics)
                height = displayMetrics.heightPixels
                width = displayMetrics.widthPixels
            }

            return MetricsOfWindow(height, width)
        }

    }
}
