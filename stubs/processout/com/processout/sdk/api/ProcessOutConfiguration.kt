// Stand-in for the ProcessOut payments SDK, which Maven Central does not serve: the SDK set-up.
package com.processout.sdk.api

import android.app.Application

data class ProcessOutConfiguration(
    val application: Application,
    val projectId: String,
    val debug: Boolean = false,
)
