package com.zendemex.localisation.api.stringprovider

/**
 * Reads a localised string by its translation key.
 */
interface SimpleStringProvider {
    fun getString(key: String): String
}
