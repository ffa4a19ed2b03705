/*
 * Requests the install referrer on each call and only logs the result: the referrer id on success,
 * which may log null, or the error on failure. Nothing is returned or stored.
 */
package com.renletor.app

import android.content.Context
import android.util.Log
import ru.rustore.sdk.install.referrer.InstallReferrerClient
import ru.rustore.sdk.install.referrer.model.InstallReferrer

object ReferrerHelper {
    private const val TAG = "ReferrerHelper"

    fun checkReferrer(context: Context) {
        val referrerClient = InstallReferrerClient(context)
        referrerClient.getInstallReferrer()
            .addOnSuccessListener { referrerInfo: InstallReferrer? ->
                Log.d(TAG, "Install Referrer received: ${referrerInfo?.referrerId}")
            }
            .addOnFailureListener { error: Throwable ->
                Log.e(TAG, "Failed to get Install Referrer", error)
            }
    }
}
