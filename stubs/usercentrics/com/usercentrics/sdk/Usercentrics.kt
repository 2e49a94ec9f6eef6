// Stand-in for the Usercentrics consent SDK, which Maven Central does not serve: the entry point.
package com.usercentrics.sdk

import android.content.Context
import android.util.Log

object Usercentrics {
    @Volatile
    private var instance: UsercentricsSDK? = null

    fun initialize(context: Context, options: UsercentricsOptions) {
        instance = UsercentricsSDK(options)
        Log.d("Usercentrics", "initialize app=${context.packageName} mediation=${options.consentMediation}")
    }

    /**
     * Ready once initialized; consent is to be collected until the user has decided.
     */
    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val sdk = instance
        if (sdk == null) {
            onFailure(UsercentricsError("Usercentrics is not initialized", IllegalStateException("initialize was not called")))
        } else {
            onSuccess(UsercentricsReadyStatus(shouldCollectConsent = !sdk.hasUserDecided, consents = sdk.getConsents()))
        }
    }

    fun getInstance(): UsercentricsSDK = instance ?: throw IllegalStateException("Usercentrics is not initialized")
}
