/*
 * Forwards errors and messages reported from the React side to the Crashlytics logger, turning a
 * serialized error into a Throwable first.
 */
package com.zendemex.react.bridges.errorReporter

import com.zendemex.tracking.firebase.errors.FirebaseCrashlyticsLogger
import com.galtezo.externalnativemodules.ErrorReporterModule
import com.galtezo.externalnativemodules.SerializedError
import javax.inject.Inject

class ErrorReporterBridge @Inject constructor(
    private val firebaseCrashlyticsLogger: FirebaseCrashlyticsLogger
) : ErrorReporterModule {

    override suspend fun reportError(error: SerializedError) {
        // The top-level message comes from the error, and the cause joins the error's cause and
        // stack with a newline so both reach the report.
        val errorThrowable = Throwable(
            message = error.message,
            cause = Throwable("${error.cause}\n${error.stack}")
        )
        firebaseCrashlyticsLogger.exception(errorThrowable)
    }

    override suspend fun reportMessage(message: String) {
        // Plain messages are logged as breadcrumbs, not reported as exceptions.
        firebaseCrashlyticsLogger.log(message)
    }
}
