/*
 * Turns an UnskipUiEvent into two commands: a tracking event that describes the unskip, and the
 * UnskipCommand that UnskipWeekMiddleware executes. This reducer never changes state, so it leaves
 * status untouched. UnskipInternalReducer later sets status to Ready when the result arrives.
 */
package com.zendemex.features.browsebycategories.ui.feature.skippedweek.reducer

import com.zendemex.core.browsebycategories.widgets.analytics.SkippedBrowseTrackingEvent
import com.zendemex.core.food.skippedstore.api.ui.analytics.event.SkippedStoreUnskipTrackingEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.analytics.model.AnalyticsCommand
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.model.UnskipCommand
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.model.UnskipUiEvent
import com.zendemex.support.tea.dslreducer.OperationsBuilder

class UnskipUiReducer : BrowseCategoryReducerComponent<UnskipUiEvent, BrowseCommand> {

    override fun reduce(
        event: UnskipUiEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<BrowseCommand>.() -> Unit) -> Unit
    ) {
        // Both commands are added in one block, the analytics command before the UnskipCommand.
        // The week id supplies both the subscription id and the week id fields of the tracking
        // event.
        commands {
            +AnalyticsCommand(
                SkippedBrowseTrackingEvent(
                    SkippedStoreUnskipTrackingEvent(
                        event.weekId.subscriptionId,
                        event.weekId.id,
                        event.screen,
                        currentState().categoryId,
                        currentState().subcategoryId
                    )
                )
            )
            +UnskipCommand(event.weekId)
        }
    }
}
