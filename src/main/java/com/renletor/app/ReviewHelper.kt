/*
 * Asks for an in-app review through the RuStore review SDK. If the flow can't be requested or
 * launched, it opens the app's store page instead.
 */
package com.renletor.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import ru.rustore.sdk.review.RuStoreReviewManagerFactory

object ReviewHelper {

    fun initiateReview(context: Context) {
        val reviewManager = RuStoreReviewManagerFactory.create(context)

        reviewManager.requestReviewFlow()
            .addOnSuccessListener { reviewInfo ->
                reviewManager.launchReviewFlow(reviewInfo)
                    .addOnFailureListener {
                        openRuStorePage(context)
                    }
            }
            .addOnFailureListener {
                openRuStorePage(context)
            }
    }

    fun openRuStorePage(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rustore.ru/catalog/app/YOUR_RUSTORE_APP_ID"))
            // The flag lets a non-Activity context start the page. If no app can open the link,
            // the catch shows a toast instead.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Не удалось открыть RuStore", Toast.LENGTH_SHORT).show()
        }
    }
}
