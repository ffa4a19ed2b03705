// Stand-in for the RuStore install-referrer model (the SDK is served by no registry).
package ru.rustore.sdk.install.referrer.model

class InstallReferrer(val referrerId: String?)
