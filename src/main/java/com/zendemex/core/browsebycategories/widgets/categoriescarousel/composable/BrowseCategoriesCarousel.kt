/*
 * Renders a horizontally scrolling row of category tiles from a carousel model, each tile showing
 * a 64 dp cropped image above its name. The public carousel composable owns the list state and a
 * remembered flag that limits swipe analytics, then hands every category to a tile along with the
 * model's subscription and the category's position. A tile reports a tap twice, first to the
 * caller's callback with the subcategory and parent ids, then as a parent-category click event.
 * When disabled, tiles ignore taps and are drawn through applyAlpha with isEnabled false.
 */
package com.zendemex.core.browsebycategories.widgets.categoriescarousel.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseCategoriesCarouselUiModel
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseCategoryCarouselUiModel
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.composable.applyAlpha
import com.zendemex.core.browsebycategories.widgets.composable.load
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.wrappers.zestRipple

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BrowseCategoriesCarousel(
    categoryCarousel: BrowseCategoryCarouselUiModel,
    analyticsActions: StoreAnalyticsAction,
    onClickItem: (String, String) -> Unit,
    isEnabled: Boolean = true,
) {
    // A model equal to EMPTY composes nothing, not even the row's bottom padding.
    if (categoryCarousel != BrowseCategoryCarouselUiModel.EMPTY) {
        val lazyListState = rememberLazyListState()
        // The flag lives only while this branch stays in composition, so if the model turns EMPTY
        // and back, the next swipe is reported again.
        val isScrolledForAnalytics = remember { mutableStateOf(false) }

        // Report the swipe only once, on the first scroll of the carousel
        if (lazyListState.isScrollInProgress && !isScrolledForAnalytics.value) {
            analyticsActions.onSwipeParentCategory()
            // Setting the flag in the same pass stops the recompositions that follow during that
            // one scroll from firing the event again.
            isScrolledForAnalytics.value = true
        }
        // Providing null here turns off the overscroll effect for this row only.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = ZestSpacing.small_2),
                state = lazyListState,
                contentPadding = PaddingValues(horizontal = ZestSpacing.small_2),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(
                    space = ZestSpacing.small_2,
                    Alignment.CenterHorizontally
                )
            ) {
                // Items are keyed by position, since no key is given.
                items(categoryCarousel.categories) { category ->
                    Category(
                        subscription = categoryCarousel.subscription,
                        category = category,
                        onClickItem = onClickItem,
                        index = categoryCarousel.categories.indexOf(category),
                        analyticsActions = analyticsActions,
                        isEnabled = isEnabled
                    )
                }
            }
        }
    }
}

@Composable
private fun CategoryImage(category: BrowseCategoriesCarouselUiModel) {
    // One size drives both the load request and the drawn box, so the fetched image matches the
    // space it fills.
    val imageSize = 64.dp
    val image = category.image.load(imageSize, "CategoriesCarousel")

    Box(modifier = Modifier.size(imageSize), contentAlignment = Alignment.Center) {
        // When load returns null the box still holds the 64 dp square, so the names in an
        // image-less tile line up with those in the other tiles.
        image?.let {
            Image(
                painter = it,
                contentDescription = null,
                modifier = Modifier
                    .size(imageSize),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
internal fun Category(
    subscription: String,
    category: BrowseCategoriesCarouselUiModel,
    onClickItem: (String, String) -> Unit,
    index: Int,
    analyticsActions: StoreAnalyticsAction,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
) {
    // The fixed width bounds the name text below, which therefore wraps and truncates within 80
    // dp.
    val categoryItemWidth = 80.dp
    // The remembered interaction source keeps ripple state across recompositions; the unbounded
    // ripple can draw past the tile's edges.
    val interactionSource = remember { MutableInteractionSource() }

    Column(modifier = modifier
        .width(categoryItemWidth)
        .clickable(
            interactionSource = interactionSource,
            indication = zestRipple(bounded = false),
            enabled = isEnabled
        ) {
            // The callback runs before the analytics call; a null subcategory id is passed as an
            // empty string, while the parent id is passed as is.
            onClickItem(category.subcategoryId.orEmpty(), category.parentId)
            analyticsActions.onParentCategoryClick(
                BrowseClickActionInfo(
                    subscriptionPreset = subscription,
                    categoryId = category.parentId,
                    categoryLabel = category.name,
                    position = index
                )
            )
        }
        .wrapContentHeight()
        .applyAlpha(isEnabled = isEnabled),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        CategoryImage(category = category)
        Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))

        // Long names wrap to at most two centered lines and end in an ellipsis.
        Text(
            text = category.name,
            style = ZestTextStyle.bodySmallBold,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            color = Functional.neutral800,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
