package com.zendemex.localisation.api.loggers

/**
 * Where localisation writes its diagnostic lines.
 */
interface LocalisationLogger {
    fun log(message: String)
}
