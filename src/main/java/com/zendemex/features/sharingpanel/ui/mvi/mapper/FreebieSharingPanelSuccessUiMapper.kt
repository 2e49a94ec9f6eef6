/*
 * Builds the success-state model for the freebie sharing panel and picks one of two layouts by how
 * many freebies remain. With freebies left, the subtitle shows the count, the primary button sends
 * a freebie and the secondary button sends a discount. With none left, the subtitle shows the
 * formatted discount and credit amounts, the primary button sends a discount and the secondary
 * button deep-links to upcoming meals. Both layouts use the same poster.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.core.hellofriends.domain.model.HelloShareDiscountCredit
import com.zendemex.features.sharingpanel.R
import com.zendemex.features.sharingpanel.ui.model.SharingPanelAction
import com.zendemex.features.sharingpanel.ui.model.SharingPanelSuccessUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class FreebieSharingPanelSuccessUiMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val buildConfigProvider: BuildConfigProvider,
) {
    /**
     * Only a positive count takes the freebies-left branch. Zero and negative counts fall through
     * to the discount layout, which ignores freebieCount. For example, 1 gives the freebie layout
     * and 0 gives the discount one.
     */
    fun getSuccessUiModel(freebieCount: Int, discountCredit: HelloShareDiscountCredit): SharingPanelSuccessUiModel =
        if (freebieCount > 0) {
            getSuccessUiModelWithFreebiesLeft(freebieCount)
        } else {
            getSuccessUiModelWithoutFreebiesLeft(discountCredit)
        }

    private fun getSuccessUiModelWithFreebiesLeft(freebieCount: Int): SharingPanelSuccessUiModel {
        return SharingPanelSuccessUiModel(
            title = stringProvider.getString("hellofriends.sharingPanel.freebies.success.freebiesLeft.title"),
            subtitle = stringProvider.getString("hellofriends.sharingPanel.freebies.success.freebiesLeft.description")
                .replace(BOX_COUNT_PLACEHOLDER, freebieCount.toString()),
            poster = R.drawable.ic_two_people_box,
            primaryButtonAction = SharingPanelAction.SendFreebie(
                stringProvider.getString("hellofriends.sharingPanel.freebies.success.sendFreebieCTA"),
            ),
            secondaryButtonAction = SharingPanelAction.SendDiscount(
                stringProvider.getString("hellofriends.sharingPanel.freebies.success.sendDiscountCTA"),
            ),
        )
    }

    private fun getSuccessUiModelWithoutFreebiesLeft(discountCredit: HelloShareDiscountCredit): SharingPanelSuccessUiModel {
        return SharingPanelSuccessUiModel(
            title = stringProvider.getString("hellofriends.sharingPanel.freebies.success.noFreebiesLeft.title"),
            subtitle = stringProvider.getString("hellofriends.sharingPanel.freebies.success.noFreebiesLeft.description")
                .replace("[DISCOUNT]", discountCredit.discount.getFormattedAmount())
                .replace("[CREDIT]", discountCredit.credit.getFormattedAmount()),
            poster = R.drawable.ic_two_people_box,
            primaryButtonAction = SharingPanelAction.SendDiscount(
                stringProvider.getString("hellofriends.sharingPanel.freebies.success.sendDiscountCTA"),
            ),
            secondaryButtonAction = SharingPanelAction.SeeUpcomingMeals(
                stringProvider.getString("hellofriends.sharingPanel.freebies.success.seeUpcomingMealsCTA"),
                getEditableWeekDeepLinkUrl(),
            ),
        )
    }

    private fun getEditableWeekDeepLinkUrl(): String {
        return "${buildConfigProvider.brand}://${EDITABLE_WEEK_LINK}"
    }

    companion object {
        private const val BOX_COUNT_PLACEHOLDER = "[BOX_COUNT]"
        private const val EDITABLE_WEEK_LINK = "subscriptions/editableWeek"
    }
}
