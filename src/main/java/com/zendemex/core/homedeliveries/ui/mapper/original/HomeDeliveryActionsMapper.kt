/*
 * Turns a week's delivery status into the ordered list of action buttons for that week on the home
 * deliveries screen. apply picks a private builder for the status. Each builder looks up the
 * button text through the string provider and pairs it with a colour preset and an action type
 * that carries the week id. Only the two ready states, Upcoming and a paused week before cut-off
 * produce buttons; every other status yields an empty list. The edit-delivery title is resolved
 * once per mapper instance from the weekly navigation variation and reused after that.
 */
package com.zendemex.core.homedeliveries.ui.mapper.original

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.homedeliveries.api.ui.model.original.HomeDeliveryActionButtonUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.weekly.nav.bar.api.GetWeeklyNavigationVariation
import com.zendemex.weekly.nav.bar.model.WeeklyNavigationVariation
import javax.inject.Inject

class HomeDeliveryActionsMapper @Inject constructor(
    private val stringProvider: SimpleStringProvider,
    private val getWeeklyNavigationVariation: GetWeeklyNavigationVariation,
) {

    /**
     * Computed lazily on first read, so the variation is queried and the string fetched at most
     * once per instance, and later calls keep that value. CONTROL and EDIT_DELIVERY_CTA resolve
     * the same key and only SKIP_CTA differs. Only the Upcoming path reads it.
     */
    private val editDeliveryButtonTitle: String by lazy {
        when (getWeeklyNavigationVariation.getVariation()) {
            WeeklyNavigationVariation.CONTROL -> {
                stringProvider.getString(
                    "mydeliveries.manageweek.managebuttontext"
                )
            }
            WeeklyNavigationVariation.SKIP_CTA -> {
                stringProvider.getString(
                    "home.action.skip"
                )
            }
            WeeklyNavigationVariation.EDIT_DELIVERY_CTA -> {
                stringProvider.getString(
                    "mydeliveries.manageweek.managebuttontext"
                )
            }
        }
    }

    /**
     * Returns zero, one or two buttons in display order. isWeekFullyRated only affects
     * ReadyForFeedback and ReadyToCook.
     */
    fun apply(deliveryStatus: DeliveryStatus, weekId: String, isWeekFullyRated: Boolean): List<HomeDeliveryActionButtonUiModel> {
        // With no else branch the when must name every status, so adding a status fails
        // compilation here instead of silently getting no buttons.
        return when (deliveryStatus) {
            is DeliveryStatus.ReadyForFeedback -> readyToCookButtonUiModels(deliveryStatus, weekId, isWeekFullyRated)
            is DeliveryStatus.ReadyToCook -> readyToCookButtonUiModels(deliveryStatus, weekId, isWeekFullyRated)
            DeliveryStatus.Upcoming -> availableForChangesListActionButton(deliveryStatus, weekId)
            is DeliveryStatus.Paused -> {
                // A paused week past cut-off gets no actions; before cut-off it gets only the
                // view-menu button.
                if (deliveryStatus.isBeforeCutOff) {
                    pausedBeforeCutOffListActionButton(weekId)
                } else {
                    emptyList()
                }
            }
            DeliveryStatus.Blocked,
            is DeliveryStatus.Donated,
            is DeliveryStatus.Failed,
            is DeliveryStatus.OnTheWay,
            is DeliveryStatus.Packing,
            is DeliveryStatus.UltimateUnpause,
            DeliveryStatus.Undefined -> {
                emptyList()
            }
        }
    }

    /**
     * Shared by ReadyForFeedback and ReadyToCook. For example, isWeekFullyRated false gives [rate
     * meals (primary), delivery support (secondary)], while true drops rate meals and leaves only
     * delivery support.
     */
    private fun readyToCookButtonUiModels(deliveryStatus: DeliveryStatus, weekId: String, isWeekFullyRated: Boolean): List<HomeDeliveryActionButtonUiModel> {
        return if (isWeekFullyRated) {
            listOf(createDeliverySupportButtonUiModel(weekId))
        } else {
            listOf(createRateMealsButtonUiModel(weekId, deliveryStatus), createDeliverySupportButtonUiModel(weekId))
        }
    }

    /**
     * The status is passed into RateDelivery so the action handler knows which ready state the tap
     * came from.
     */
    private fun createRateMealsButtonUiModel(weekId: String, deliveryStatus: DeliveryStatus): HomeDeliveryActionButtonUiModel {
        return HomeDeliveryActionButtonUiModel(
            buttonText = stringProvider.getString("home.action.customerFeedback.rateMeals"),
            buttonColors = ZestButtonDefaults.ColorPresets.primaryBrand,
            type = HomeDeliveryActionsUiModel.Type.RateDelivery(weekId, deliveryStatus),
        )
    }

    private fun createDeliverySupportButtonUiModel(weekId: String): HomeDeliveryActionButtonUiModel {
        return HomeDeliveryActionButtonUiModel(
            buttonText = stringProvider.getString("deliveryCheckIn.deliverysupport.button"),
            buttonColors = ZestButtonDefaults.ColorPresets.secondaryBrand,
            type = HomeDeliveryActionsUiModel.Type.DeliveryCheckIn(weekId),
        )
    }

    /**
     * Select meals comes first with primary colours and the WEEK_ACTIONS_BUTTON click source, then
     * edit delivery with secondary colours; list order is display order.
     */
    private fun availableForChangesListActionButton(deliveryStatus: DeliveryStatus, weekId: String): List<HomeDeliveryActionButtonUiModel> {
        val selectMealsButton = HomeDeliveryActionButtonUiModel(
            buttonText = stringProvider.getString("home.action.change.accessibility"),
            buttonColors = ZestButtonDefaults.ColorPresets.primaryBrand,
            type = HomeDeliveryActionsUiModel.Type.SelectMeals(
                weekId,
                deliveryStatus,
                clickSource = HomeDeliveryActionsUiModel.Type.SelectMeals.ClickSource.WEEK_ACTIONS_BUTTON,
            ),
        )
        val editDeliveryButton = HomeDeliveryActionButtonUiModel(
            buttonText = editDeliveryButtonTitle,
            buttonColors = ZestButtonDefaults.ColorPresets.secondaryBrand,
            type = HomeDeliveryActionsUiModel.Type.EditDelivery(weekId),
        )
        return listOf(selectMealsButton, editDeliveryButton)
    }

    /**
     * Always a single secondary button whose action is SkippedStore for the week.
     */
    private fun pausedBeforeCutOffListActionButton(weekId: String): List<HomeDeliveryActionButtonUiModel> {
        val button = HomeDeliveryActionButtonUiModel(
            buttonText = stringProvider.getString("home.delivery-action.view-menu"),
            buttonColors = ZestButtonDefaults.ColorPresets.secondaryBrand,
            type = HomeDeliveryActionsUiModel.Type.SkippedStore(weekId),
        )
        return listOf(button)
    }
}
