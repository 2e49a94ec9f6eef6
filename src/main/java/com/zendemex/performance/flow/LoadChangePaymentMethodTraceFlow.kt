package com.zendemex.performance.flow

import javax.inject.Inject

/**
 * Opening the change-payment-method screen until it is shown; [flowType] says which screen it was.
 */
class LoadChangePaymentMethodTraceFlow @Inject constructor() : TraceFlow(traceName = "load_change_payment_method") {

    var flowType: String? = null

    override fun onStop(trace: com.zendemex.performance.Trace) {
        flowType?.let { trace.putAttribute("flow_type", it) }
    }
}
