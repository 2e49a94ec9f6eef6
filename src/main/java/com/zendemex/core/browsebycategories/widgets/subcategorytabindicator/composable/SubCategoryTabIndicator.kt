/*
 * Shows a horizontally scrolling row of subcategory pills built from a tab-indicator model, and
 * shows nothing when the model equals EMPTY. The row and the scroll helper share one
 * LazyListState. The row uses it to report the first scroll to analytics, and the helper uses it
 * to animate the row to the pill whose handle matches the selected id. Each pill gets the model's
 * subscription preset, the click listener, the analytics actions and the enabled flag.
 */
package com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.subcategorypill.composable.SubCategoryPillView
import com.zendemex.core.browsebycategories.widgets.subcategorypill.model.SubCategoryPillUiModel
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.route.CategoryDrawerRoute

@Composable
fun SubCategoriesTabIndicator(
    categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
    analyticsActions: StoreAnalyticsAction,
    isEnabled: Boolean = true,
    onSubcategoryPillClickListener: (CategoryDrawerRoute.Result) -> Unit
) {
    // The model is compared with equals, so any model equal to EMPTY returns before any state is
    // remembered and before the scroll effect starts.
    if (categoryTabIndicatorUiModel == CategoryTabIndicatorUiModel.EMPTY) return

    val listState = rememberLazyListState()
    var hasDetectedSwipe by remember { mutableStateOf(false) }

    // Report the first swipe only once per composition lifetime
    if (listState.isScrollInProgress && !hasDetectedSwipe) {
        analyticsActions.onSwipeSubCategory()
        hasDetectedSwipe = true
    }

    LazyRow(
        modifier = Modifier
            .padding(vertical = ZestSpacing.extraSmall)
            .testTag("TAG_BROWSE_SUBCATEGORY_ROOT_VIEW"),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.extraSmall),
        contentPadding = PaddingValues(horizontal = ZestSpacing.small_2)
    ) {
        // Each key is built from the pill's handle, so handles must be unique within the list,
        // because LazyRow rejects duplicate keys.
        items(categoryTabIndicatorUiModel.subCategories, key = { "subcategoryPill-${it.handle}" }) { subcategoryPillUiModel ->
            SubCategoryPillView(
                categoryTabIndicatorUiModel.subscriptionPreset,
                subcategoryPillUiModel,
                onSubcategoryPillClickListener,
                analyticsActions,
                isEnabled
            )
        }
    }

    // This passes the same listState that the LazyRow uses, so the animated scroll moves the
    // visible row.
    categoryTabIndicatorUiModel.subCategories.ScrollToPill(
        categoryTabIndicatorUiModel.selectedSubCategoryId,
        listState
    )
}

@Composable
private fun List<SubCategoryPillUiModel>.ScrollToPill(
    selectedSubCategoryId: String?,
    listState: LazyListState
) {
    // This is -1 when no handle matches the selected id. For example, with handles a, b and c and
    // a selected id of c, the index is 2.
    val displayIndex = indexOfFirst { it.handle == selectedSubCategoryId }

    // Scroll only when the selected pill exists in the list
    LaunchedEffect(displayIndex) {
        // The effect is keyed only on the index, so it restarts only when the index changes. A new
        // list with the selected pill at the same index does not scroll again.
        if (displayIndex >= 0) {
            listState.animateScrollToItem(displayIndex)
        }
    }
}
