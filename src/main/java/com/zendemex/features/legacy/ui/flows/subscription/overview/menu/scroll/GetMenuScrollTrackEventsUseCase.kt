package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll

import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The scroll milestones reached now that [Params.visiblePosition] is completely visible and not
 * tracked before: all meals seen (the last meal is at or above it), the first add-on seen, and the
 * full menu seen (the last item is at or above it).
 */
class GetMenuScrollTrackEventsUseCase @Inject constructor() :
    UseCase<GetMenuScrollTrackEventsUseCase.Params, List<MenuScrollTrackEvent>> {

    data class Params(
        val scrollItems: List<MenuScrollItemModel?>,
        val menuScrollTrackingState: MenuScrollTrackingState,
        val visiblePosition: Int,
    )

    override fun get(params: Params): Single<List<MenuScrollTrackEvent>> = Single.fromCallable {
        val items = params.scrollItems
        val state = params.menuScrollTrackingState
        val position = params.visiblePosition
        val lastMeal = items.indexOfLast { it != null && !it.isAddon }
        val firstAddon = items.indexOfFirst { it?.isAddon == true }
        val lastItem = items.indexOfLast { it != null }
        buildList {
            if (!state.allMealsShown && lastMeal >= 0 && position >= lastMeal) add(MenuScrollTrackEvent.ALL_MEALS_SHOWN)
            if (!state.firstAddonShown && firstAddon >= 0 && position >= firstAddon) add(MenuScrollTrackEvent.FIRST_ADDON_SHOWN)
            if (!state.fullMenuShown && lastItem >= 0 && position >= lastItem) add(MenuScrollTrackEvent.FULL_MENU_SHOWN)
        }
    }
}
