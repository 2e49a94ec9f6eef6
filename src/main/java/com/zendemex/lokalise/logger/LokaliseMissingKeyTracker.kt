package com.zendemex.lokalise.logger

import timber.log.Timber

/**
 * Reports keys that Lokalise could not translate, each key and locale pair once, and at most
 * [maxTraces] of them per process, so a screen full of missing keys does not flood the log.
 */
class LokaliseMissingKeyTracker(private val maxTraces: Int) {

    private val reported = mutableSetOf<String>()

    fun trackMissingTranslation(key: String, locale: String) {
        val isNew = synchronized(reported) {
            reported.size < maxTraces && reported.add("$locale/$key")
        }
        if (isNew) Timber.tag("Lokalise").w("Missing translation for key %s in %s", key, locale)
    }
}
