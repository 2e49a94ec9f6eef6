// Stand-in for the Usabilla feedback SDK, which Maven Central does not serve: told when the SDK is ready.
package com.usabilla.sdk.ubform

interface UsabillaReadyCallback {
    fun onUsabillaInitialized()
}
