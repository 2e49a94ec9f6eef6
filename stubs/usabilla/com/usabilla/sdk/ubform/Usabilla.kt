// Stand-in for the Usabilla feedback SDK, which Maven Central does not serve: it starts at once (there are
// no remote forms to fetch) and tells the callback; calls are logged (android.util.Log tag "Usabilla").
package com.usabilla.sdk.ubform

import android.content.Context
import android.util.Log

object Usabilla {
    @Volatile
    var isInitialized = false
        private set

    fun initialize(context: Context, appId: String? = null, callback: UsabillaReadyCallback? = null) {
        isInitialized = true
        Log.d("Usabilla", "initialize app=${context.packageName} appId=$appId")
        callback?.onUsabillaInitialized()
    }
}
