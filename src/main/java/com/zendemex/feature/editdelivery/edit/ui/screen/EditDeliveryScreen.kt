/*
 * Renders the edit-delivery screen from an EditDeliveryUiModel as one centered column: title,
 * description and date, an optional warning message, a list of primary option cards and a titled
 * list of secondary option buttons. Every option, primary or secondary, reports a click by passing
 * its EditDeliveryOption type to the single callback it receives. Each option's enabled state
 * comes from its type's isEnabled. The composables hold no state of their own, so the caller owns
 * both the model and the loading flag, and recomposition redraws everything from them.
 */
package com.zendemex.feature.editdelivery.edit.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign

import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.component.inlinemessage.InlineMessageContentAlignment
import com.zendemex.design.component.inlinemessage.InlineMessageVariant
import com.zendemex.design.component.inlinemessage.ZestInlineMessage
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.progress.ZestProgressStyle
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.alias.ZestAliasShadow
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor
import com.zendemex.feature.editdelivery.edit.domain.model.EditDeliveryOption
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryUiModel

/**
 * Stateless entry point that shows only what uiModel and isLoading say. Each option sets its own
 * enabled state from its type, and isLoading does not change it.
 */
@Composable
fun EditDeliveryScreen(
    uiModel: EditDeliveryUiModel,
    isLoading: Boolean,
    onEditDeliveryOptionButtonClick: (EditDeliveryOption) -> Unit
) {
    // The Box stacks the loading overlay over the Column. It has no size modifier, so it takes the
    // Column's size and the overlay covers exactly the content area.
    Box(
        modifier = Modifier.background(ZestAliasColor.elevationBase),
        contentAlignment = Alignment.TopStart
    ) {
        // The test tag marks the whole feature's content column so UI tests can find it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = ZestSpacing.medium2)
                .testTag("edit_delivery_feature"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(ZestSpacing.extraSmall))
            Text(
                modifier = Modifier.padding(horizontal = ZestSpacing.medium1),
                text = uiModel.title,
                color = ZestSharedAliasColor.neutralForegroundDefault,
                textAlign = TextAlign.Center,
                style = ZestTextStyle.headlineMedium
            )
            Spacer(modifier = Modifier.height(ZestSpacing.small2))
            DeliveryDateInfoMessage(
                modifier = Modifier.padding(horizontal = ZestSpacing.medium1),
                description = uiModel.description,
                deliveryDate = uiModel.deliveryDate
            )
            MessageSection(
                modifier = Modifier.padding(horizontal = ZestSpacing.medium1),
                message = uiModel.message
            )
            // The primary section is skipped when the list is empty. No spacer comes before it
            // because the date block and the message section each end with their own small2
            // spacer.
            if (uiModel.editDeliveryPrimaryOptions.isNotEmpty()) {
                EditDeliveryPrimaryOptions(
                    editDeliveryOptions = uiModel.editDeliveryPrimaryOptions,
                    onEditDeliveryOptionButtonClick = onEditDeliveryOptionButtonClick
                )
            }
            // The medium2 gap is added only alongside the secondary section, so an empty list
            // leaves no stray space at the bottom.
            if (uiModel.editDeliverySecondaryOptions.isNotEmpty()) {
                Spacer(modifier = Modifier.height(ZestSpacing.medium2))
                EditDeliverySecondaryOptions(
                    uiModel.editDeliverySecondaryOptionsTitle,
                    editDeliveryOptions = uiModel.editDeliverySecondaryOptions,
                    onEditDeliveryOptionButtonClick = onEditDeliveryOptionButtonClick
                )
            }
        }
        // The overlay is drawn after the Column, so it sits above it. matchParentSize lets it fill
        // the Box without making the Box any bigger.
        if (isLoading) {
            Box(
                modifier = Modifier.matchParentSize(),
                contentAlignment = Alignment.Center
            ) {
                ZestProgressIndicator(style = ZestProgressStyle.Styles.withBackground)
            }
        }
    }
}

/**
 * Shows the description above the bold delivery date, both centered.
 */
@Suppress("CUSTOM_MODIFIER_NAME", "CUSTOM_MODIFIER_REPETITION")
@Composable
private fun DeliveryDateInfoMessage(
    description: String,
    deliveryDate: String,
    modifier: Modifier = Modifier
) {
    // mergeDescendants makes accessibility services read the description and date as one node, not
    // two separate texts.
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = description,
            color = ZestSharedAliasColor.neutralForegroundDefault,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular
        )
        Text(
            modifier = Modifier.padding(top = ZestSpacing.extraExtraSmall),
            text = deliveryDate,
            color = ZestSharedAliasColor.neutralForegroundDefault,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumBold
        )
        // This spacer sits inside the merged column, so the date block brings its own gap to
        // whatever follows: the message or the option cards.
        Spacer(modifier = Modifier.height(ZestSpacing.small2))
    }
}

/**
 * Lays out each primary option as a full-width card in order, tagging each one for tests by its
 * option type. Two items with the same type would get the same tag.
 */
