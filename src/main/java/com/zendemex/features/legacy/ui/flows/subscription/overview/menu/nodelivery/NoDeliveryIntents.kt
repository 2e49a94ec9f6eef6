package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model.NoDeliveryInfo
import com.zendemex.sharedui.view.ErrorPlaceholderType

/**
 * What happens on the page of a skipped or donated week: the screen's taps and visibility, the
 * loaded data, and the analytics to send.
 */
sealed class NoDeliveryIntents {

    data class LoadInitialData(val subscriptionId: String, val deliveryDateId: String) : NoDeliveryIntents()

    data class ShowNoDeliveryItems(val noDeliveryInfo: NoDeliveryInfo) : NoDeliveryIntents()

    data class ShowLoadInitialDataError(val errorPlaceholderType: ErrorPlaceholderType) : NoDeliveryIntents()

    data class Error(val throwable: Throwable) : NoDeliveryIntents()

    data class OnRecipeClick(val recipeId: String, val recipePosition: Int) : NoDeliveryIntents()

    data class ShowRecipePreview(val data: NoDeliveryPreviewData) : NoDeliveryIntents()

    /** The "see coming week" button of the placeholder. */
    object OnSeeUpcomingDeliveryClick : NoDeliveryIntents()

    object NavigateToUpcomingWeek : NoDeliveryIntents()

    /** Opens or closes the section of meals that would have been delivered. */
    object OnUndeliveredSectionToggle : NoDeliveryIntents()

    object ScrollToDeliveredMeals : NoDeliveryIntents()

    /** The page of week [deliveryDateId] came on screen. */
    data class OnMenuVisible(val deliveryDateId: String) : NoDeliveryIntents()

    /** The list item at [position] became completely visible. */
    data class OnItemVisible(val position: Int) : NoDeliveryIntents()

    data class OnNewLastVisibleItemSet(val position: Int) : NoDeliveryIntents()

    object ResetMenuScrollTracking : NoDeliveryIntents()

    object Ignore : NoDeliveryIntents()

    sealed class Analytics : NoDeliveryIntents() {
        data class TrackSeeComingWeek(val firstEditableWeekId: String) : Analytics()
        object TrackShowUndeliveredSectionClick : Analytics()
        object TrackAllMealsShown : Analytics()
        object TrackFirstAddonShown : Analytics()
        object TrackFullMenuShown : Analytics()
    }
}
