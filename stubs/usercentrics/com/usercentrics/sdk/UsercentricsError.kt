// Stand-in for the Usercentrics consent SDK, which Maven Central does not serve: why the SDK is not ready.
package com.usercentrics.sdk

class UsercentricsError(message: String, override val cause: Throwable? = null) : Exception(message, cause)
