// Stand-in for the Lokalise Android SDK, which Maven Central does not serve: wraps a context so that its
// resources are read in the Lokalise locale.
package com.lokalise.sdk

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration

class LokaliseContextWrapper private constructor(base: Context) : ContextWrapper(base) {
    companion object {
        /**
         * Returns [context] itself while no Lokalise locale is set, else a context configured for it.
         */
        fun wrap(context: Context): Context {
            val locale = Lokalise.locale ?: return context
            val configuration = Configuration(context.resources.configuration).apply { setLocale(locale) }
            return LokaliseContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