@Composable
private fun EditDeliveryPrimaryOptions(
    editDeliveryOptions: List<EditDeliveryUiModel.EditDeliveryOptionButtonUiModel.Primary>,
    onEditDeliveryOptionButtonClick: (EditDeliveryOption) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = ZestSpacing.medium1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The lambda inside onClick captures this item, so each card reports its own type.
        editDeliveryOptions.forEach {
            EditOptionPrimaryButton(
                text = it.text,
                iconRes = it.iconId,
                enabled = it.type.isEnabled,
                onClick = {
                    onEditDeliveryOptionButtonClick(it.type)
                },
                modifier = Modifier.testTag(EditDeliveryTag.EditOptionButton(it.type))
            )
        }
    }
}

/**
 * Shows the message as a centered warning, followed by a spacer. If the message is empty or only
 * whitespace, isNotBlank is false and nothing is emitted, not even the spacer.
 */
@Suppress("CUSTOM_MODIFIER_NAME", "CUSTOM_MODIFIER_REPETITION")
@Composable
private fun MessageSection(
    message: String,
    modifier: Modifier = Modifier
) {
    if (message.isNotBlank()) {
        ZestInlineMessage(
            text = message,
            variant = InlineMessageVariant.Warning,
            contentAlignment = InlineMessageContentAlignment.Center,
            modifier = modifier
        )
        Spacer(modifier = Modifier.height(ZestSpacing.small2))
    }
}

/**
 * A tappable elevated card showing an icon and a bold label. When disabled, the card stays visible
 * but is dimmed and does not respond.
 */
@Suppress("CUSTOM_MODIFIER_NAME", "CUSTOM_MODIFIER_REPETITION")
@Composable
private fun EditOptionPrimaryButton(
    text: String,
    iconRes: Int,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When enabled, the card draws at full opacity. When disabled, it borrows the secondary-brand
    // button's disabled opacity, so dimmed cards match disabled secondary buttons.
    val alpha = when (enabled) {
        true -> 1f
        false -> ZestButtonDefaults.ColorPresets.secondaryBrand.disabledOpacity
    }
    // The caller's modifier, which carries the test tag, comes first. The top padding then sits
    // outside the card, spacing consecutive cards apart, and alpha dims the card along with
    // everything inside it.
    ZestNavigationalCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = ZestSpacing.small2)
            .alpha(alpha),
        onClick = onClick,
        enabled = enabled,
        cardStyle = CardStyle.Elevated(ZestAliasShadow.boxSmall.asElevation),
        backgroundColor = ZestAliasColor.elevationLevel1
    ) {
        Row(
            modifier = Modifier.padding(horizontal = ZestSpacing.small2, vertical = ZestSpacing.small2),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon has a null contentDescription, so it is decorative to accessibility, and
            // the text that follows carries the meaning.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(ZestSpacing.medium3),
                tint = ZestSharedAliasColor.neutralForegroundDefault
            )
            Text(
                text = text,
                modifier = Modifier.padding(start = ZestSpacing.extraSmall),
                color = ZestSharedAliasColor.neutralForegroundDefault,
                textAlign = TextAlign.Center,
                style = ZestTextStyle.bodyMediumBold
            )
        }
    }
}

/**
 * Emits the title and the buttons directly into the caller's Column, with no wrapper, so they
 * follow that Column's centered alignment and vertical order. The title is drawn even when it is
 * empty.
 */
@Suppress("CUSTOM_MODIFIER_NAME", "CUSTOM_MODIFIER_REPETITION")
@Composable
private fun EditDeliverySecondaryOptions(
    title: String,
    editDeliveryOptions: List<EditDeliveryUiModel.EditDeliveryOptionButtonUiModel.Secondary>,
    onEditDeliveryOptionButtonClick: (EditDeliveryOption) -> Unit
) {
    Text(
        modifier = Modifier.padding(horizontal = ZestSpacing.medium1),
        text = title,
        color = ZestSharedAliasColor.neutralForegroundDefault,
        textAlign = TextAlign.Center,
        style = ZestTextStyle.bodyMediumRegular
    )
    editDeliveryOptions.forEach {
        // The padding comes before fillMaxWidth, so each button fills the width left after medium1
        // on each side, and its top padding spaces the buttons apart. A disabled type maps to
        // ZestButtonState.Disabled.
        ZestSecondaryButton(
            text = it.text,
            onClick = {
                onEditDeliveryOptionButtonClick(it.type)
            },
            modifier = Modifier
                .testTag(EditDeliveryTag.EditOptionButton(it.type))
                .padding(
                    start = ZestSpacing.medium1,
                    end = ZestSpacing.medium1,
                    top = ZestSpacing.small2
                )
                .fillMaxWidth(),
            buttonState = if (it.type.isEnabled) ZestButtonState.Enabled else ZestButtonState.Disabled,
            cornerRadius = ZestCornerRadius.medium
        )
    }
}
