/*
 * Renders a horizontally scrolling row of fixed-width category tiles that snaps on fling and
 * reports the first swipe to an analytics action. One LazyListState is shared by the swipe check,
 * the snap layout provider and the LazyRow, so all three see the same scroll position. A tap on a
 * tile hands that tile's item to the caller's callback.
 */
package com.zendemex.widgets.categoriescarousel.presentation.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.sharedui.view.composable.snapPositionByOffset

import kotlinx.collections.immutable.ImmutableList

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CategoriesCarousel(
    categories: ImmutableList<CategoriesCarouselItem>,
    modifier: Modifier = Modifier,
    action: StoreAnalyticsAction = StoreAnalyticsAction(),
    onCategoryClick: (CategoriesCarouselItem) -> Unit = {},
    testTag: String = "categories-carousel",
) {
    val lazyListState = rememberLazyListState()

    // The swipe is reported only once per composition lifetime.
    var hasSwiped by remember { mutableStateOf(false) }
    // The check runs during composition, so every recomposition while scrolling is still in
    // progress reaches it; setting the flag right after the call keeps those recompositions from
    // repeating onSwipeParentCategory.
    if (lazyListState.isScrollInProgress && !hasSwiped) {
        action.onSwipeParentCategory()
        hasSwiped = true
    }

    val snapPosition = snapPositionByOffset(0.7f)
    // Keyed on lazyListState alone, so the provider is built once per list state.
    val snapLayoutInfoProvider = remember(lazyListState) {
        SnapLayoutInfoProvider(
            lazyListState = lazyListState,
            snapPosition = snapPosition,
        )
    }

    // Providing null switches off the overscroll effect for everything inside, so the row shows no
    // stretch or glow at its ends.
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null,
    ) {
        // Edge padding equals the gap between tiles, so the outer margins match the spacing, and
        // CenterHorizontally centres the tiles when they are narrower than the row.
        LazyRow(
            modifier = modifier.testTag(testTag),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = ZestSpacing.small_2),
            horizontalArrangement = Arrangement.spacedBy(
                space = ZestSpacing.small_2,
                alignment = Alignment.CenterHorizontally,
            ),
            flingBehavior = rememberSnapFlingBehavior(snapLayoutInfoProvider),
        ) {
            // LazyRow keys must be unique, so two items with the same categoryId would fail at
            // layout. Tile tags append the index, so the third tile of the default tag is
            // "categories-carousel2".
            itemsIndexed(
                items = categories,
                key = { _, category -> category.categoryId },
            ) { index, item ->
                CategoriesCarouselTile(
                    name = item.name,
                    icon = item.image,
                    modifier = Modifier.width(112.dp).testTag(testTag + index),
                    onClick = {
                        onCategoryClick(item)
                    },
                )
            }
        }
    }
}
