// Stand-in for the ProcessOut payments SDK, which Maven Central does not serve: its native alternative payment
// (EBT card) form. It takes no payment: every launch ends with ProcessOut's "unavailable" failure.
package com.processout.sdk.ui.napm

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.processout.sdk.core.POFailure
import com.processout.sdk.core.POUnit
import com.processout.sdk.core.ProcessOutActivityResult
import com.processout.sdk.ui.napm.delegate.PONativeAlternativePaymentDelegate

data class PONativeAlternativePaymentConfiguration(
    val gatewayConfigurationId: String,
    val invoiceId: String? = null,
    val customerId: String? = null,
)

class PONativeAlternativePaymentLauncher private constructor(
    private val callback: (ProcessOutActivityResult<POUnit>) -> Unit,
) {
    fun launch(configuration: PONativeAlternativePaymentConfiguration) {
        Handler(Looper.getMainLooper()).post {
            callback(ProcessOutActivityResult.Failure(POFailure.Code.Unavailable, "ProcessOut stand-in: no payment service is reachable"))
        }
    }

    companion object {
        fun create(
            from: Fragment,
            delegate: PONativeAlternativePaymentDelegate,
            callback: (ProcessOutActivityResult<POUnit>) -> Unit,
        ) = PONativeAlternativePaymentLauncher(callback)
    }
}
