/*
 * Suspending reporter contract for decoded errors and plain message strings.
 */
package com.galtezo.externalnativemodules

public interface ErrorReporterModule {
    public suspend fun reportError(error: SerializedError)
    public suspend fun reportMessage(message: String)
}
