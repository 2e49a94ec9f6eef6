package com.zendemex.data.configuration.model.feature

/**
 * The kinds of configured banners, by the [type] a banner's configuration names.
 */
enum class BannerType(val type: String) {
    TOP_BANNER("topBanner"),
    BIG("big"),
    SMALL("small"),
    COOKBOOK("cookbook"),
    UNKNOWN("");

    companion object {
        /** The banner type named [type]; [UNKNOWN] for a name no type has. */
        fun from(type: String): BannerType = entries.firstOrNull { it.type.equals(type, ignoreCase = true) } ?: UNKNOWN
    }
}
