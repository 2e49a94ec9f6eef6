/*
 * Starts the Usabilla SDK and turns its ready callback into a plain lambda, which does nothing by
 * default.
 */
package com.zendemex.usabilla

import android.content.Context
import com.usabilla.sdk.ubform.Usabilla
import com.usabilla.sdk.ubform.UsabillaReadyCallback
import javax.inject.Inject

class UsabillaProvider @Inject constructor() {

    fun initialize(context: Context, onInitialized: () -> Unit = {}) {
        Usabilla.initialize(
            context,
            callback = object : UsabillaReadyCallback {
                override fun onUsabillaInitialized() {
                    onInitialized()
                }
            }
        )
    }
}
