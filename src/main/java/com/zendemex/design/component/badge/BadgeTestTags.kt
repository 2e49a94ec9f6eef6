package com.zendemex.design.component.badge

/**
 * Test tags of a badge: the root, its container and its content.
 */
data class BadgeTestTags(
    val rootTestTag: String = "ZEST_BADGE_ROOT",
    val badgeContainerTag: String = "${rootTestTag}_CONTAINER",
    val badgeTag: String = "${rootTestTag}_BADGE",
)
