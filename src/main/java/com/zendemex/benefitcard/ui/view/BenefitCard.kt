/*
 * Renders a benefit card by dispatching on its model variant to the banner, medium or small
 * layout, each receiving the same callback and modifier.
 */
package com.zendemex.benefitcard.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.benefitcard.api.ui.model.CtaAction

@Composable
fun BenefitCard(
    benefitCardUiModel: BenefitCardUiModel,
    modifier: Modifier = Modifier,
    onClick: (CtaAction) -> Unit
) {
    // As a returned expression with no else branch, this when must cover every model subtype.
    return when (benefitCardUiModel) {
        is BenefitCardUiModel.Banner -> BenefitCardBanner(benefitCardUiModel, onClick, modifier)
        is BenefitCardUiModel.Medium -> BenefitCardMedium(benefitCardUiModel, onClick, modifier)
        is BenefitCardUiModel.Small -> BenefitCardSmall(benefitCardUiModel, onClick, modifier)
    }
}
