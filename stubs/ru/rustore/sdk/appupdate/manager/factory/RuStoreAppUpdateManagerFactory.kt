// Stand-in for the RuStore app-update SDK (served by no registry). It answers as a phone without
// the store app: every request fails. Only a test's own call sets another manager.
package ru.rustore.sdk.appupdate.manager.factory

import android.content.Context
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.core.tasks.Task

open class RuStoreAppUpdateManager {
    open val appUpdateInfo: Task<AppUpdateInfo>
        get() = Task.storeMissing()

    open fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, options: AppUpdateOptions): Task<Int> =
        Task.storeMissing()
}

object RuStoreAppUpdateManagerFactory {
    var manager = RuStoreAppUpdateManager()

    fun create(context: Context): RuStoreAppUpdateManager = manager
}
