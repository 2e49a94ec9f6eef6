/*
 * Lays out a feedback bar as one row on the variant's rounded background. The row holds an
 * optional leading icon, the text taking the remaining width, an optional action button and an
 * optional close control. The variant supplies both the background and the content colour, and the
 * content colour is used for the text and to tint both icons. The action button's colours are
 * copied into ZestButtonColors, and its type picks the primary, secondary or tertiary Zest button,
 * always at small size.
 */
package com.zendemex.design.component.feedbackbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.zendemex.design.R
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.button.ZestTertiaryButton
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * A bar that tells the outcome of something: an optional [leadingIcon], the [message] (or the
 * styled [annotatedText]), an optional [button] and an optional [closeButton], in the colours of
 * [variant].
 */
@Composable
fun ZestFeedbackBar(
    modifier: Modifier = Modifier,
    message: String? = null,
    variant: ZestFeedbackBarVariant = ZestFeedbackBarVariant.Neutral,
    textStyle: TextStyle = ZestTextStyle.bodySmallRegular,
    leadingIcon: LeadingIcon? = null,
    closeButton: FeedbackBarCloseButton? = null,
    annotatedText: AnnotatedString? = null,
    button: ZestFeedbackBarButton? = null,
) {
    // The background comes before padding, so the rounded fill covers the padding too. Children
    // are vertically centred and spaced small_1 apart.
    Row(
        modifier = modifier
            .background(variant.backgroundColor, RoundedCornerShape(ZestCornerRadius.medium))
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.small_1)
            .testTag(FEEDBACK_BAR_TEST_TAG),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small_1),
    ) {
        // The leading icon has no content description, so screen readers skip it, and the variant
        // tint overrides the drawable's own colours.
        if (leadingIcon != null) {
            Image(
                painter = painterResource(leadingIcon.drawableRes),
                contentDescription = null,
                colorFilter = ColorFilter.tint(variant.contentColor),
                modifier = Modifier.size(ICON_SIZE),
            )
        }
        // annotatedText wins over message. With neither, the text is empty but still takes the
        // weighted space, so the button and the close control stay at the end.
        Text(
            text = annotatedText ?: AnnotatedString(message.orEmpty()),
            style = textStyle,
            color = variant.contentColor,
            modifier = Modifier.weight(1f),
        )
        if (button != null) {
            // Only the background, content and border colours are carried from the button model
            // into the Zest button colours.
            val colors = ZestButtonColors(
                backgroundColor = button.colors.backgroundColor,
                contentColor = button.colors.contentColor,
                borderColor = button.colors.borderColor,
            )
            // All three branches pass the same text, click handler, colours, small size, icon and
            // test tags; only the kind of button differs.
            when (button.buttonType) {
                FeedbackBarButtonType.Primary -> ZestPrimaryButton(
                    text = button.text, onClick = button.onClick, colors = colors, size = ZestButtonSize.Small,
                    icon = button.icon, testTags = button.testTags,
                )
                FeedbackBarButtonType.Secondary -> ZestSecondaryButton(
                    text = button.text, onClick = button.onClick, colors = colors, size = ZestButtonSize.Small,
                    icon = button.icon, testTags = button.testTags,
                )
                FeedbackBarButtonType.Tertiary -> ZestTertiaryButton(
                    text = button.text, onClick = button.onClick, colors = colors, size = ZestButtonSize.Small,
                    icon = button.icon, testTags = button.testTags,
                )
            }
        }
        // The close control appears only when a FeedbackBarCloseButton is given; its onClose runs
        // on click, and the description is used as the click label.
        if (closeButton != null) {
            // The touch box is 40dp around a 20dp icon, smaller than the standalone close button's
            // 48dp box.
            Box(
                modifier = Modifier
                    .size(CLOSE_TOUCH_SIZE)
                    .clickable(role = Role.Button, onClickLabel = closeButton.contentDescription, onClick = closeButton.onClose)
                    .testTag(FEEDBACK_BAR_CLOSE_TEST_TAG),
                contentAlignment = Alignment.Center,
            ) {
                // The description is set on the image as well as on the click label, and the icon
                // takes the variant's content colour.
                Image(
                    painter = painterResource(R.drawable.zest_feedback_bar_close),
                    contentDescription = closeButton.contentDescription,
                    colorFilter = ColorFilter.tint(variant.contentColor),
                    modifier = Modifier.size(ICON_SIZE),
                )
            }
        }
    }
}

/**
 * Size shared by the leading icon and the close icon.
 */
private val ICON_SIZE = 20.dp
/**
 * Touch area of the close control, larger than its icon so it is easier to hit.
 */
private val CLOSE_TOUCH_SIZE = 40.dp
/**
 * Tag tests use to find the bar; the close control has its own tag below.
 */
private const val FEEDBACK_BAR_TEST_TAG = "ZEST_FEEDBACK_BAR"
private const val FEEDBACK_BAR_CLOSE_TEST_TAG = "ZEST_FEEDBACK_BAR_CLOSE"
