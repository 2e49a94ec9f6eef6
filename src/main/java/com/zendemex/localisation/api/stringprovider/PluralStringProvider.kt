package com.zendemex.localisation.api.stringprovider

/**
 * Reads the plural form of a localised string that fits [count].
 */
interface PluralStringProvider {
    fun getQuantityString(key: String, count: Int): String
}
