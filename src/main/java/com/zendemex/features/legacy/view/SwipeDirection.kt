package com.zendemex.features.legacy.view

/**
 * Which way a [ConfigurableViewPager] may be swiped.
 */
enum class SwipeDirection {
    BOTH,
    LEFT,
    RIGHT,
    NONE,
}
