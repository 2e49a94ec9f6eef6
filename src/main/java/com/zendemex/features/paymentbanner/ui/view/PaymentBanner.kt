/*
 * Draws a horizontal payment banner from a PaymentBannerUiModel: a centred message, an optional
 * small primary button beneath it, and a close button at the row's end. PaymentBanner reads
 * colours, texts and the banner type from the model and hands them to BannerContent. BannerContent
 * fills the width the close button leaves free and places BannerButton, which draws the button
 * only when its text passes the check. Null click callbacks become empty lambdas, so the buttons
 * always get a handler. Test tags are built from bannerType, so each banner type has its own tags.
 */
package com.zendemex.features.paymentbanner.ui.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.closebutton.ZestCloseButton
import com.zendemex.design.extensions.isNotNullAndNotBlank
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.paymentbanner.ui.model.PaymentBannerUiModel
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.toAnnotatedString

@Composable
fun PaymentBanner(
    model: PaymentBannerUiModel,
    onCloseClick: (() -> Unit)? = null,
    onButtonClick: (() -> Unit)? = null,
) {
    // Inside with(model), names such as backgroundColor and buttonText resolve to the model's
    // fields, so model.bannerType and bannerType below are the same value.
    with(model) {
        // Padding is added at the start, top and bottom only, and none at the end.
        Row(
            modifier = Modifier
                .testTag("tag_banner_component_${model.bannerType}")
                .background(backgroundColor)
                .padding(
                    start = ZestSpacing.small_1,
                    top = ZestSpacing.small_1,
                    bottom = ZestSpacing.small_1,
                )
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Because BannerContent is a RowScope extension, it can use weight to take the width
            // that remains after the close button.
            BannerContent(
                buttonText = buttonText,
                contentColor = contentColor,
                messageText = messageText,
                tag = "tag_banner_button_${bannerType}",
                buttonColor = buttonColor,
                stroke = buttonBorder,
                onClick = onButtonClick,
            )

            // When onCloseClick is null it becomes an empty lambda, so the close button is still
            // drawn but does nothing when tapped.
            ZestCloseButton(
                contentDescription = iconContentDescription,
                onClick = onCloseClick ?: {},
                modifier = Modifier.align(Alignment.CenterVertically),
            )
        }
    }
}

@Composable
private fun RowScope.BannerContent(
    buttonText: String,
    contentColor: Color,
    messageText: AnnotatedStringWrapper,
    tag: String,
    buttonColor: ZestButtonColors,
    stroke: BorderStroke?,
    onClick: (() -> Unit)?,
) {
    // weight(1F) gives this column all the row width the close button leaves, so the message is
    // centred within that span.
    Column(
        modifier = Modifier
            .weight(1F)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // fillMaxWidth together with TextAlign.Center centres every line of the message across the
        // whole column.
        Text(
            text = messageText.toAnnotatedString(),
            modifier = Modifier.fillMaxWidth(),
            color = contentColor,
            style = ZestTextStyle.bodySmallRegular,
            textAlign = TextAlign.Center,
        )

        // The button is centred horizontally under the message, with small_2 spacing above it.
        BannerButton(
            buttonText = buttonText,
            topPadding = ZestSpacing.small_2,
            horizontal = Alignment.CenterHorizontally,
            colors = buttonColor,
            stroke = stroke,
            testTag = tag,
            onClick = onClick ?: {},
        )
    }
}

@Composable
private fun ColumnScope.BannerButton(
    buttonText: String?,
    topPadding: Dp,
    horizontal: Alignment.Horizontal,
    colors: ZestButtonColors,
    stroke: BorderStroke?,
    testTag: String,
    onClick: (() -> Unit)? = null,
) {
    // A button is drawn only when buttonText passes this check, so otherwise the column holds just
    // the message.
    if (buttonText.isNotNullAndNotBlank()) {
        // toString() turns the nullable parameter into the plain String that the text argument
        // needs.
        ZestPrimaryButton(
            text = buttonText.toString(),
            onClick = onClick ?: {},
            modifier = Modifier
                .padding(top = topPadding)
                .align(horizontal),
            colors = colors,
            border = stroke,
            size = ZestButtonSize.Small,
            tags = ButtonTestTags(testTag),
        )
    }
}
