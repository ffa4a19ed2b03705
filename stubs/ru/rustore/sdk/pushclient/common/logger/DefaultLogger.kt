// Stand-in for the RuStore push client's logger (the SDK is served by no registry).
package ru.rustore.sdk.pushclient.common.logger

import android.util.Log

class DefaultLogger(private val tag: String = "RuStorePushClient") {
    fun log(message: String) {
        Log.d(tag, message)
    }
}
