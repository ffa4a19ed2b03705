/*
 * Initializes the RuStore push client when the process starts. Application.onCreate runs before
 * any activity or service is created, so push callbacks find the client ready.
 */
package com.renletor.app

import android.app.Application
import ru.rustore.sdk.pushclient.RuStorePushClient
import ru.rustore.sdk.pushclient.common.logger.DefaultLogger

class RenleTorApp : Application() {
    override fun onCreate() {
        super.onCreate()

        // ID проекта push-уведомлений из консоли RuStore.
        val appId = "YOUR_RUSTORE_PROJECT_ID"

        RuStorePushClient.init(
            this,
            appId,
            DefaultLogger()
        )
    }
}
