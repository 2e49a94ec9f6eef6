package com.zendemex.localisation.api.loggers

/**
 * Records a translation key that was read.
 */
interface KeyLogger {
    fun logKey(key: String)
}
