package com.zendemex.features.food.autosave.ui.view.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat

import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.presentation.extensions.debounceClickable

/**
 * Draws one toast row: icon, message and an optional call-to-action. Icon, colours and background
 * all come from uiModel.config.
 */
@Composable
internal fun ConfirmationToast(
    uiModel: ConfirmationToastUiModel,
    showCta: Boolean,
    onViewCartClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The row is at least 56dp tall and grows for a two-line message. Each child centres itself
    // vertically, overriding the row's Top alignment.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .border(
                width = ZestOutline.small,
                color = ZestColor.Functional.neutral400,
                shape = RoundedCornerShape(ZestCornerRadius.large)
            )
            .graphicsLayer {
                // The border is applied before this layer, so it is drawn unclipped. The
                // background is applied after, so it is clipped to the same rounded shape instead
                // of showing square corners past the border.
                shape = RoundedCornerShape(ZestCornerRadius.large)
                clip = true
            }
            .background(uiModel.config.background)
            .testTag("CONFIRMATION_TOAST_COMPONENT"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = uiModel.config.icon),
            contentDescription = "",
            modifier = Modifier
                .sizeIn(minWidth = 24.dp)
                .align(Alignment.CenterVertically)
                .padding(
                    start = ZestSpacing.small_2
                ),
            tint = uiModel.config.iconTintColor
        )
        Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
        // The message is parsed as HTML (flags 0), so markup in it renders as styling. The weight
        // lets it take the width left over by the icon and call-to-action, then ellipsize after
        // two lines.
        Text(
            text = HtmlCompat.fromHtml(uiModel.message, 0).toAnnotatedString(),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
                .testTag("CONFIRMATION_TOAST_MESSAGE"),
            color = uiModel.config.textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = ZestTextStyle.bodySmallRegular
        )
        // The call-to-action is never shown for error toasts
        if (showCta && uiModel.config != ConfirmationToastUiModel.NotificationConfig.Error) {
            // The clickable wraps the padded text, so the padding is part of the tap area.
            Box(
                modifier = Modifier
                    .debounceClickable(onClick = onViewCartClick)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = uiModel.ctaMessage,
                    modifier = Modifier
                        .padding(ZestSpacing.small_2)
                        .testTag("CONFIRMATION_TOAST_CTA"),
                    color = uiModel.config.iconTintColor,
                    style = ZestTextStyle.bodySmallBold.copy(letterSpacing = 0.04.sp)
                )
            }
        }
    }
}
