package com.zendemex.localisation.api.stringprovider

/**
 * Reads a localised string by its translation key and fills in the format arguments.
 */
interface FormattedStringProvider {
    fun getString(key: String, vararg objects: Any): String
}
