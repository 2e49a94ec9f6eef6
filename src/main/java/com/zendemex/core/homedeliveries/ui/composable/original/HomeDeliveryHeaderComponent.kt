/*
 * Renders a delivery header row with a calendar icon built from the model's timestamp, locale and
 * style, a status and message column, and an optional small trailing button. Every value comes
 * from one HomeDeliveryHeaderUiModel, and the only state kept is an interaction source. Taps go
 * back to the caller as action types: a tap on the row reports cellActionType, and the button
 * reports buttonActionType. The private button helper decides from the model's text and color
 * preset whether a button appears and which style draws it.
 */
package com.zendemex.core.homedeliveries.ui.composable.original

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.calendaricon.StyleConfiguration
import com.zendemex.design.component.calendaricon.ZestCalendarIcon
import com.zendemex.design.extensions.isNotNullAndNotBlank
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.homedeliveries.api.ui.model.original.HomeDeliveryHeaderUiModel

@Composable
fun HomeDeliveryHeaderComponent(
    homeDeliveryHeaderUiModel: HomeDeliveryHeaderUiModel,
    onHeaderClick: (HomeDeliveryActionsUiModel.Type) -> Unit = {},
    onHeaderButtonClick: (HomeDeliveryActionsUiModel.Type) -> Unit = {}
) {

    // Remembered so the same source survives recompositions; paired with a null indication in
    // clickable, the row reacts to taps without drawing a ripple or other press feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = ZestSpacing.small2,
                vertical = ZestSpacing.extraSmall
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                onHeaderClick(homeDeliveryHeaderUiModel.cellActionType)
            }
    ) {

        ZestCalendarIcon(
            timestamp = homeDeliveryHeaderUiModel.timestamp,
            locale = homeDeliveryHeaderUiModel.locale,
            style = homeDeliveryHeaderUiModel.style
        )

        // weight(1f) gives the text column whatever width is left after the icon and the
        // wrap-content button, so long text narrows the column instead of pushing the button off
        // the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = ZestSpacing.extraSmall),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Both texts share one color: the Disabled style switches them to the negative
            // foreground color, and every other style uses the interactive foreground color.
            val textColor = when (homeDeliveryHeaderUiModel.style) {
                StyleConfiguration.Disabled -> ZestSharedAliasColor.negativeForegroundDefault
                else -> ZestAliasColor.interactiveForegroundDefault
            }

            Text(
                text = homeDeliveryHeaderUiModel.status,
                color = textColor,
                style = ZestTextStyle.bodyLargeBold
            )

            // Only the message is capped, at two lines; the status text has no line limit.
            Text(
                text = homeDeliveryHeaderUiModel.message,
                color = textColor,
                maxLines = 2,
                style = ZestTextStyle.bodySmallRegular
            )
        }

        HomeDeliveryHeaderButton(
            text = homeDeliveryHeaderUiModel.buttonText,
            colors = homeDeliveryHeaderUiModel.buttonColors,
            modifier = Modifier
                .padding(start = ZestSpacing.extraSmall)
                .wrapContentWidth(),
            onClick = { onHeaderButtonClick(homeDeliveryHeaderUiModel.buttonActionType) }
        )
    }
}

@Composable
private fun HomeDeliveryHeaderButton(
    text: String?,
    colors: ZestButtonColors?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Nothing is drawn for null or blank text, so the row has no trailing button and the text
    // column's weight takes that width too.
    if (text.isNotNullAndNotBlank()) {
        // The preset picks the component: secondaryBrand draws a secondary button and
        // primaryNegative a primary one. With no else branch, a null or any other preset draws no
        // button even when text is present.
        when (colors) {
            ZestButtonDefaults.ColorPresets.secondaryBrand -> {
                ZestSecondaryButton(
                    text = text!!,
                    onClick = onClick,
                    colors = colors,
                    size = ZestButtonSize.Small,
                    modifier = modifier
                )
            }
            ZestButtonDefaults.ColorPresets.primaryNegative -> {
                ZestPrimaryButton(
                    text = text!!,
                    onClick = onClick,
                    colors = colors,
                    size = ZestButtonSize.Small,
                    modifier = modifier
                )
            }
        }
    }
}
