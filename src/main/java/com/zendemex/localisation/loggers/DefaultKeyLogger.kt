package com.zendemex.localisation.loggers

import com.zendemex.localisation.api.domain.TranslationTrackerFlagState
import com.zendemex.localisation.api.domain.TranslationTrackingConfig
import com.zendemex.localisation.api.loggers.KeyLogger
import com.zendemex.localisation.api.loggers.LocalisationLogger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * While the tracker flag is on, logs each distinct key the first time it is read, up to the
 * configured maxTraces keys per process.
 */
@Singleton
class DefaultKeyLogger @Inject constructor(
    private val flagState: TranslationTrackerFlagState,
    private val config: TranslationTrackingConfig,
    private val logger: LocalisationLogger,
) : KeyLogger {

    private val loggedKeys = mutableSetOf<String>()

    override fun logKey(key: String) {
        if (!flagState.isEnabled) return
        val isNew = synchronized(loggedKeys) {
            loggedKeys.size < config.data.maxTraces && loggedKeys.add(key)
        }
        if (isNew) logger.log("Translation key read: $key")
    }
}
