/*
 * Assembles the More Benefits section under a resolved title. It puts a refer-friends card first,
 * then adds whatever cards the loyalty mapper returns for the scenario.
 */
package com.zendemex.features.standalonewallet.landing.ui.mapper

import com.zendemex.businessdivision.BusinessDivisionProvider
import com.zendemex.core.customerwallet.api.ui.model.MoreBenefitsUiModel
import com.zendemex.features.standalonewallet.R
import com.zendemex.features.standalonewallet.domain.model.MoreBenefitsInfo
import com.zendemex.localisation.api.stringprovider.StringProvider

class MoreBenefitsUiModelMapper(
    private val stringProvider: StringProvider,
    private val loyaltyUiMapper: MoreBenefitsLoyaltyUiMapper,
    private val brandDivisionProvider: BusinessDivisionProvider,
) {

    internal fun apply(info: MoreBenefitsInfo): MoreBenefitsUiModel {
        // The referral card is always at index 0. If the loyalty mapper returns one card, the list
        // holds two entries.
        val benefits = buildList {
            // The description's {{brand}} placeholder is replaced with the brand name read from
            // the business division provider on each call.
            add(
                MoreBenefitsUiModel.MoreBenefitsCard.ReferFriends(
                    title = stringProvider.getString("wallet.moreBenefits.referal.title"),
                    description = stringProvider.getString("wallet.moreBenefits.referal.description")
                        .replace("{{brand}}", brandDivisionProvider.get().brand.brandName),
                    iconRes = R.drawable.ic_dinner_family,
                    backgroundTint = R.drawable.ic_bg_whisk,
                ),
            )
            // Loyalty cards are appended after the referral card in the order the loyalty mapper
            // returns them.
            addAll(
                loyaltyUiMapper.apply(info.loyaltyScenario),
            )

        }
        return MoreBenefitsUiModel(
            title = stringProvider.getString("wallet.moreBenefits.title"),
            benefits = benefits,
        )
    }
}
