package com.zendemex.performance.flow

import com.zendemex.performance.Trace

/**
 * Logging in with e-mail and password, until the result is known. [loginType] tells a registration
 * from a login; both attributes are put on the trace when it stops.
 */
class EmailLoginTraceFlow : TraceFlow(traceName = "email_login") {

    /**
     * "registration" or "login".
     */
    var loginType: String? = null

    /**
     * "success" or "failed".
     */
    var loginStatus: String? = null

    override fun onStop(trace: Trace) {
        loginType?.let { trace.putAttribute("login_type", it) }
        loginStatus?.let { trace.putAttribute("login_status", it) }
    }
}
