/*
 * Chooses the HelloShare success panel model. It branches first on whether freebies are folded
 * into HelloShare, then on whether a CDP translation is present. Each branch builds a default
 * model from localised strings. A translation other than EMPTY then passes through the CDP mapper,
 * which overrides title, subtitle and primary CTA where translated. The folded-in branch uses only
 * the credit amount and always offers upcoming meals as its secondary action. The plain branch
 * uses discount and credit, and offers sending a freebie while any remain.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.core.hellofriends.domain.model.HelloShareDiscountCredit
import com.zendemex.core.hellofriends.domain.model.ReferralAmount
import com.zendemex.features.sharingpanel.R
import com.zendemex.features.sharingpanel.ui.model.SharingPanelAction
import com.zendemex.features.sharingpanel.ui.model.SharingPanelSuccessUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.SharingPanelRoute
import javax.inject.Inject

class HelloShareSharingPanelSuccessUiMapper @Inject constructor(
    private val cdpSuccessMapper: HelloShareSharingPanelSuccessCDPUiMapper,
    private val stringProvider: StringProvider,
    private val buildConfigProvider: BuildConfigProvider,
) {
    fun getSuccessUiModel(
        freebieCount: Int,
        discountCredit: HelloShareDiscountCredit,
        isFreebieIntoHelloShareEnabled: Boolean,
        translation: SharingPanelRoute.CDPDiscountSchemeTranslation,
    ): SharingPanelSuccessUiModel =
        if (isFreebieIntoHelloShareEnabled) {
            getSharingPanelSuccessUiModelForFIH(
                credit = discountCredit.credit,
                translation = translation,
            )
        } else {
            getSharingPanelSuccessUiModelForHelloShare(freebieCount, discountCredit, translation)
        }

    private fun getSharingPanelSuccessUiModelForFIH(
        credit: ReferralAmount,
        translation: SharingPanelRoute.CDPDiscountSchemeTranslation,
    ) = if (translation != SharingPanelRoute.CDPDiscountSchemeTranslation.EMPTY) {
        // The default model is built here as well so the CDP mapper has values to fall back on.
        // The poster and secondary action passed in match the default's, so this result differs
        // from the default only in translated texts and CTA.
        cdpSuccessMapper.getSuccessUiModel(
            translation = translation,
            secondaryButtonAction = getButtonActionSeeUpcomingMeals(),
            poster = R.drawable.ic_two_people_box,
            defaultSharingPanelSuccessUiModel = getDefaultSharingPanelSuccessUiModelForFIH(credit),
        )
    } else {
        getDefaultSharingPanelSuccessUiModelForFIH(credit)
    }

    /**
     * Reuses the freebie panel's freebies-left title key. The subtitle and the CTA have their own
     * freebie-into-HelloShare keys.
     */
    private fun getDefaultSharingPanelSuccessUiModelForFIH(
        credit: ReferralAmount,
    ) = SharingPanelSuccessUiModel(
        title = stringProvider.getString("hellofriends.sharingPanel.freebies.success.freebiesLeft.title"),
        subtitle = getSubtitleForFreebieIntoHelloShare(credit),
        poster = R.drawable.ic_two_people_box,
        primaryButtonAction = SharingPanelAction.SendDiscount(
            stringProvider.getString("hellofriends.sharingPanel.freebieIntoHelloShare.success.sendFreebieCTA"),
        ),
        secondaryButtonAction = getButtonActionSeeUpcomingMeals(),
    )

    /**
     * Creates a new action on each call. Both branches use it for the upcoming-meals button with
     * the editable-week deep link.
     */
    private fun getButtonActionSeeUpcomingMeals() = SharingPanelAction.SeeUpcomingMeals(
        stringProvider.getString("hellofriends.sharingPanel.freebies.success.seeUpcomingMealsCTA"),
        getEditableWeekDeepLinkUrl(),
    )

    private fun getSharingPanelSuccessUiModelForHelloShare(
        freebieCount: Int,
        discountCredit: HelloShareDiscountCredit,
        translation: SharingPanelRoute.CDPDiscountSchemeTranslation,
    ) = if (translation != SharingPanelRoute.CDPDiscountSchemeTranslation.EMPTY) {
        cdpSuccessMapper.getSuccessUiModel(
            translation = translation,
            secondaryButtonAction = getSecondaryAction(freebieCount),
            poster = R.drawable.ic_helloshare_sharing_panel_success,
            defaultSharingPanelSuccessUiModel = getDefaultSharingPanelSuccessUiModelForHelloShare(
                discountCredit = discountCredit,
                freebieCount = freebieCount,
            ),
        )
    } else {
        getDefaultSharingPanelSuccessUiModelForHelloShare(discountCredit, freebieCount)
    }

    private fun getDefaultSharingPanelSuccessUiModelForHelloShare(
        discountCredit: HelloShareDiscountCredit,
        freebieCount: Int,
    ) =
        SharingPanelSuccessUiModel(
            title = stringProvider.getString("hellofriends.sharingPanel.helloShare.success.title"),
            subtitle = stringProvider.getString("hellofriends.sharingPanel.helloShare.success.description")
                .replace(DISCOUNT_PLACEHOLDER, discountCredit.discount.getFormattedAmount())
                .replace(CREDIT_PLACEHOLDER, discountCredit.credit.getFormattedAmount()),
            poster = R.drawable.ic_helloshare_sharing_panel_success,
            primaryButtonAction = SharingPanelAction.SendDiscount(
                stringProvider.getString("hellofriends.sharingPanel.helloShare.success.sendDiscountCTA"),
            ),
            secondaryButtonAction = getSecondaryAction(freebieCount),
        )

    /**
     * Only the credit placeholder is filled, so a [DISCOUNT] token in this text would stay as
     * written.
     */
    private fun getSubtitleForFreebieIntoHelloShare(
        credit: ReferralAmount,
    ) =
        stringProvider.getString("hellofriends.sharingPanel.freebieIntoHelloShare.success.description")
            .replace(CREDIT_PLACEHOLDER, credit.getFormattedAmount())

    /**
     * Any positive count offers sending a freebie; zero or negative counts switch to the
     * upcoming-meals link. For example, freebieCount 2 gives SendFreebie and 0 gives
     * SeeUpcomingMeals.
     */
    private fun getSecondaryAction(freebieCount: Int): SharingPanelAction =
        when {
            freebieCount > 0 -> SharingPanelAction.SendFreebie(
                stringProvider.getString("hellofriends.sharingPanel.helloShare.success.sendFreebieCTA"),
            )
            else -> getButtonActionSeeUpcomingMeals()
        }

    private fun getEditableWeekDeepLinkUrl(): String {
        return "${buildConfigProvider.brand}://${EDITABLE_WEEK_LINK}"
    }

    companion object {
        private const val DISCOUNT_PLACEHOLDER = "[DISCOUNT]"
        private const val CREDIT_PLACEHOLDER = "[CREDIT]"
        private const val EDITABLE_WEEK_LINK = "subscriptions/editableWeek"
    }
}
