/*
 * Turns each analytics UI event from the browse-by-categories screens into tracking commands and
 * does nothing else. Each event goes through the when below, which picks the matching tracking
 * event and wraps it in an AnalyticsCommand. The branch adds that command inside the commands
 * builder. The reducer never calls currentState or state, so browse state is left exactly as it
 * was. The commands are carried out elsewhere.
 */
package com.zendemex.features.browsebycategories.ui.feature.analytics.reducer

import com.zendemex.core.browsebycategories.widgets.analytics.CategoryDrawerClickTrackingEvent
import com.zendemex.core.browsebycategories.widgets.analytics.CrossSellCarrouselsBrowseAllClickTrackingEvent
import com.zendemex.core.browsebycategories.widgets.analytics.CrossSellingCarouselSwipeTrackingEvent
import com.zendemex.core.browsebycategories.widgets.analytics.OnConfirmOrderTrackingEvent
import com.zendemex.core.browsebycategories.widgets.analytics.ParentCategoryPageTrackingClickEvent
import com.zendemex.core.browsebycategories.widgets.analytics.ParentCategorySwipeTrackingEvent
import com.zendemex.core.browsebycategories.widgets.analytics.ScrollEntirePageTrackingEvent
import com.zendemex.core.browsebycategories.widgets.analytics.SubCategoryPageTrackingClickEvent
import com.zendemex.core.browsebycategories.widgets.analytics.SubCategorySwipeTrackingEvent
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.analytics.model.AnalyticsCommand
import com.zendemex.features.browsebycategories.ui.feature.analytics.model.AnalyticsUiEvent
import com.zendemex.support.tea.dslreducer.OperationsBuilder

/**
 * Reducer component for the browse-category feature that accepts only AnalyticsUiEvent and can
 * emit only AnalyticsCommand, so analytics handling stays apart from the other browse reducers.
 */
class AnalyticsUiReducer : BrowseCategoryReducerComponent<AnalyticsUiEvent, AnalyticsCommand> {
    /**
     * Gets its result purely through the commands callback: each call adds the AnalyticsCommand
     * built in the lambda with unary plus. currentState and state are part of the shared reducer
     * signature but are not touched here.
     */
    override fun reduce(
        event: AnalyticsUiEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<AnalyticsCommand>.() -> Unit) -> Unit,
    ) {
        // Each event type listed here adds exactly one AnalyticsCommand in a single commands call.
        // Most branches pass weekId.id, while the click and confirm-order branches pass the whole
        // weekId.
        when (event) {
            is AnalyticsUiEvent.CategoryDrawerTapped ->
                commands { +AnalyticsCommand(CategoryDrawerClickTrackingEvent(event.weekId.id, event.screen)) }
            is AnalyticsUiEvent.CrossSellCarrouselBrowseAllTapped -> {
                // The browse-all tap sends both the parent and the subcategory label with the
                // screen, so the tracking event records which carousel's browse-all was tapped.
                commands {
                    +AnalyticsCommand(
                        CrossSellCarrouselsBrowseAllClickTrackingEvent(
                            event.weekId.id,
                            event.parentCategoryLabel,
                            event.subCategoryLabel,
                            event.screen,
                        ),
                    )
                }
            }
            is AnalyticsUiEvent.ParentCategorySwiped ->
                commands { +AnalyticsCommand(ParentCategorySwipeTrackingEvent(event.weekId.id)) }
            is AnalyticsUiEvent.SubCategorySwiped ->
                commands { +AnalyticsCommand(SubCategorySwipeTrackingEvent(event.weekId.id, event.screen)) }
            is AnalyticsUiEvent.CrossSellingCarouselSwiped ->
                commands {
                    +AnalyticsCommand(
                        CrossSellingCarouselSwipeTrackingEvent(
                            event.weekId.id,
                            event.categoryId,
                            event.subcategoryId,
                            event.screen,
                        ),
                    )
                }
            is AnalyticsUiEvent.ScrolledToEnd ->
                commands { +AnalyticsCommand(ScrollEntirePageTrackingEvent(event.weekId.id, event.screen)) }
            is AnalyticsUiEvent.ParentCategoryClick -> {
                // A parent-category click packs its details into a BrowseClickActionInfo. Here
                // position is the parent position, and the subcategory fields are left out, so
                // they keep their default values. It also sends no screen, unlike the subcategory
                // click below.
                commands {
                    +AnalyticsCommand(
                        ParentCategoryPageTrackingClickEvent(
                            weekId = event.weekId,
                            browseClickActionInfo = BrowseClickActionInfo(
                                subscriptionPreset = event.subscriptionPreset,
                                categoryId = event.categoryId,
                                categoryLabel = event.categoryLabel,
                                position = event.parentPosition,
                            ),
                        ),
                    )
                }
            }
            is AnalyticsUiEvent.SubCategoryClick -> {
                // For a subcategory click, position is the subcategory's own position and
                // parentPosition is the parent category's position. For example, a subcategory at
                // position 2 under a category at position 0 sends position 2 and parentPosition 0.
                commands {
                    +AnalyticsCommand(
                        SubCategoryPageTrackingClickEvent(
                            weekId = event.weekId,
                            browseClickActionInfo = BrowseClickActionInfo(
                                subscriptionPreset = event.subscriptionPreset,
                                categoryId = event.categoryId,
                                categoryLabel = event.categoryLabel,
                                position = event.subCategoryPosition,
                                subcategoryId = event.subCategoryId,
                                subcategoryLabel = event.subCategoryLabel,
                                parentPosition = event.categoryPosition,
                            ),
                            screen = event.screen,
                        ),
                    )
                }
            }

            is AnalyticsUiEvent.ConfirmOrder ->
                commands {
                    +AnalyticsCommand(
                        OnConfirmOrderTrackingEvent(
                            weekId = event.weekId,
                            confirmOrder = event.confirmOrder,
                            screen = event.screen,
                            mealStep = event.mealStep,
                        ),
                    )
                }
        }
    }
}
