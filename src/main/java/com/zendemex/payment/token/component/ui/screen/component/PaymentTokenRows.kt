/*
 * Draws one saved payment token as a rounded full-width card, in either a read-only or a
 * selectable form. PaymentTokenRow picks the form from isReadOnly and works out the badge text
 * from the expired state. Both forms lay out their content through PaymentMethodWithLabel, which
 * places the payment method in a weighted slot and adds a badge from PaymentMethodTag only when
 * the label is non-empty. In the selectable form, isDisabled blocks both callbacks and is passed
 * to opacityModifier. Each callback receives the row's own uiModel.
 */
package com.zendemex.payment.token.component.ui.screen.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

import com.zendemex.core.paymentmethoddetail.ui.view.PaymentMethodComponent
import com.zendemex.design.component.badge.BadgeSize
import com.zendemex.design.component.badge.BadgeVariant
import com.zendemex.design.component.badge.ZestMultiCharacterBadge
import com.zendemex.design.component.radiobutton.ZestRadioButton
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor
import com.zendemex.payment.token.component.ui.model.PaymentTokenRowUiModel
import com.zendemex.payment.token.component.ui.screen.opacityModifier
import com.zendemex.sharedui.R

/**
 * Entry point for one row. The read-only form always shows a badge. The selectable form shows a
 * badge only for expired tokens, and adds a radio button and, once selected, a trash icon.
 */
@Composable
fun PaymentTokenRow(
    uiModel: PaymentTokenRowUiModel,
    isReadOnly: Boolean,
    defaultLabel: String,
    expiredLabel: String,
    onPaymentMethodChosen: (PaymentTokenRowUiModel) -> Unit,
    onTrashIconClick: (PaymentTokenRowUiModel) -> Unit,
    isDisabled: Boolean,
    testTag: String = ""
) {
    // Used only by the read-only branch. The selectable form works out its own colour, which also
    // depends on selection.
    val containerColor =
        if (uiModel.isExpired) ZestSharedAliasColor.negativeBackgroundLightest
        else ZestAliasColor.elevationBackgroundLevel1Default

    // In read-only mode the badge always appears, carrying expiredLabel for expired tokens and
    // defaultLabel for the rest.
    if (isReadOnly) {
        DefaultPaymentTokenRow(
            uiModel = uiModel,
            label = if (uiModel.isExpired) expiredLabel else defaultLabel,
            color = containerColor,
            testTag = testTag
        )
    } else {
        // An empty label makes PaymentMethodWithLabel skip the badge, so a valid selectable token
        // shows none.
        val label = if (uiModel.isExpired) expiredLabel else ""
        // Emitted into the caller's layout just ahead of the row, and only in selectable mode.
        Spacer(modifier = Modifier.height(ZestSpacing.extraSmall))
        SelectablePaymentTokenRow(
            uiModel = uiModel,
            isDisabled = isDisabled,
            label = label,
            onPaymentMethodChosen = onPaymentMethodChosen,
            onTrashIconClick = onTrashIconClick,
            testTag = testTag
        )
    }
}

@Composable
private fun DefaultPaymentTokenRow(
    uiModel: PaymentTokenRowUiModel,
    label: String,
    color: Color,
    testTag: String
) {
    // One shape is shared by background and border so their rounded corners match. The border has
    // zero width and the same colour as the background.
    val border = RoundedCornerShape(ZestCornerRadius.medium)

    Row(
        modifier = Modifier
            .testTag(tag = testTag)
            .fillMaxWidth()
            .background(color = color, shape = border)
            .border(width = ZestOutline.none, color = color, shape = border)
            .clickable(enabled = false, onClick = {}),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PaymentMethodWithLabel(
            uiModel = uiModel,
            label = label,
            modifier = Modifier
                .padding(
                    start = ZestSpacing.small_1,
                    top = ZestSpacing.medium_1,
                    end = ZestSpacing.small_1,
                    bottom = ZestSpacing.medium_1
                )
        )
    }
}

