// Stand-in for the React Native SDK, which Maven Central does not serve: a promise that keeps its first settlement.
package com.facebook.react.bridge

/**
 * Promise given to native methods called from the JavaScript side. Only the first settlement
 * counts (as with a JavaScript promise); later calls are ignored. The outcome can be read back by
 * the caller through [isSettled], [value] and [rejection], and is also passed to the callbacks.
 */
class PromiseImpl(
    private val onResolve: ((Any?) -> Unit)? = null,
    private val onReject: ((Rejection) -> Unit)? = null,
) : Promise {

    /**
     * What a rejected promise carries.
     */
    data class Rejection(val code: String?, val message: String?, val throwable: Throwable?)

    @Volatile
    var isSettled: Boolean = false
        private set

    @Volatile
    var value: Any? = null
        private set

    @Volatile
    var rejection: Rejection? = null
        private set

    override fun resolve(value: Any?) {
        synchronized(this) {
            if (isSettled) return
            isSettled = true
            this.value = value
        }
        onResolve?.invoke(value)
    }

    override fun reject(code: String?, message: String?) {
        reject(code, message, null)
    }

    override fun reject(code: String?, message: String?, throwable: Throwable?) {
        val result = Rejection(code, message, throwable)
        synchronized(this) {
            if (isSettled) return
            isSettled = true
            rejection = result
        }
        onReject?.invoke(result)
    }
}
