/*
 * Receives push events from the RuStore SDK and posts each incoming message as a system
 * notification that opens MainActivity when tapped. onMessageReceived picks the title and body,
 * then showNotification makes sure the channel exists, builds the tap intent and posts the
 * notification. The token and error callbacks only write to the log.
 */
package com.renletor.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import java.util.Random
import ru.rustore.sdk.pushclient.messaging.exception.RuStorePushClientException
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService

class MyRuStoreMessagingService : RuStoreMessagingService() {

    /**
     * The token is only logged here. Nothing stores it or sends it anywhere.
     */
    override fun onNewToken(token: String) {
        // Можно обработать новый push-токен.
        Log.d("RuStorePush", "New token: $token")
    }

    // Срабатывает при получении нового push
    override fun onMessageReceived(message: RemoteMessage) {
        // Each text prefers the notification block, then the data map, then a fixed default. For
        // example, a data-only message with title "Sale" and no body shows "Sale" with the default
        // body.
        val title = message.notification?.title
            ?: message.data["title"]
            ?: "ТурПример"
        val body = message.notification?.body
            ?: message.data["body"]
            ?: "У нас есть новые предложения для вас!"
        showNotification(title, body)
    }

    override fun onError(errors: List<RuStorePushClientException>) {
        Log.e("RuStorePush", "Push error: $errors")
    }

    // Универсальная функция для построения нативного уведомления
    private fun showNotification(title: String, message: String) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val channelId = "renletor_push_channel"
        // Channels exist only from API 26. Creating the same id again on every push does not
        // duplicate the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId, "Уведомления ТурПример", NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        val notificationIntent = Intent(this, MainActivity::class.java).apply {
            // Tapping clears the app's current task and starts MainActivity as its new root.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val pendingIntent = android.app.PendingIntent.getActivity(
            this, 0, notificationIntent,
            android.app.PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        // A random id for each post keeps a new push from replacing an earlier one, except on a
        // rare id collision.
        notificationManager.notify(Random().nextInt(), notification)
    }
}
