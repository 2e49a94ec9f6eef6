/*
 * Draws the header banner for a delivery from a DeliveryHeaderInfoUiModel, choosing a layout by
 * the model's subtype. DeliveryInfoComponent dispatches each subtype. The editable, skipped and
 * donated variants share DefaultDeliveryHeaderInfo, which shows the order title, a title with a
 * capitalised first letter, an optional message and an optional ActionButton wired to the caller's
 * callback. The post-cut-off and unpause variants draw fixed layouts with no button. Nothing is
 * remembered between compositions; all content comes from the model and the callbacks passed in.
 */
package com.zendemex.single.week.ui.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.single.week.api.model.DeliveryHeaderInfoButtonConfig
import com.zendemex.single.week.api.model.DeliveryHeaderInfoStyle
import com.zendemex.single.week.api.model.DeliveryHeaderInfoUiModel

/**
 * Each callback reaches only one variant: onEditDeliveryClicked the editable banner,
 * onUnSkipClicked the skipped one, onUnDonateClicked the donated one. The post-cut-off and unpause
 * banners take no callback, so they offer no action.
 */
@Composable
fun DeliveryInfoComponent(
    uiModel: DeliveryHeaderInfoUiModel,
    onEditDeliveryClicked: () -> Unit,
    onUnSkipClicked: () -> Unit,
    onUnDonateClicked: () -> Unit,
) {
    when (uiModel) {
        is DeliveryHeaderInfoUiModel.PostCutOffDelivery -> PostCutOffDeliveryInfo(uiModel)
        is DeliveryHeaderInfoUiModel.EditableDelivery -> EditableDeliveryInfo(uiModel, onEditDeliveryClicked)
        is DeliveryHeaderInfoUiModel.SkippedDelivery -> SkippedDeliveryInfo(uiModel, onUnSkipClicked)
        is DeliveryHeaderInfoUiModel.DonatedDelivery -> DonatedDeliveryInfo(uiModel, onUnDonateClicked)
        is DeliveryHeaderInfoUiModel.UltimateUnpauseDelivery -> UltimateUnpauseDeliveryInfo(uiModel)
        is DeliveryHeaderInfoUiModel.Empty -> {}
    }
}

/**
 * This wrapper and the skipped and donated ones below forward the same six fields unchanged; they
 * differ only in the model type they accept and the callback the dispatcher gives them.
 */
@Composable
private fun EditableDeliveryInfo(
    delivery: DeliveryHeaderInfoUiModel.EditableDelivery,
    onClick: () -> Unit,
) {
    DefaultDeliveryHeaderInfo(
        style = delivery.style,
        title = delivery.title,
        orderTitle = delivery.orderTitle,
        message = delivery.message,
        config = delivery.buttonStyle,
        onClick = onClick,
    )
}

@Composable
private fun SkippedDeliveryInfo(
    delivery: DeliveryHeaderInfoUiModel.SkippedDelivery,
    onClick: () -> Unit,
) {
    DefaultDeliveryHeaderInfo(
        style = delivery.style,
        title = delivery.title,
        orderTitle = delivery.orderTitle,
        message = delivery.message,
        config = delivery.buttonStyle,
        onClick = onClick,
    )
}

@Composable
private fun DonatedDeliveryInfo(
    delivery: DeliveryHeaderInfoUiModel.DonatedDelivery,
    onClick: () -> Unit,
) {
    DefaultDeliveryHeaderInfo(
        style = delivery.style,
        title = delivery.title,
        orderTitle = delivery.orderTitle,
        message = delivery.message,
        config = delivery.buttonStyle,
        onClick = onClick,
    )
}

/**
 * With config left null no button is drawn, so onClick is never used and its no-op default is
 * harmless.
 */
