/*
 * Contract for reading the asset at a given path into one string.
 */
package com.zendemex.widgetframework.repository.fallback

internal interface AssetsLoader {
    fun load(path: String): String
}
