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

    /** Values sent along with the next feedback (e.g. the customer id). */
    @Volatile
    var customVariables: Map<String, Any> = emptyMap()
        private set

    fun setCustomVariables(variables: Map<String, Any>) {
        customVariables = variables
        Log.d("Usabilla", "customVariables=$variables")
    }

    /**
     * Loads the passive form [formId]; the stand-in has it at once (nothing to fetch) and hands the
     * callback a [com.usabilla.sdk.ubform.sdk.form.FormClient] that shows it, or fails before [initialize].
     */
    fun loadFeedbackForm(
        formId: String,
        screenshot: android.graphics.Bitmap? = null,
        theme: Any? = null,
        callback: UsabillaFormCallback? = null,
    ) {
        Log.d("Usabilla", "loadFeedbackForm $formId")
        if (!isInitialized) {
            callback?.formLoadFail()
        } else {
            callback?.formLoadSuccess(com.usabilla.sdk.ubform.sdk.form.FormClient(formId))
        }
    }
}
