/*
 * Builds a benefit's details ui model from flat Params. apply collects localised article strings
 * in a fixed order: kind, free shipping, shipped boxes, expiry. It copies the title, multi-week
 * discounts, button and position through unchanged. kindArticle picks the string key for the first
 * article from the benefit type.
 */
package com.zendemex.features.benefitdrawer.drawer.ui.mapper

import com.zendemex.benefitcard.api.ui.model.BenefitCta
import com.zendemex.benefitcard.api.ui.model.MultiWeekBenefitUiModel
import com.zendemex.domain.customerwallet.model.BenefitType
import com.zendemex.domain.customerwallet.model.isAddon
import com.zendemex.domain.customerwallet.model.isPremiumMeal
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerDetailsUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * The details screen of one benefit: the card's title, and as articles what the benefit gives, its
 * free shipping, the boxes already used and its expiry; the card's button and a way back.
 */
class BenefitDrawerDetailsMapper(
    private val stringProvider: StringProvider,
) {

    fun apply(params: Params): BenefitDrawerDetailsUiModel {
        val articles = buildList {
            add(stringProvider.getString(kindArticle(params.benefitType)))
            if (params.includesFreeShipping) add(stringProvider.getString("benefitDrawer.details.freeShipping"))
            // The count replaces the [COUNT] placeholder, so 3 shipped boxes put 3 where [COUNT]
            // stood; zero or negative counts add no article.
            if (params.shippedBoxes > 0) {
                add(stringProvider.getString("benefitDrawer.details.shippedBoxes").replace("[COUNT]", params.shippedBoxes.toString()))
            }
            // A null or blank expiry adds nothing; otherwise the raw text is added as given, not
            // looked up as a key.
            params.expiryDate?.takeIf { it.isNotBlank() }?.let(::add)
        }
        return BenefitDrawerDetailsUiModel(
            title = params.title,
            multiWeekBenefitUiModel = params.multiWeekDiscounts,
            benefitConflictDescription = null,
            articles = articles,
            primaryCta = params.primaryCta,
            backButtonText = stringProvider.getString("benefitDrawer.details.back"),
            position = params.position,
        )
    }

    /**
     * Checks run in order: free shipping first, then premium meal, then addon. Any other type
     * falls back to the box article.
     */
    private fun kindArticle(type: BenefitType): String = when {
        type == BenefitType.FREE_SHIPPING -> "benefitDrawer.details.kind.shipping"
        type.isPremiumMeal() -> "benefitDrawer.details.kind.premium"
        type.isAddon() -> "benefitDrawer.details.kind.addon"
        else -> "benefitDrawer.details.kind.box"
    }

    /** [expiryDate] is the card's expiry line; [redeemByDate] the benefit's own expiry. */
    data class Params(
        val benefitType: BenefitType,
        val includesFreeShipping: Boolean,
        val expiryDate: String?,
        val redeemByDate: String?,
        val shippedBoxes: Int,
        val title: String,
        val multiWeekDiscounts: MultiWeekBenefitUiModel?,
        val primaryCta: BenefitCta?,
        val position: Int,
    )
}
