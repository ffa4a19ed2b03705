// Stand-in for the RuStore push message (the SDK is served by no registry).
package ru.rustore.sdk.pushclient.messaging.model

class RemoteMessage(
    val notification: Notification? = null,
    val data: Map<String, String> = emptyMap()
) {
    class Notification(val title: String? = null, val body: String? = null)
}
