package com.zendemex.features.legacy.util.license

/**
 * One entry of the open source licences list: a library or file, its licence text and its address.
 * [type] is 0 for a file, 1 for a library.
 */
data class License(
    val name: String?,
    val type: Int,
    private val text: String?,
    val url: String?,
) {
    /** The licence text; empty when the entry has none. */
    val license: String get() = text.orEmpty()
}
