package com.zendemex.localisation.loggers

import com.zendemex.debug.logger.DebugLogger
import com.zendemex.localisation.api.loggers.LocalisationLogger

/**
 * Debug builds: localisation lines go to the debug log, where the debug tools can show them.
 */
class LocalisationDebugLogger(private val debugLogger: DebugLogger) : LocalisationLogger {
    override fun log(message: String) {
        debugLogger.log(LocalisationTimber.TAG, message)
    }
}
