package com.zendemex.design.component.rating

/**
 * Test tags of the Zest rating bar: its row ([rootTag], to which screens append their own
 * suffix) and each star, numbered from 1.
 */
object ZestRatingBarTags {
    const val rootTag: String = "ZEST_RATING_BAR"

    fun star(value: Int): String = "${rootTag}_STAR_$value"
}
