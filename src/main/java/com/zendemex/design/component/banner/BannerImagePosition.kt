package com.zendemex.design.component.banner

/**
 * Which side of a small banner its image sits on.
 */
enum class BannerImagePosition { START, END }
