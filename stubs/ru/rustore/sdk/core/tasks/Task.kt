// Stand-in for the RuStore SDK's task type (the SDK is served by no registry): a finished result
// or error, handed to each listener as it is added.
package ru.rustore.sdk.core.tasks

class Task<T> private constructor(private val result: Result<T>) {

    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> {
        result.onSuccess(listener)
        return this
    }

    fun addOnFailureListener(listener: (Throwable) -> Unit): Task<T> {
        result.onFailure(listener)
        return this
    }

    companion object {
        fun <T> success(value: T): Task<T> = Task(Result.success(value))
        fun <T> failure(error: Throwable): Task<T> = Task(Result.failure(error))

        /** What every stand-in request ends in on a phone without the store app. */
        fun <T> storeMissing(): Task<T> = failure(IllegalStateException("RuStore is not installed"))
    }
}
