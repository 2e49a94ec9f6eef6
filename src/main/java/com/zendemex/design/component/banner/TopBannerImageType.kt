package com.zendemex.design.component.banner

/**
 * How a top banner shows its image: full height at the end, or inset in a rounded box.
 */
enum class TopBannerImageType { Default, Alternative }
