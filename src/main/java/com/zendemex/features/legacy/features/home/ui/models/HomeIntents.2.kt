package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.domain.models.HomeDeliveryModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.mvi.Intent

/**
 * Sealed, so a when over these intents can be checked for exhaustiveness; adding a subclass breaks
 * every such when that has no else branch.
 */
sealed class HomeIntents : Intent {
    sealed class Analytics : HomeIntents() {
        enum class InteractionType {
            CLICK, DISPLAY, CLOSE
        }

        data class TopBannerInteraction(
            val campaignCategory: String,
            val campaignId: String,
            val campaignName: String,
            val subscriptionId: String,
            val weekId: String,
            val interaction: InteractionType
        ) : Analytics()

        data class LogRecipeClick(
            val recipeId: String,
            val weekStatus: DeliveryStatus,
            val recipePosition: Int,
            val recipeName: String,
            val weekId: String,
            val recipeLabel: String?
        ) : Analytics()

        data class TrackAddRecipeClick(
            val weekId: String,
            val deliveryStatus: DeliveryStatus,
            val isMealsPreSelected: Boolean
        ) : Analytics()

        data class LogRecipeScrolled(val weekStatus: DeliveryStatus, val percentage: Int) : Analytics()
        data class LogOpenWeekLayoutClick(
            val weekId: String,
            val weekStatus: DeliveryStatus,
        ) : Analytics()
        object LogTrackDeliveryClick : Analytics()
        data object LogRecipeShareIconClick : Analytics()
        data class LogUltimateUnpauseSelectButtonClicked(val weekId: WeekId) : Analytics()
        data class LogUltimateUnpauseDeliveryStatusIfSeen(val deliveryModel: HomeDeliveryModel): Analytics()

        /**
         * The id is declared open here and overridden in each subclass, so it enters every
         * subclass's generated equals, hashCode and copy, while a handler can still read it from
         * the base type without matching the subclass.
         */
        sealed class ShowAllWeeksWithEditDeliveryActions(open val deliveryDateId: String) : Analytics() {
            data class TrackUnskip(override val deliveryDateId: String) : ShowAllWeeksWithEditDeliveryActions(deliveryDateId)
            data class TrackOpenEditDelivery(override val deliveryDateId: String) : ShowAllWeeksWithEditDeliveryActions(deliveryDateId)
            data class TrackSelectMeals(override val deliveryDateId: String) : ShowAllWeeksWithEditDeliveryActions(deliveryDateId)
        }
    }
}
