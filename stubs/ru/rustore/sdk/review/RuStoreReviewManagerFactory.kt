// Stand-in for the RuStore review SDK (served by no registry). It answers as a phone without the
// store app: both requests fail. Only a test's own call sets another manager.
package ru.rustore.sdk.review

import android.content.Context
import ru.rustore.sdk.core.tasks.Task

class ReviewInfo

open class RuStoreReviewManager {
    open fun requestReviewFlow(): Task<ReviewInfo> = Task.storeMissing()

    open fun launchReviewFlow(reviewInfo: ReviewInfo): Task<Unit> = Task.storeMissing()
}

object RuStoreReviewManagerFactory {
    var manager = RuStoreReviewManager()

    fun create(context: Context): RuStoreReviewManager = manager
}
