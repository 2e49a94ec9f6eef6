package com.zendemex.design.component.carousel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.pager.ZestPagerState
import com.zendemex.design.component.pager.rememberZestPagerState
import com.zendemex.design.foundation.ZestSpacing

/**
 * The Zest carousel: a horizontal pager of [items], each drawn by [content] with its index inside
 * [contentPadding], between [startPadding] and [endPadding] with [itemSpacing] between pages.
 * [contentSize] decides whether the next page peeks in. A fling moves one page at a time unless
 * [isEndToEndScrollingAllowed], when it may run to either end. A model whose isVisible turns
 * false leaves animated. [onPageChanged] hears each page that becomes current, the first one
 * included. [state] moves it from code; without one the carousel keeps its own.
 *
 * Other names screens use: pagesItems for [items], pageContent for [content], pagerState for
 * [state].
 */
@Composable
fun ZestCarousel(
    items: List<ZestCarouselUiModel>? = null,
    modifier: Modifier = Modifier,
    state: ZestPagerState? = null,
    itemSpacing: Dp = ZestSpacing.small_1,
    startPadding: Dp = ZestSpacing.small_2,
    endPadding: Dp = ZestSpacing.small_2,
    contentPadding: Dp = ZestSpacing.none,
    contentSize: CarouselContentSize = CarouselContentSize.PEEK,
    isEndToEndScrollingAllowed: Boolean = true,
    userScrollEnabled: Boolean = true,
    onPageChanged: (Int) -> Unit = {},
    pagesItems: List<ZestCarouselUiModel>? = null,
    pageContent: (@Composable (Int) -> Unit)? = null,
    pagerState: ZestPagerState? = null,
    content: (@Composable (Int) -> Unit)? = null,
) {
    val pages = items ?: pagesItems.orEmpty()
    val drawPage = content ?: pageContent ?: {}
    val zestState = state ?: pagerState ?: rememberZestPagerState(pageCount = { pages.size })
    val pager = zestState.pagerState
    val pageChanged by rememberUpdatedState(onPageChanged)

    LaunchedEffect(pager) {
        snapshotFlow { pager.currentPage }.collect { pageChanged(it) }
    }

    val peek = if (contentSize == CarouselContentSize.PEEK) PEEK_WIDTH else 0.dp
    HorizontalPager(
        state = pager,
        modifier = modifier,
        contentPadding = PaddingValues(start = startPadding, end = endPadding + peek),
        pageSpacing = itemSpacing,
        userScrollEnabled = userScrollEnabled,
        flingBehavior = PagerDefaults.flingBehavior(
            state = pager,
            pagerSnapDistance = PagerSnapDistance.atMost(if (isEndToEndScrollingAllowed) pages.size.coerceAtLeast(1) else 1),
        ),
    ) { index ->
        val page = pages.getOrNull(index)
        if (page != null) {
            AnimatedVisibility(visibleState = page.isVisible) {
                Box(modifier = Modifier.padding(contentPadding)) { drawPage(index) }
            }
        }
    }
}

private val PEEK_WIDTH = 32.dp
