/*
 * Turns scroll events from the editable menu into analytics events and scrolls the view to a
 * recipe found by its label. Both methods read the menu item list from the shared `state`, so they
 * act on whatever list is current when they run. A stopped scroll goes through
 * `ScrollTrackingMapper`, and each event it returns is passed to `AnalyticsComponent`.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.delegate

import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.base.BaseEditableMenuAssociate
import com.zendemex.features.legacy.features.menu.editable.ui.component.AnalyticsComponent
import com.zendemex.features.legacy.features.menu.editable.ui.mapper.ScrollTrackingMapper
import com.zendemex.features.legacy.features.menu.editable.ui.model.MenuScrollState
import com.zendemex.features.legacy.features.menu.editable.ui.view.scroll.SmoothScrollStrategy
import com.zendemex.food.editableweek.domain.model.EditableWeekRecipeInfo
import javax.inject.Inject

internal class ScrollDelegate @Inject constructor(
    private val scrollTrackingMapper: ScrollTrackingMapper,
    private val analyticsComponent: AnalyticsComponent,
) : BaseEditableMenuAssociate(), MyMenuContract.Scroll.Listener {

    /**
     * Only a stopped scroll is tracked, using its last visible position. With 20 items, stopping
     * at position 19 yields one menu-end event, and stopping at 12 yields nothing to track.
     */
    override fun onScroll(menuScrollState: MenuScrollState) = when (menuScrollState) {
        is MenuScrollState.Stopped -> {
            scrollTrackingMapper.map(
                weekId = state.weekId,
                scrollPosition = menuScrollState.lastVisiblePosition,
                editableMenuItemList = state.editableMenuItemList,
            ).forEach(analyticsComponent::trackEvent)
        }
    }

    override fun scrollToRecipeLabel(labelHandle: String) {
        // The position is the index of the first recipe item whose label id equals `labelHandle`,
        // so if several recipes share a label, the earliest one wins.
        val scrollPosition = state.editableMenuItemList.indexOfFirst {
            it is EditableWeekRecipeInfo && it.recipeInfo.label?.id == labelHandle
        }
        view?.scroll(SmoothScrollStrategy(scrollPosition))
    }
}
