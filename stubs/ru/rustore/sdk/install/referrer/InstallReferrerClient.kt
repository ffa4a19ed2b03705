// Stand-in for the RuStore install-referrer SDK (served by no registry). It answers as a phone
// without the store app: the request fails.
package ru.rustore.sdk.install.referrer

import android.content.Context
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.install.referrer.model.InstallReferrer

class InstallReferrerClient(private val context: Context) {
    fun getInstallReferrer(): Task<InstallReferrer?> = Task.storeMissing()
}
