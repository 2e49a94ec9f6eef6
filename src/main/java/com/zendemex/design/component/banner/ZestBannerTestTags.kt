package com.zendemex.design.component.banner

/**
 * Test tags of a banner's parts, all starting with [prefix].
 */
data class ZestBannerTestTags(val prefix: String = "ZEST_BANNER") {
    val container: String get() = "${prefix}_CONTAINER"
    val title: String get() = "${prefix}_TITLE"
    val subtitle: String get() = "${prefix}_SUBTITLE"
    val image: String get() = "${prefix}_IMAGE"
}
