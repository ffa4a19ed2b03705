// Stand-in for the RuStore push client's error type (the SDK is served by no registry).
package ru.rustore.sdk.pushclient.messaging.exception

class RuStorePushClientException(message: String) : RuntimeException(message)
