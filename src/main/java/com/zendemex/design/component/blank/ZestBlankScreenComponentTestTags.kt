package com.zendemex.design.component.blank

/**
 * Test tags of a [ZestBlankLayout]'s parts.
 */
data class ZestBlankScreenComponentTestTags(
    val image: String = "ZEST_BLANK_IMAGE",
    val title: String = "ZEST_BLANK_TITLE",
    val subtitle: String = "ZEST_BLANK_SUBTITLE",
    val primaryCta: String = "ZEST_BLANK_PRIMARY_CTA",
    val secondaryCta: String = "ZEST_BLANK_SECONDARY_CTA",
)
