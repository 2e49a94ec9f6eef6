/*
 * Renders the discounts area of a standalone wallet landing screen as one column: a title row with
 * a count badge, then either a card per benefit or an empty-state section, then a full-width add
 * button. BenefitsSection passes its models and callbacks down to private composables. The same
 * benefitCards list drives both the badge count and the card list, so the two stay in step. A card
 * click is reported with its action and the card's position in that list.
 */
package com.zendemex.features.standalonewallet.landing.ui.view.benefits

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.benefitcard.ui.view.BenefitCard
import com.zendemex.design.component.button.ButtonIcon
import com.zendemex.design.component.button.IconAlignment
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.toolbar.ZestToolbarColors
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.standalonewallet.R
import com.zendemex.features.standalonewallet.landing.ui.model.NoDiscountsUiModel
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletUiModel
import com.zendemex.features.standalonewallet.landing.ui.view.NoDiscountsSection

/**
 * Stateless: the caller owns the data and handles both clicks. The caller's modifier is applied
 * before the background and padding, so it sits outside them.
 */
@Composable
fun BenefitsSection(
    standaloneWalletUiModel: StandaloneWalletUiModel,
    benefitCards: List<BenefitCardUiModel>,
    noDiscountsUiModel: NoDiscountsUiModel,
    onAddDiscountClick: () -> Unit,
    onCardClick: (CtaAction, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(ZestAliasColor.pageBackgroundAlternative)
            .padding(vertical = ZestSpacing.medium2, horizontal = ZestSpacing.small2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The order of these three calls sets their top-to-bottom order on screen.
        BenefitsHeader(standaloneWalletUiModel.discountsSectionTitle, benefitCards)
        Benefits(benefitCards, noDiscountsUiModel, onCardClick)
        AddDiscountsButton(standaloneWalletUiModel.addDiscountButtonText, onAddDiscountClick)
    }
}

@Composable
private fun BenefitsHeader(
    sectionTitle: String,
    benefitCards: List<BenefitCardUiModel>,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = sectionTitle,
            style = ZestTextStyle.headlineMedium,
        )
        // Badge with the number of benefit cards
        if (benefitCards.isNotEmpty()) {
            // The badge is only shown when there is at least one card, so it never reads "0". With
            // three cards it shows "3". The first padding spaces the pill from the title. The last
            // padding, applied after the background, pads the number inside the pill.
            Box(
                modifier = Modifier
                    .padding(start = ZestSpacing.extraSmall)
                    .clip(RoundedCornerShape(ZestCornerRadius.large))
                    .background(
                        color = ZestToolbarColors.Presets.primary.backgroundColor,
                    )
                    .padding(vertical = 0.dp, horizontal = ZestSpacing.extraSmall),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = benefitCards.size.toString(),
                    color = ZestColor.Functional.neutral100,
                    style = ZestTextStyle.bodySmallBold,
                )
            }
        }
    }
}

@Composable
private fun Benefits(
    benefitCards: List<BenefitCardUiModel>,
    noDiscountsUiModel: NoDiscountsUiModel,
    onCardClick: (CtaAction, Int) -> Unit
) {
    // With no cards, the empty-state section takes the place of the list. The header also shows no
    // badge in this case.
    if (benefitCards.isEmpty()) {
        NoDiscountsSection(noDiscountsUiModel)
    } else {
        // The index i passed to onCardClick is the card's zero-based position, so the third card
        // reports 2. Each card's top padding separates it from the header or from the card above.
        benefitCards.forEachIndexed { i, card ->
            BenefitCard(
                benefitCardUiModel = card,
                modifier = Modifier.padding(top = ZestSpacing.small2),
            ) { action ->
                onCardClick(action, i)
            }
        }
    }
}

@Composable
private fun AddDiscountsButton(
    addDiscountText: String,
    onAddDiscountClick: () -> Unit,
) {
    // The plus icon is placed before the button text.
    val icon = ButtonIcon(
        icon = R.drawable.ic_plus_outline_24,
        alignment = IconAlignment.TextStart
    )
    // The top padding is applied after fillMaxWidth. It spaces the button from the last card or
    // from the empty-state section.
    ZestSecondaryButton(
        text = addDiscountText,
        onClick = onAddDiscountClick,
        icon = icon,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = ZestSpacing.medium1),
    )
}