@Composable
private fun DefaultDeliveryHeaderInfo(
    style: DeliveryHeaderInfoStyle,
    title: String,
    orderTitle: String,
    message: String? = null,
    config: DeliveryHeaderInfoButtonConfig? = null,
    onClick: () -> Unit = {},
) {
    // Background comes before padding in the chain, so the colour fills the padded area edge to
    // edge across the full width.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = style.backgroundColor)
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.extraSmall),
    ) {
        // Adds a small_1 gap above the order title, on top of the column's own extraSmall vertical
        // padding.
        Spacer(Modifier.padding(top = ZestSpacing.small_1))

        /* Order date title */
        Text(
            text = orderTitle,
            style = ZestTextStyle.headlineMedium,
        )
        Spacer(Modifier.padding(top = ZestSpacing.extraExtraSmall))

        // SpaceBetween pushes the text column to the start and the button, when present, to the
        // end.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                /* Banner title */
                val titleText = if (title.isNotEmpty()) {
                    // Only the first character is title-cased and the rest is kept as is, e.g.
                    // "skipped this week" becomes "Skipped this week". The isNotEmpty guard is
                    // needed because first() throws on an empty string.
                    title.first().titlecase() + title.substring(1)
                } else {
                    title
                }

                Text(
                    text = titleText,
                    style = ZestTextStyle.bodyMediumBold,
                    color = style.titleTextColor,
                )
                /* Banner message */
                if (!message.isNullOrBlank()) {
                    Text(
                        text = message,
                        style = ZestTextStyle.bodySmallRegular,
                        color = style.messageTextColor,
                        modifier = Modifier.padding(top = ZestSpacing.extraSmall, bottom = ZestSpacing.small_1),
                    )
                }
            }
            /* Action button */
            config?.let {
                // Runs only when config is non-null, so the smart-cast config can be passed
                // directly.
                ActionButton(config, onClick)
            }
        }
    }
}

@Composable
private fun PostCutOffDeliveryInfo(delivery: DeliveryHeaderInfoUiModel.PostCutOffDelivery) {
    // Only horizontal padding is set here; vertical space comes from the spacers, and there is
    // none after the message, so the text sits at the bottom edge.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(color = ZestAliasColor.elevationBase)
            .fillMaxWidth()
            .padding(horizontal = ZestSpacing.small_2),
    ) {
        val neutral800 = Functional.neutral800

        Spacer(Modifier.size(ZestSpacing.medium_1))

        /* Order date title */
        Text(
            text = delivery.orderTitle,
            style = ZestTextStyle.headlineMedium
        )

        Spacer(Modifier.size(ZestSpacing.extraSmall))

        /* Banner message */
        Text(
            text = buildAnnotatedString {
                // The status is appended in bold and the message straight after it in regular
                // weight, with no separator, so any space between them must be part of the strings
                // themselves.
                withStyle(ZestTextStyle.bodySmallBold.toSpanStyle()) {
                    append(delivery.status)
                }
                withStyle(ZestTextStyle.bodySmallRegular.toSpanStyle()) {
                    append(delivery.message)
                }
            },
            color = neutral800
        )
    }
}

@Composable
private fun UltimateUnpauseDeliveryInfo(
    delivery: DeliveryHeaderInfoUiModel.UltimateUnpauseDelivery,
    modifier: Modifier = Modifier
) {
    // The background is fixed at elevationLevel1 rather than taken from a style, unlike the
    // default banner.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(color = ZestAliasColor.elevationLevel1)
            .fillMaxWidth()
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.small_2)
            .then(modifier)
    ) {
        Text(
            text = delivery.title,
            style = ZestTextStyle.headlineMedium
        )
    }
}

@Composable
private fun ActionButton(config: DeliveryHeaderInfoButtonConfig, onClick: () -> Unit) {
    // Outlined maps to the secondary button and Filled to the primary one. All other arguments are
    // the same in both branches, so a change to one should be mirrored in the other.
    when (config.buttonStyle.type) {
        DeliveryHeaderInfoButtonConfig.ButtonStyle.ButtonType.Outlined -> {
            ZestSecondaryButton(
                text = config.text,
                onClick = onClick,
                buttonState = if (config.isLoading) ZestButtonState.Loading else ZestButtonState.Enabled,
                colors = ZestButtonColors(
                    background = config.buttonStyle.backgroundColor,
                    content = config.buttonStyle.contentColor,
                ),
                cornerRadius = ZestCornerRadius.small,
                size = ZestButtonSize.Small,
                contentPadding = PaddingValues(horizontal = ZestSpacing.extraSmall),
                testTags = ButtonTestTags(config.testTag),
            )
        }

        DeliveryHeaderInfoButtonConfig.ButtonStyle.ButtonType.Filled -> {
            ZestPrimaryButton(
                text = config.text,
                onClick = onClick,
                buttonState = if (config.isLoading) ZestButtonState.Loading else ZestButtonState.Enabled,
                colors = ZestButtonColors(
                    background = config.buttonStyle.backgroundColor,
                    content = config.buttonStyle.contentColor,
                ),
                cornerRadius = ZestCornerRadius.small,
                size = ZestButtonSize.Small,
                contentPadding = PaddingValues(horizontal = ZestSpacing.extraSmall),
                testTags = ButtonTestTags(config.testTag),
            )
        }
    }
}
