package com.zendemex.design.component.pager

import androidx.compose.foundation.pager.PagerState

/**
 * The scroll position of a Zest pager or carousel, made by [rememberZestPagerState]; screens move
 * it from code with [animateScrollToPage].
 */
class ZestPagerState internal constructor(internal val pagerState: PagerState) {

    /** The page that is most visible. */
    val currentPage: Int get() = pagerState.currentPage

    /** Scrolls, animated, to [page]. */
    suspend fun animateScrollToPage(page: Int) {
        pagerState.animateScrollToPage(page)
    }
}
