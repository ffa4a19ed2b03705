// Stand-in for the RuStore push client (the SDK is served by no registry): it only records the
// project it was initialised with; no push server is reached.
package ru.rustore.sdk.pushclient

import android.content.Context
import ru.rustore.sdk.pushclient.common.logger.DefaultLogger

object RuStorePushClient {
    var projectId: String? = null
        private set

    fun init(context: Context, projectId: String, logger: DefaultLogger) {
        this.projectId = projectId
        logger.log("Push client initialised for project $projectId")
    }
}
