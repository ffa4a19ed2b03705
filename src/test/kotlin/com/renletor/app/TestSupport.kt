/*
 * Gives the Robolectric tests shared ways to set connectivity, advance the main looper's clock and
 * answer https requests with no network. The network helpers write through Robolectric's
 * ConnectivityManager shadow, and idle runs the main-thread tasks that fall due within the given
 * time. installOfflineWeb routes every https URL opened in the JVM through a handler that reads
 * updateJson and updateGate, which tests set before the code under test fetches.
 */
package com.renletor.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** Network states, clock steps and an offline web for the tests. */
object TestSupport {
    /**
     * A getter, so each use fetches the manager from the current test's application context rather
     * than keeping one from an earlier test.
     */
    private val cm get() = ApplicationProvider.getApplicationContext<Context>()
        .getSystemService(ConnectivityManager::class.java)

    fun online(vpn: Boolean = false) {
        // Network info is set only when none is active, so a call after offline() restores a
        // connected Wi-Fi network while a repeated online() keeps the current one; the
        // capabilities are replaced on every call.
        if (cm.activeNetworkInfo == null) shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (vpn) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    fun offline() {
        shadowOf(cm).setActiveNetworkInfo(null)
    }

    fun idle(ms: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Body served for https://storage.example/… (the update JSON); any other https host fails. */
    @Volatile
    var updateJson: String? = null

    /** When set, the update JSON is answered only once it opens. */
    @Volatile
    var updateGate: java.util.concurrent.CountDownLatch? = null

    private var installed = false

    /** Serves https from [updateJson] instead of the network; set once for the whole JVM. */
    @Synchronized
    fun installOfflineWeb() {
        // The JVM accepts a stream handler factory only once and throws on a second call, so later
        // calls return here.
        if (installed) return
        installed = true
        URL.setURLStreamHandlerFactory { protocol ->
            if (protocol != "https") null else object : URLStreamHandler() {
                override fun openConnection(u: URL): URLConnection = object : HttpURLConnection(u) {
                    override fun connect() {}
                    override fun disconnect() {}
                    override fun usingProxy() = false
                    override fun getInputStream(): InputStream {
                        updateGate?.await()
                        // A null updateJson or any other host ends in an IOException, as a failed
                        // download would.
                        val body = updateJson.takeIf { u.host == "storage.example" }
                            ?: throw IOException("offline: ${u.host}")
                        return ByteArrayInputStream(body.toByteArray())
                    }
                }
            }
        }
    }
}
