package com.zendemex.performance.flow

/**
 * Logging in with e-mail and password, until the result is known.
 */
class EmailLoginTraceFlow : TraceFlow(traceName = "email_login") {
    /**
     * "success" or "failed".
     */
    fun setLoginStatus(status: String) {
        trace?.putAttribute("login_status", status)
    }
}
