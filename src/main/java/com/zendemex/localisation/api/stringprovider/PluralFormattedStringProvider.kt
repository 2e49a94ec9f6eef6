package com.zendemex.localisation.api.stringprovider

/**
 * Reads the plural form that fits [count] and fills in the format arguments.
 */
interface PluralFormattedStringProvider {
    fun getQuantityString(key: String, count: Int, vararg objects: Any): String
}
