/*
 * Picks the single header button for a week from its delivery status: a text key, a colour preset
 * and an action type. Statuses with no header action get HeaderButtonUiModel.empty. Packing,
 * on-the-way and failed deliveries offer tracking only when tracking exists. Skipped and donated
 * weeks offer an undo only before cut-off. Ready-to-cook always shows a button, either tracking or
 * cooking.
 */
package com.zendemex.core.homedeliveries.ui.mapper.original

import com.zendemex.core.homedeliveries.ui.model.original.HeaderButtonUiModel
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel.Type
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel.Type.SelectMeals.ClickSource.CALENDAR_ROW_BUTTON
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HomeDeliveryHeaderButtonMapper @Inject constructor(private val stringProvider: StringProvider) {

    /**
     * Upcoming, Blocked, Undefined and ReadyForFeedback always map to the empty model. With no
     * else branch, a new status must be placed explicitly before this compiles.
     */
    fun apply(deliveryStatus: DeliveryStatus, weekId: String): HeaderButtonUiModel {
        return when (deliveryStatus) {
            DeliveryStatus.Upcoming,
            DeliveryStatus.Blocked,
            DeliveryStatus.Undefined,
            is DeliveryStatus.ReadyForFeedback,
            -> {
                HeaderButtonUiModel.empty
            }

            is DeliveryStatus.OnTheWay -> {
                // OnTheWay, Packing and Failed all share the tracking-or-nothing rule.
                mapPostCutOffButton(deliveryStatus.hasTracking, weekId)
            }

            is DeliveryStatus.Packing -> {
                mapPostCutOffButton(deliveryStatus.hasTracking, weekId)
            }

            is DeliveryStatus.Failed -> {
                mapPostCutOffButton(deliveryStatus.hasTracking, weekId)
            }

            is DeliveryStatus.ReadyToCook -> {
                mapReadyToCookButton(deliveryStatus.hasTracking, weekId, deliveryStatus)
            }

            is DeliveryStatus.Paused -> {
                // Paused and Donated share one helper and differ only in the text key and the undo
                // action type. Each undo action also receives the status.
                mapSkippedAndDonatedButtons(
                    deliveryStatus.isBeforeCutOff,
                    "mydeliveries.uabf.toolbar.unskip",
                    Type.UnSkipDelivery(weekId, deliveryStatus),
                )
            }

            is DeliveryStatus.Donated -> {
                mapSkippedAndDonatedButtons(
                    deliveryStatus.isBeforeCutOff,
                    "home.action.undonate.accessibility",
                    Type.UnDonateDelivery(weekId, deliveryStatus),
                )
            }

            is DeliveryStatus.UltimateUnpause -> {
                // Shown whatever the cut-off state: a primaryNegative button that opens meal
                // selection with the CALENDAR_ROW_BUTTON source.
                HeaderButtonUiModel(
                    buttonText = stringProvider.getString("deliveryStatus.ultimateunpause.button"),
                    buttonColors = ZestButtonDefaults.ColorPresets.primaryNegative,
                    buttonActionType = Type.SelectMeals(weekId, deliveryStatus, clickSource = CALENDAR_ROW_BUTTON),
                )
            }
        }
    }

    /**
     * If hasTracking is true, the result is a secondary track button; if false, the result is
     * empty. For example, a failed delivery without tracking shows no header button.
     */
    private fun mapPostCutOffButton(hasTracking: Boolean, weekId: String): HeaderButtonUiModel {
        return if (hasTracking) {
            HeaderButtonUiModel(
                buttonText = stringProvider.getString("home.action.track"),
                buttonColors = ZestButtonDefaults.ColorPresets.secondaryBrand,
                buttonActionType = Type.TrackDelivery(weekId),
            )
        } else {
            HeaderButtonUiModel.empty
        }
    }

    /**
     * isPreCutOff receives the status's isBeforeCutOff. False returns empty, so the undo
     * disappears once cut-off has passed.
     */
    private fun mapSkippedAndDonatedButtons(
        isPreCutOff: Boolean,
        buttonTextKey: String,
        buttonActionType: Type,
    ): HeaderButtonUiModel {
        return if (isPreCutOff) {
            HeaderButtonUiModel(
                buttonText = stringProvider.getString(buttonTextKey),
                buttonColors = ZestButtonDefaults.ColorPresets.primaryNegative,
                buttonActionType = buttonActionType,
            )
        } else {
            HeaderButtonUiModel.empty
        }
    }

    /**
     * Unlike the tracking-or-nothing rule, this never returns empty. hasTracking true gives track,
     * false gives cook meals with the status, and both use secondary colours.
     */
    private fun mapReadyToCookButton(hasTracking: Boolean, weekId: String, deliveryStatus: DeliveryStatus): HeaderButtonUiModel {
        val (textKey, buttonActionType) = if (hasTracking) {
            "home.action.track" to Type.TrackDelivery(weekId)
        } else {
            "home.action.cookit.accessibility" to Type.CookMeals(weekId, deliveryStatus)
        }
        return HeaderButtonUiModel(
            buttonText = stringProvider.getString(textKey),
            buttonColors = ZestButtonDefaults.ColorPresets.secondaryBrand,
            buttonActionType = buttonActionType,
        )
    }
}
