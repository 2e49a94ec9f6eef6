/*
 * Converts a domain EditDeliveryButtonInfo into the EditDeliveryButtonUiModel bound by
 * EditDeliveryButton, resolving every label through StringProvider keys. An EditDelivery info
 * picks the badge variant when showBadge is true, and DeliveryCheckIn yields the support button.
 * Anything else yields NoButton, so the view hides itself.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit

import com.zendemex.domain.delivery.edit.EditDeliveryButtonInfo
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class EditDeliveryButtonMapper @Inject constructor(private val stringProvider: StringProvider) {

    fun apply(model: EditDeliveryButtonInfo): EditDeliveryButtonUiModel =
        when (model) {
            is EditDeliveryButtonInfo.EditDelivery -> {
                if (model.showBadge) {
                    getEditDeliveryButtonWithBadgeUiModel()
                } else {
                    getEditDeliveryButtonUiModel()
                }
            }

            is EditDeliveryButtonInfo.DeliveryCheckIn -> getDeliveryCheckInModel()

            else -> EditDeliveryButtonUiModel.NoButton
        }

    /**
     * The accessibility text is the title, as this variant shows no badge.
     */
    private fun getEditDeliveryButtonUiModel() = EditDeliveryButtonUiModel.EditDelivery.Normal(
        title = stringProvider.getString("mydeliveries.manageweek.managebuttontext"),
        accessibility = stringProvider.getString("mydeliveries.manageweek.managebuttontext")
    )

    /**
     * The content description appends the badge's accessibility text to the title, separated by
     * one space, so screen readers announce the badge the title omits. badgeText fills the badge
     * after its delayed reveal.
     */
    private fun getEditDeliveryButtonWithBadgeUiModel() = EditDeliveryButtonUiModel.EditDelivery.WithBadge(
        title = stringProvider.getString("mydeliveries.manageweek.managebuttontext"),
        accessibility = stringProvider.getString("mydeliveries.manageweek.managebuttontext") +
            " " +
            stringProvider.getString("mydeliveries.manageweek.onboarding.badgeaccessibilitytext"),
        badgeText = stringProvider.getString("mydeliveries.manageweek.onboarding.badgetext")
    )

    /**
     * Title and content description resolve from the same key.
     */
    private fun getDeliveryCheckInModel() = EditDeliveryButtonUiModel.DeliveryCheckIn(
        title = stringProvider.getString("deliveryCheckIn.deliverysupport.button"),
        accessibility = stringProvider.getString("deliveryCheckIn.deliverysupport.button")
    )
}