@Composable
private fun SelectablePaymentTokenRow(
    uiModel: PaymentTokenRowUiModel,
    isDisabled: Boolean,
    label: String,
    onPaymentMethodChosen: (PaymentTokenRowUiModel) -> Unit,
    onTrashIconClick: (PaymentTokenRowUiModel) -> Unit,
    testTag: String
) {
    // Selection is checked before expiry. An unselected expired token gets the plain level-1
    // background, while a selected expired token gets the negative background. A selected valid
    // token gets accentDefault.
    val containerColor =
        if (!uiModel.isSelected) {
            ZestAliasColor.elevationBackgroundLevel1Default
        } else if (uiModel.isExpired) {
            ZestSharedAliasColor.negativeBackgroundLightest
        } else {
            ZestAliasColor.accentDefault
        }
    val border = RoundedCornerShape(ZestCornerRadius.medium)

    Row(
        modifier = Modifier
            .testTag(tag = testTag)
            .fillMaxWidth()
            .background(color = containerColor, shape = border)
            .border(width = ZestOutline.none, color = containerColor, shape = border)
            .clickable { if (!isDisabled) onPaymentMethodChosen(uiModel) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(ZestSpacing.extraSmall))

        // Passing enabled = !isDisabled alongside the guard in onClick means the radio button is
        // inert in two ways when disabled.
        ZestRadioButton(
            selected = uiModel.isSelected,
            onClick = { if (!isDisabled) onPaymentMethodChosen(uiModel) },
            enabled = !isDisabled
        )

        // There is no start padding because the spacer and radio button already occupy the leading
        // edge.
        PaymentMethodWithLabel(
            uiModel = uiModel,
            label = label,
            modifier = Modifier
                .opacityModifier(isDisabled)
                .padding(
                    top = ZestSpacing.medium_1,
                    end = ZestSpacing.extraSmall,
                    bottom = ZestSpacing.medium_1
                )
        )

        // The delete icon appears only on the selected row. Its test tag adds a suffix to the row
        // tag, so "card1" becomes "card1DeleteIcon".
        if (uiModel.isSelected) {
            Icon(
                painter = painterResource(R.drawable.ic_trash_can_outline_24),
                contentDescription = null,
                modifier = Modifier
                    .testTag(tag = "${testTag}DeleteIcon")
                    .clickable { if (!isDisabled) onTrashIconClick(uiModel) }
            )
            Spacer(modifier = Modifier.width(ZestSpacing.extraSmall))
        }
    }
}

/**
 * Declared on RowScope so that weight(1f) is available.
 */
@Composable
private fun RowScope.PaymentMethodWithLabel(
    uiModel: PaymentTokenRowUiModel,
    label: String,
    modifier: Modifier = Modifier
) {
    // weight(1f) gives the payment method all leftover width, which pushes the badge to the row's
    // end. The caller's modifier, padding and opacity included, is also handed to the badge.
    PaymentMethodComponent(
        paymentMethod = uiModel.paymentMethod,
        modifier = modifier.weight(1f),
        paymentMethodTextStyle = ZestTextStyle.bodyMediumRegular,
        paymentMethodTextColor = ZestGlobalColor.black
    )
    Spacer(modifier = Modifier)
    // An empty label means no badge is drawn.
    if (label.isNotEmpty()) PaymentMethodTag(uiModel = uiModel, label = label, modifier = modifier)
}

@Composable
private fun PaymentMethodTag(uiModel: PaymentTokenRowUiModel, label: String, modifier: Modifier = Modifier) {
    // Expired tokens use the Error variant. Every other label uses Neutral, and start padding sets
    // the badge apart from the payment method text.
    ZestMultiCharacterBadge(
        variant = if (uiModel.isExpired) BadgeVariant.Error else BadgeVariant.Neutral,
        text = label,
        modifier = modifier.padding(start = ZestSpacing.extraSmall),
        size = BadgeSize.ExtraSmall
    )
}
