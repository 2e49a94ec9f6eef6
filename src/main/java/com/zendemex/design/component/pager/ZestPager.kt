package com.zendemex.design.component.pager

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing

/**
 * The Zest pager: one page a model of [items], drawn by [itemContent] with the page index, with
 * [padding] dp on both sides and [itemSpacing] dp between pages, and (with [showIndicator]) a dot
 * a page below, the current one in [dotActiveColor]. A page whose model's isVisible turns false
 * leaves with [exitTransition]. [onPageChange] hears each page that becomes current, the first
 * one included.
 *
 * Other names screens use: entries and data for [items]; contentProvider for [itemContent];
 * pageSpacing for [itemSpacing]; horizontalContentPadding for [padding]; pagerIndicatorColor for
 * [dotActiveColor]; onPageSelected for [onPageChange].
 */
@Composable
fun ZestPager(
    items: List<ZestPagerUiModel>? = null,
    itemContent: (@Composable (Int) -> Unit)? = null,
    modifier: Modifier = Modifier,
    itemSpacing: Int? = null,
    padding: Int? = null,
    showIndicator: Boolean = true,
    dotActiveColor: Color? = null,
    exitTransition: ExitTransition = fadeOut(),
    entries: List<ZestPagerUiModel>? = null,
    data: List<ZestPagerUiModel>? = null,
    contentProvider: (@Composable (Int) -> Unit)? = null,
    pageSpacing: Int? = null,
    horizontalContentPadding: Int? = null,
    pagerIndicatorColor: Color? = null,
    onPageSelected: ((Int) -> Unit)? = null,
    onPageChange: (Int) -> Unit = {},
) {
    val pages = items ?: entries ?: data.orEmpty()
    val content = itemContent ?: contentProvider ?: {}
    val activeColor = dotActiveColor ?: pagerIndicatorColor ?: ZestColor.Functional.primary600
    val pageChanged by rememberUpdatedState(onPageSelected ?: onPageChange)
    val state = rememberPagerState(pageCount = { pages.size })

    LaunchedEffect(state) {
        snapshotFlow { state.currentPage }.collect { pageChanged(it) }
    }

    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        HorizontalPager(
            state = state,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = (horizontalContentPadding ?: padding ?: DEFAULT_PADDING).dp),
            pageSpacing = (pageSpacing ?: itemSpacing ?: DEFAULT_SPACING).dp,
        ) { index ->
            val page = pages.getOrNull(index)
            if (page != null) {
                AnimatedVisibility(visibleState = page.isVisible, exit = exitTransition) {
                    content(index)
                }
            }
        }
        if (showIndicator && pages.size > 1) {
            Row(
                modifier = Modifier.padding(top = ZestSpacing.small_1),
                horizontalArrangement = Arrangement.spacedBy(ZestSpacing.extraSmall),
            ) {
                repeat(pages.size) { index ->
                    Box(
                        modifier = Modifier
                            .size(DOT_SIZE)
                            .background(
                                if (index == state.currentPage) activeColor else ZestColor.Functional.neutral400,
                                CircleShape,
                            ),
                    )
                }
            }
        }
    }
}

private const val DEFAULT_PADDING = 16
private const val DEFAULT_SPACING = 8
private val DOT_SIZE = 8.dp
