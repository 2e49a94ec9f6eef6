/*
 * Renders the reactivation my-menu tab from one state object. When an error model is set, it shows
 * only a centered retryable error. Otherwise it shows a lazy list with an optional reactivation
 * section at the top, followed by one card for each upcoming recipe. The section's measured height
 * is kept in local state and reported through onScroll together with the list's scroll position.
 * Taps on recipes and events from the section are passed to the caller's navigation and analytics
 * callbacks.
 */
package com.zendemex.features.reactivationmymenu.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import com.zendemex.core.reactivationsection.ui.composable.ReactivationSection
import com.zendemex.core.reactivationsection.ui.model.ReactivationSectionUiModel
import com.zendemex.core.reactivationsharedui.composable.RetryableError
import com.zendemex.core.reactivationsharedui.model.ErrorUiModel
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.domain.reactivation.tracking.ReactivationEvent
import com.zendemex.features.reactivationmymenu.ui.tea.ReactivationMyMenuTabState
import com.zendemex.navigation.Route
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RecipePosition

@Composable
fun ReactivationMyMenuScreen(
    state: ReactivationMyMenuTabState,
    onAnalyticsEvent: (ReactivationEvent) -> Unit,
    onNavigationRequest: (Route) -> Unit,
    onRetryClicked: () -> Unit,
    onScroll: (Float, Int, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the scroll position survives recomposition; it also keys the effect below, so
    // the collector restarts only if this object changes.
    val listState = rememberLazyListState()
    // It only changes when the section is laid out, so it is 0 until then and keeps its last
    // measured value if the section later disappears.
    var reactivationPlanItemHeight by remember { mutableStateOf(0f) }

    // Reports the reactivation plan item height together with the list scroll position
    LaunchedEffect(key1 = listState) {
        // Only changes to the index and offset pair cause an emission. The height is read inside
        // collect, not in the flow block, so a height change alone does not call onScroll; the new
        // height is sent on the next scroll.
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .collect { (firstVisibleItemIndex, firstVisibleItemScrollOffset) ->
                onScroll(reactivationPlanItemHeight, firstVisibleItemIndex, firstVisibleItemScrollOffset)
            }
    }

    // Any error other than EMPTY takes precedence, so the section and recipes are not shown even
    // if the state holds them.
    if (state.errorUiModel != ErrorUiModel.EMPTY) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The caller's modifier is already applied to the enclosing Box, so the error itself
            // gets a plain one.
            RetryableError(
                modifier = Modifier,
                errorUiModel = state.errorUiModel,
                onRetry = onRetryClicked,
            )
        }
    } else {
        LazyColumn(
            modifier = modifier,
            state = listState,
        ) {
            // When the section is shown, it takes list position 0. The first recipe is then list
            // item 1, and firstVisibleItemIndex counts the section.
            if (state.reactivationSectionUiModel != ReactivationSectionUiModel.EMPTY) {
                item {
                    MyMenuReactivationSection(
                        uiModel = state.reactivationSectionUiModel,
                        onAnalyticsEvent = onAnalyticsEvent,
                        onNavigationRequest = onNavigationRequest,
                        modifier = Modifier.fillMaxWidth().onGloballyPositioned {
                            // The layout height in pixels, converted to a Float for the onScroll
                            // signature.
                            reactivationPlanItemHeight = it.size.height.toFloat()
                        }.animateItem(),
                    )
                }
            }
            val recipes = state.comingUpNextMenuUiModel.recipes
            // index counts within recipes only, not within the list. With the section shown, the
            // first recipe has index 0 even though it is item 1 of the list.
            itemsIndexed(recipes) { index, recipe ->
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(
                            horizontal = ZestSpacing.small_2,
                            vertical = ZestSpacing.extraSmall,
                        )
                        .clickable {
                            // The flag is read at tap time, so the row stays clickable but does
                            // nothing while recipe clicks are disabled.
                            if (state.comingUpNextMenuUiModel.isClickableRecipeEnabled) {
                                onNavigationRequest(
                                    ProductDetailsFragmentRoute(
                                        recipeId = recipe.recipeId,
                                        recipePosition = RecipePosition(index),
                                        source = ProductDetailsFragmentRoute.Source.REACTIVATION_HOME,
                                    ),
                                )
                            }
                        }.testTag("recipeItem"),
                    contentAlignment = Alignment.TopStart,
                ) {
                    DeactivatedDeliveryRecipeCard(
                        model = recipe,
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth(),
                    )
                }
            }
        }
    }
}

/**
 * Wraps the shared section in a Surface with small elevation and inner padding.
 */
@Composable
private fun MyMenuReactivationSection(
    uiModel: ReactivationSectionUiModel,
    onAnalyticsEvent: (ReactivationEvent) -> Unit,
    onNavigationRequest: (Route) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        elevation = ZestElevation.small,
    ) {
        // Both callbacks are forwarded unchanged.
        ReactivationSection(
            model = uiModel,
            onAnalyticsEvent = { onAnalyticsEvent(it) },
            onNavigationRequest = { onNavigationRequest(it) },
            modifier = Modifier
                .padding(ZestSpacing.small_2),
        )
    }
}
