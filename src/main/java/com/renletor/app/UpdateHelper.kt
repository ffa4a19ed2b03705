/*
 * Checks the RuStore store for a newer version of this app and, when one is available, starts the
 * SDK's update flow with default options. Every outcome is only logged.
 */
package com.renletor.app

import android.app.Activity
import android.util.Log
import ru.rustore.sdk.appupdate.manager.factory.RuStoreAppUpdateManagerFactory
import ru.rustore.sdk.appupdate.model.AppUpdateOptions

object UpdateHelper {

    private const val TAG = "UpdateHelper"

    fun checkForUpdates(activity: Activity) {
        val appUpdateManager = RuStoreAppUpdateManagerFactory.create(activity)

        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                // 2: update is available
                if (appUpdateInfo.updateAvailability == 2) {
                    Log.d(TAG, "Update available, starting flow")
                    // A failure of the flow is logged and not retried, and nothing tells the user
                    // about it.
                    appUpdateManager.startUpdateFlow(appUpdateInfo, AppUpdateOptions.Builder().build())
                        .addOnFailureListener { error ->
                            Log.e(TAG, "Update flow failed", error)
                        }
                } else {
                    Log.d(TAG, "No update available")
                }
            }
            .addOnFailureListener { error ->
                Log.e(TAG, "Failed to check for updates", error)
            }
    }
}
