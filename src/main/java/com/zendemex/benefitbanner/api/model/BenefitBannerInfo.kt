/*
 * Models banner content as text for cart, title and count for store, a keyed card banner, or
 * nothing.
 */
package com.zendemex.benefitbanner.api.model

import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel

/**
 * Sealed, so a when over these four variants needs no else branch.
 */
sealed class BenefitBannerInfo {
    data class Cart(
        val revampTitle: String,
        val title: String,
        val message: String
    ) : BenefitBannerInfo()

    data class Store(
        val title: String,
        val benefitsCount: Int
    ) : BenefitBannerInfo()

    data class CategoryBanner(
        val key: String,
        val data: BenefitCardUiModel.Banner
    ) : BenefitBannerInfo()

    data object Empty : BenefitBannerInfo()
}
