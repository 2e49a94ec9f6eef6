package com.zendemex.design.component.carousel

/**
 * How wide a [ZestCarousel] page is: [PEEK] leaves room for the next page to show at the end,
 * [FILL] gives each page the whole width between the carousel's paddings.
 */
enum class CarouselContentSize {
    PEEK,
    FILL,
}
