/*
 * Holds a home header's title key, link title key and link URL as an immutable value whose
 * equality, hashing and text form are written out by hand over all three strings.
 */
package com.zendemex.home.config.api.model

class Header(
    val titleKey: String,
    val linkTitleKey: String,
    val linkURL: String
) {
    companion object {
        /**
         * Shared placeholder with all fields empty; any Header built from three empty strings
         * equals it.
         */
        val EMPTY = Header(titleKey = "", linkTitleKey = "", linkURL = "")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Header) return false

        if (titleKey != other.titleKey) return false
        if (linkTitleKey != other.linkTitleKey) return false
        if (linkURL != other.linkURL) return false

        return true
    }

    override fun hashCode(): Int {
        var result = titleKey.hashCode()
        result = 31 * result + linkTitleKey.hashCode()
        result = 31 * result + linkURL.hashCode()
        return result
    }

    override fun toString(): String {
        return "Header(titleKey=$titleKey, linkTitleKey=$linkTitleKey, linkURL=$linkURL)"
    }
}
