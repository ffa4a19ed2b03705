// Stand-in for the RuStore app-update SDK's models (served by no registry).
package ru.rustore.sdk.appupdate.model

class AppUpdateInfo(val updateAvailability: Int)

class AppUpdateOptions private constructor() {
    class Builder {
        fun build() = AppUpdateOptions()
    }
}
