/*
 * Builds the benefit details screen from a benefit's type, source and box-rule count. It fills two
 * string lists, the details and what the benefit applies to, and returns them with the titles and
 * the image in a DiscountDetailsUiModel.
 */
package com.zendemex.features.standalonewallet.landing.ui.mapper

import com.zendemex.domain.customerwallet.model.BenefitSource
import com.zendemex.domain.customerwallet.model.BenefitType
import com.zendemex.domain.customerwallet.model.isAddon
import com.zendemex.domain.customerwallet.model.isPremiumMeal
import com.zendemex.features.standalonewallet.R
import com.zendemex.features.standalonewallet.landing.ui.model.DiscountDetailsUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * The details screen of a benefit: what it gives (by its type and the number of boxes it covers),
 * where it comes from, and what it applies to. A "LINK" in a line becomes the terms link.
 */
class DiscountDetailsUiModelMapper(
    private val stringProvider: StringProvider,
) {

    fun apply(params: Params): DiscountDetailsUiModel {
        // The details are built in a fixed order: box coverage, then the loyalty line (only for
        // LOYALTY benefits), then the one-of-a-kind line, then the terms.
        val details = buildList {
            add(
                when {
                    // With boxRulesSize = 3, "[COUNT]" in the "many" string becomes "3". With 1, 0
                    // or a negative count, the "one" string is used as is.
                    params.boxRulesSize > 1 ->
                        stringProvider.getString("wallet.details.boxes.many").replace("[COUNT]", params.boxRulesSize.toString())
                    else -> stringProvider.getString("wallet.details.boxes.one")
                },
            )
            if (params.benefitSource == BenefitSource.LOYALTY) add(stringProvider.getString("wallet.details.source.loyalty"))
            add(stringProvider.getString("wallet.details.oneOfAKind"))
            add(stringProvider.getString("wallet.details.terms"))
        }
        // The first matching branch wins, so FREE_SHIPPING is checked before the add-on and
        // premium tests. A type that matches none of them falls back to the box line.
        val applicability = listOf(
            when {
                params.benefitType == BenefitType.FREE_SHIPPING -> stringProvider.getString("wallet.details.applies.shipping")
                params.benefitType.isAddon() -> stringProvider.getString("wallet.details.applies.addons")
                params.benefitType.isPremiumMeal() -> stringProvider.getString("wallet.details.applies.premium")
                else -> stringProvider.getString("wallet.details.applies.box")
            },
        )
        // Free shipping gets the truck icon; every other type gets the discount icon. The
        // background is always white.
        return DiscountDetailsUiModel(
            title = stringProvider.getString("wallet.details.title"),
            image = if (params.benefitType == BenefitType.FREE_SHIPPING) R.drawable.ic_benefits_truck else R.drawable.ic_benefits_discount,
            backgroundColor = android.R.color.white,
            detailsTitle = stringProvider.getString("wallet.details.detailsTitle"),
            details = details,
            applicabilityTitle = stringProvider.getString("wallet.details.applicabilityTitle"),
            applicability = applicability,
        )
    }

    data class Params(
        val benefitType: BenefitType,
        val benefitSource: BenefitSource,
        val benefitIndex: Int,
        val boxRulesSize: Int,
    )
}
