package com.zendemex.design.component.pager

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * A [ZestPagerState] kept across recompositions, starting at [initialPage]. [pageCount] is read
 * whenever the pager lays out, so it may follow a state list that grows or shrinks.
 */
@Composable
fun rememberZestPagerState(initialPage: Int = 0, pageCount: () -> Int): ZestPagerState {
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = pageCount)
    return remember(pagerState) { ZestPagerState(pagerState) }
}
