/*
 * Renders one transaction entry as a vertical stack: a title row with an optional issuer tag, a
 * row pairing the date with the amount, and an optional invoice button. Every piece of content
 * comes from the single TransactionItemUiModel, which is handed down to the private composables
 * below. The whole entry is focusable and clickable, and the invoice button calls the same onClick
 * callback as the entry.
 */
package com.zendemex.cashcreditshistoryview.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.core.text.HtmlCompat

import com.zendemex.cashcreditshistoryview.R
import com.zendemex.cashcreditshistoryview.ui.model.TransactionItemUiModel
import com.zendemex.design.component.button.ButtonIcon
import com.zendemex.design.component.button.IconAlignment
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.tag.StaticTagEmphasis
import com.zendemex.design.component.tag.StaticTagSize
import com.zendemex.design.component.tag.TagRadius
import com.zendemex.design.component.tag.ZestStaticTag
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun TransactionItem(
    orderItemUiModel: TransactionItemUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so any size or padding it sets wraps the full-width,
    // focusable, clickable area rather than sitting inside it.
    val itemModifier =
        modifier
            .fillMaxWidth()
            .focusable()
            .wrapContentHeight()
            .clickable { onClick() }
    Column(modifier = itemModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        OrderDetailsText(orderItemUiModel)
        DeliveryDetails(orderItemUiModel)
        // An empty invoiceButton text hides the invoice button entirely.
        if (orderItemUiModel.invoiceButton.isNotEmpty()) {
            // The button receives the entry's own onClick, so tapping the button starts the same
            // action as tapping the entry.
            InvoiceButton(orderItemUiModel.invoiceButton, onClick)
        }
    }
}

@Composable
private fun OrderDetailsText(model: TransactionItemUiModel) {
    // Accessibility services announce issuerTagAccessibilityLabel as this row's description. Polite
    // live-region mode announces changes after current speech rather than interrupting it.
    val issuerTagModifier = Modifier
        .semantics {
            contentDescription = model.issuerTagAccessibilityLabel
            liveRegion = LiveRegionMode.Polite
        }.fillMaxWidth()
        .wrapContentHeight()
    Row(
        modifier = issuerTagModifier.padding(
            start = ZestSpacing.small_1,
            top = ZestSpacing.small_2,
            end = ZestSpacing.small_1,
            bottom = ZestSpacing.extraSmall,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title is parsed as HTML in legacy mode and then converted to an AnnotatedString, so
        // inline markup shows as styled spans instead of literal tags. The 1f weight gives the
        // title whatever width the tag leaves, so a long title wraps rather than pushing the tag
        // out of the row.
        Text(
            text = HtmlCompat.fromHtml(model.title, HtmlCompat.FROM_HTML_MODE_LEGACY).toAnnotatedString(),
            modifier = Modifier.weight(1f),
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.bodyMediumRegular,
        )
        // The tag is drawn only for a non-empty label. Its width is capped at
        // ZestSpacing.extraExtraLarge, so a long label cannot take space from the title.
        if (model.issuerTagLabel.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .widthIn(
                        max = ZestSpacing.extraExtraLarge,
                    )
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart,
            ) {
                ZestStaticTag(
                    text = model.issuerTagLabel,
                    size = StaticTagSize.ExtraSmall,
                    style = ZestTextStyle.bodySmallBold,
                    emphasis = StaticTagEmphasis.Primary.default,
                    radius = TagRadius.Pill,
                )
            }
        }
    }
}

@Composable
private fun DeliveryDetails(model: TransactionItemUiModel) {
    // There is no top padding here because the title row above already adds extraSmall bottom
    // padding between the two rows.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = ZestSpacing.small_1,
                end = ZestSpacing.small_1,
                bottom = ZestSpacing.small_1,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // DateText takes weight 1f and so fills all leftover width. This pushes AmountText, which
        // is sized to its own content, to the end of the row.
        DateText(model.formattedDate)
        AmountText(model.formattedAmount, model.color, model.textStyle)
    }
}

@Composable
private fun InvoiceButton(
    invoiceText: String,
    onClick: () -> Unit,
) {
    // The "invoice_button" test tag lets UI tests find this button. The icon is placed before the
    // text.
    ZestSecondaryButton(
        text = invoiceText,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("invoice_button")
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.small_1),
        onClick = onClick,
        buttonIcon = ButtonIcon(R.drawable.ic_email_outline_24, IconAlignment.TextStart),
        contentPadding = PaddingValues(ZestSpacing.extraSmall),
    )
}

/**
 * The RowScope receiver is what makes weight available, so this composable can only be called
 * inside a Row.
 */
@Composable
private fun RowScope.DateText(date: String) {
    Text(
        text = date,
        modifier = Modifier.weight(1f),
        color = ZestColor.Functional.neutral800,
        style = ZestTextStyle.bodyMediumRegular,
    )
}

/**
 * The caller supplies both the colour and the text style, so AmountText applies no default of its
 * own and the model decides how each amount looks.
 */
@Composable
private fun AmountText(
    amount: String,
    amountColour: Color,
    amountTextStyle: TextStyle,
) {
    Text(
        text = amount,
        color = amountColour,
        style = amountTextStyle,
    )
}
