package com.zendemex.localisation.loggers

import com.zendemex.localisation.api.loggers.LocalisationLogger
import timber.log.Timber

/**
 * Release builds: localisation lines go to Timber only.
 */
class LocalisationTimber : LocalisationLogger {
    override fun log(message: String) {
        Timber.tag(TAG).d(message)
    }

    internal companion object {
        const val TAG = "Localisation"
    }
}
