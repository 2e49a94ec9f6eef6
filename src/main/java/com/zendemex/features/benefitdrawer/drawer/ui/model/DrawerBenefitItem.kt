package com.zendemex.features.benefitdrawer.drawer.ui.model

import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.benefitcard.api.ui.model.CtaAction

/**
 * One benefit of the drawer; [position] is its index in the wallet's benefits. A
 * [SelectableBenefitItem] is one of the discounts of a kind that can be applied to the week instead
 * of each other: choosing it sends [SelectableBenefitItem.swappableAction].
 */
sealed interface DrawerBenefitItem {
    val position: Int
    val benefitCardUiModel: BenefitCardUiModel

    data class BenefitItem(
        override val position: Int,
        override val benefitCardUiModel: BenefitCardUiModel,
    ) : DrawerBenefitItem

    data class SelectableBenefitItem(
        override val position: Int,
        override val benefitCardUiModel: BenefitCardUiModel,
        val isSelected: Boolean,
        val swappableAction: CtaAction,
    ) : DrawerBenefitItem
}
