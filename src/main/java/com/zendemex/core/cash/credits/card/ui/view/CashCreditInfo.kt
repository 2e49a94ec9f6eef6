/*
 * Renders a cash balance section in Jetpack Compose: a heading followed by an elevated card that
 * shows the balance and a chevron icon button. CashCreditInfo lays out the header and hands the
 * same ui model and click callback to the private BalanceCard. The card surface and the icon
 * button both call that one callback, so a tap on either starts the same action. All shown text
 * comes from the ui model, and neither composable keeps state of its own.
 */
package com.zendemex.core.cash.credits.card.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import com.zendemex.core.cash.credits.card.ui.model.CashBalanceInfoUiModel
import com.zendemex.core.topup.balance.card.R
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.component.iconbutton.ZestIconButton
import com.zendemex.design.component.iconbutton.ZestIconButtonEmphasis
import com.zendemex.design.component.iconbutton.ZestIconButtonShape
import com.zendemex.design.component.iconbutton.ZestIconButtonSize
import com.zendemex.design.component.iconbutton.ZestIconButtonType
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor

@Composable
fun CashCreditInfo(
    uiModel: CashBalanceInfoUiModel,
    onHistoryButtonClick: () -> Unit
) {
    // The padding sets no bottom value, so any space below the card is left to the surrounding
    // layout.
    Column(
        modifier = Modifier.padding(
            start = ZestSpacing.small2,
            top = ZestSpacing.medium2,
            end = ZestSpacing.small2
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = uiModel.header,
            modifier = Modifier
                .focusable()
                .semantics(mergeDescendants = false) { heading() }
                .padding(bottom = ZestSpacing.small1),
            style = ZestTextStyle.headlineMedium
        )
        BalanceCard(
            uiModel = uiModel,
            onHistoryButtonClick = onHistoryButtonClick,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun BalanceCard(
    uiModel: CashBalanceInfoUiModel,
    onHistoryButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole card is made clickable with the same callback as the chevron button, so tapping
    // anywhere on the card works like pressing the button.
    ZestStaticCard(
        modifier = modifier
            .fillMaxWidth()
            .testTag("TAG_CASH_CREDIT_INFO")
            .clickable(onClick = onHistoryButtonClick),
        style = CardStyle.Elevated(elevation = ZestElevation.small)
    ) {
        Row(
            modifier = Modifier
                .background(ZestAliasColor.elevationLevel1)
                .fillMaxWidth()
                .padding(ZestSpacing.small2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the balance text all the width the button leaves, which pushes the
            // button to the end of the row.
            Text(
                text = uiModel.balanceAmount,
                modifier = Modifier
                    .weight(1f)
                    .testTag("TAG_BALANCE_TEXT")
                    .semantics {
                        // Screen readers speak accessibilityDescription here instead of the raw
                        // balanceAmount text.
                        contentDescription = uiModel.accessibilityDescription
                        // With a polite live region, an updated balance is announced when the
                        // screen reader is idle, without cutting off current speech.
                        liveRegion = LiveRegionMode.Polite
                    },
                style = ZestTextStyle.headlineLarge
            )
            // The button shows only an icon, so uiModel.action gives it the spoken label.
            ZestIconButton(
                modifier = Modifier
                    .focusable()
                    .testTag("TAG_HISTORY_BUTTON"),
                imageResId = R.drawable.ic_chevron_right_outline_24,
                iconButtonClickEvent = onHistoryButtonClick,
                contentDescription = uiModel.action,
                emphasis = ZestIconButtonEmphasis.Primary,
                type = ZestIconButtonType.Neutral,
                shape = ZestIconButtonShape.Circle,
                size = ZestIconButtonSize.Small,
            )
        }
    }
}
