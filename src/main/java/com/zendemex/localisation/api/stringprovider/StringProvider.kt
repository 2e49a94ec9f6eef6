package com.zendemex.localisation.api.stringprovider

/**
 * Every way of reading a localised string. [Default] serves code that cannot be injected (composables,
 * static helpers): it reads through the provider the app installed at start, and answers the key itself
 * until one is installed.
 */
interface StringProvider :
    SimpleStringProvider,
    FormattedStringProvider,
    PluralStringProvider,
    PluralFormattedStringProvider {

    companion object Default : StringProvider {
        @Volatile
        private var installed: StringProvider? = null

        /**
         * Makes [provider] the one [Default] reads through.
         */
        fun install(provider: StringProvider) {
            installed = provider
        }

        override fun getString(key: String): String = installed?.getString(key) ?: key

        override fun getString(key: String, vararg objects: Any): String =
            installed?.getString(key, *objects) ?: key

        override fun getQuantityString(key: String, count: Int): String =
            installed?.getQuantityString(key, count) ?: key

        override fun getQuantityString(key: String, count: Int, vararg objects: Any): String =
            installed?.getQuantityString(key, count, *objects) ?: key
    }
}
