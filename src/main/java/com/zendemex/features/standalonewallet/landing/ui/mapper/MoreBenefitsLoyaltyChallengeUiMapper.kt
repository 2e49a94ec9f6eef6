/*
 * Builds the one loyalty-challenge card for the More Benefits section from a
 * LoyaltyScenario.Challenge. The title, icon and background are fixed, and the description depends
 * on whether the customer is already enrolled.
 */
package com.zendemex.features.standalonewallet.landing.ui.mapper

import com.zendemex.businessdivision.BusinessDivisionProvider
import com.zendemex.core.customerwallet.api.domain.model.LoyaltyScenario
import com.zendemex.core.customerwallet.api.ui.model.MoreBenefitsUiModel
import com.zendemex.features.standalonewallet.R
import com.zendemex.localisation.api.stringprovider.StringProvider

class MoreBenefitsLoyaltyChallengeUiMapper(
    private val stringProvider: StringProvider,
    private val businessDivisionProvider: BusinessDivisionProvider,
) {

    /**
     * Always returns a one-element list. With an enrolled challenge, for example, the list holds
     * one card with the enrolled description.
     */
    fun apply(item: LoyaltyScenario.Challenge): List<MoreBenefitsUiModel.MoreBenefitsCard.LoyaltyChallenge> =
        listOf(
            MoreBenefitsUiModel.MoreBenefitsCard.LoyaltyChallenge(
                title = stringProvider.getString("wallet.moreBenefits.rewards.title"),
                iconRes = R.drawable.ic_trophy_star_loyalty_program,
                description = getChallengeDescription(item.enrollmentExists),
                backgroundTint = R.drawable.ic_bg_whisk,
            ),
        )

    private fun getChallengeDescription(enrollmentExists: Boolean): String {
        return if (enrollmentExists) {
            stringProvider.getString("wallet.moreBenefits.rewards.enrolled.description")
        } else {
            // Only the unenrolled text has its {{brand}} placeholder replaced, using the current
            // business division's brand name. The enrolled text is returned as resolved.
            stringProvider.getString("wallet.moreBenefits.rewards.unenrolled.description")
                .replace("{{brand}}", businessDivisionProvider.get().brand.brandName)
        }
    }
}
