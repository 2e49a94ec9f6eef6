/*
 * Renders a scrollable drawer of parent categories, each with a header and a grid of sub-category
 * pills, and separately a standalone error message. CategoryDrawer lays out one ParentCategory per
 * list entry. Each ParentCategory draws its header, then passes its preset and sub-categories to
 * SubCategoryPills inside the grid. The same click callback and StoreAnalyticsAction are handed
 * down unchanged to every SubCategoryPillView, so pill clicks and analytics reach the caller's
 * objects. Scroll position lives in one LazyListState, which both the list and the end-of-list
 * analytics hook read.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorydrawer.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.composable.OnFirstTimeReachedTheEnd
import com.zendemex.core.browsebycategories.widgets.composable.load
import com.zendemex.core.browsebycategories.widgets.subcategorypill.composable.SubCategoryPillView
import com.zendemex.core.browsebycategories.widgets.subcategorypill.model.SubCategoryPillUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.model.CategoryDrawerUiModel
import com.zendemex.route.CategoryDrawerRoute

@Composable
fun CategoryDrawer(
    categoryDrawer: List<CategoryDrawerUiModel>,
    analyticsActions: StoreAnalyticsAction,
    onSubCategoryPillClickListener: (route: CategoryDrawerRoute.Result) -> Unit
) {
    // The state is remembered so it survives recomposition, and the LazyColumn and the end-reached
    // hook below share this one instance.
    val lazyListState: LazyListState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier
            // support nested scrolling for AndroidViews
            .nestedScroll(rememberNestedScrollInteropConnection()),
        state = lazyListState,
        contentPadding = PaddingValues(vertical = ZestSpacing.small_2)
    ) {
        // Each list entry becomes one ParentCategory item, so an empty list draws only the
        // vertical content padding. The lambda parameter shadows the list's name, so inside it
        // categoryDrawer is a single model.
        items(categoryDrawer) { categoryDrawer ->
            ParentCategory(
                category = categoryDrawer,
                onSubCategoryPillClickListener = onSubCategoryPillClickListener,
                analyticsActions = analyticsActions
            )
        }
    }

    // The hook observes the same state the list scrolls, so onScrolledToEnd is driven by scroll
    // progress rather than by which items are composed.
    lazyListState.OnFirstTimeReachedTheEnd {
        analyticsActions.onScrolledToEnd()
    }
}

/**
 * Called inside the grid's content lambda, where each model emits one padded Box, so the grid
 * receives its pill children in list order. Only the emitted composables matter, not the values
 * map returns.
 */
@Composable
private fun SubCategoryPills(
    subscriptionPreset: String,
    subCategories: List<SubCategoryPillUiModel>,
    onSubCategoryPillClickListener: (route: CategoryDrawerRoute.Result) -> Unit,
    analyticsActions: StoreAnalyticsAction
) {
    subCategories.map { model ->
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .padding(
                    horizontal = ZestSpacing.extraExtraSmall,
                    vertical = ZestSpacing.extraSmall
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The category-level preset is applied to every pill of that category.
            SubCategoryPillView(
                subscriptionPreset = subscriptionPreset,
                categoryPillUiModel = model,
                onPillClick = onSubCategoryPillClickListener,
                analyticsActions = analyticsActions
            )
        }
    }
}

/**
 * The top padding spaces consecutive categories apart. The first category also gets the
 * LazyColumn's vertical content padding above it.
 */
@Composable
internal fun ParentCategory(
    category: CategoryDrawerUiModel,
    onSubCategoryPillClickListener: (route: CategoryDrawerRoute.Result) -> Unit,
    analyticsActions: StoreAnalyticsAction
) {
    Column(
        modifier = Modifier
            .wrapContentSize()
            .padding(top = ZestSpacing.medium_2),
        horizontalAlignment = Alignment.Start
    ) {
        ParentCategoryHeader(
            model = category,
            modifier = Modifier
                .padding(start = ZestSpacing.small_2)
        )
        // Fixed gap between the header and the pill grid.
        Spacer(Modifier.size(ZestSpacing.extraSmall))
        FlowLayoutStaggeredSubCategoryGrid(
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = ZestSpacing.extraSmall)
        ) {
            SubCategoryPills(
                category.subscriptionPreset,
                category.subCategories,
                onSubCategoryPillClickListener,
                analyticsActions
            )
        }
    }
}

/**
 * Header row of icon and name. The empty clearAndSetSemantics block removes the semantics of the
 * whole row, so accessibility services skip both the image and the name.
 */
@Composable
private fun ParentCategoryHeader(
    model: CategoryDrawerUiModel,
    modifier: Modifier = Modifier
) {
    // One value sizes both the image load request and the drawn Image: 32dp is requested and 32dp
    // is drawn, and ContentScale.Crop fills that square.
    val size = 32.dp

    val painter = model.image.load(
        size = size,
        screenName = "CategoryDrawer"
    )

    Row(
        modifier = modifier
            .wrapContentWidth()
            .clearAndSetSemantics {
                // nothing should be announced by accessibility services
            },
        verticalAlignment = Alignment.Bottom
    ) {
        // load can return null, and then the header shows only the name, with no icon and no end
        // padding before the text.
        painter?.let {
            Image(
                painter = it,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = ZestSpacing.extraSmall)
                    .size(size),
                contentScale = ContentScale.Crop
            )
        }
        // Long category names are limited to a single line.
        Text(
            text = model.name,
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.headlineMedium,
            maxLines = 1
        )
    }
}

/**
 * Shows full-width, horizontally centered warning-colored text of up to three lines. It does not
 * use the drawer's list, state or callbacks.
 */
@Composable
fun ShowErrorMessage(message: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(ZestSpacing.small_1),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            color = ZestColor.Functional.warning700,
            style = ZestTextStyle.headlineMedium,
            maxLines = 3
        )
    }
}
