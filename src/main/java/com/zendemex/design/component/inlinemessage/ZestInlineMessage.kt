/*
 * Draws an inline message as a rounded row holding an optional icon, the message text and an
 * optional close icon, coloured by an InlineMessageVariant. The annotated form does the work: it
 * underlines URL-tagged ranges when asked, and turns a tap on such a range into a call to
 * actionCallback with the annotation's value. The plain-string form wraps its text in an
 * AnnotatedString without annotations and delegates to the annotated form, so its text has no
 * links.
 */
package com.zendemex.design.component.inlinemessage

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zendemex.design.R
import com.zendemex.design.extensions.URL_TAG
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * A message inside the page, in the colours of [variant], with an optional icon ([iconRes]) and,
 * when [isDismissible], a close button that calls [dismissCallback]. Tapping a link part of the
 * text calls [actionCallback] with its URL; [isUnderlineAppliedToLink] underlines the links.
 */
@Composable
fun ZestInlineMessage(
    text: AnnotatedString,
    variant: InlineMessageVariant,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    contentAlignment: InlineMessageContentAlignment = InlineMessageContentAlignment.Start,
    textStyle: TextStyle = ZestTextStyle.bodySmallRegular,
    isDismissible: Boolean = false,
    isUnderlineAppliedToLink: Boolean = false,
    dismissCallback: () -> Unit = {},
    actionCallback: (String) -> Unit = {},
) {
    // The text is rebuilt only when it or the underline flag changes. When underlining, the
    // builder copies the text with its annotations and adds an underline span over each URL_TAG
    // range, so an annotation spanning 6 to 10 underlines characters 6 to 9.
    val shown = remember(text, isUnderlineAppliedToLink) {
        if (!isUnderlineAppliedToLink) {
            text
        } else {
            AnnotatedString.Builder(text).apply {
                text.getStringAnnotations(URL_TAG, 0, text.length).forEach {
                    addStyle(SpanStyle(textDecoration = TextDecoration.Underline), it.start, it.end)
                }
            }.toAnnotatedString()
        }
    }
    Row(
        modifier = modifier
            .background(variant.backgroundColor, RoundedCornerShape(ZestCornerRadius.medium))
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.small_1)
            .testTag(INLINE_MESSAGE_TEST_TAG),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = when (contentAlignment) {
            // With Start, the text is weighted to fill the rest of the row, which pushes the close
            // icon to the far end.
            InlineMessageContentAlignment.Start -> Arrangement.spacedBy(ZestSpacing.small_1, Alignment.Start)
            // With Center, the text is not weighted, so the icon, text and close icon keep their
            // own widths and are centred as a group.
            InlineMessageContentAlignment.Center -> Arrangement.spacedBy(ZestSpacing.small_1, Alignment.CenterHorizontally)
        },
    ) {
        if (iconRes != null) {
            // The leading icon is decorative and untinted: it has no content description and keeps
            // its drawable's own colours.
            Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(ICON_SIZE))
        }
        // A tap looks up URL annotations at the tapped character offset and passes the first one's
        // value to actionCallback. Taps outside a link do nothing.
        ClickableText(
            text = shown,
            style = textStyle.copy(color = variant.contentColor),
            modifier = if (contentAlignment == InlineMessageContentAlignment.Start) Modifier.weight(1f) else Modifier,
            onClick = { offset ->
                shown.getStringAnnotations(URL_TAG, offset, offset).firstOrNull()?.let { actionCallback(it.item) }
            },
        )
        // The close icon reuses the feedback bar's close drawable, tinted with the content colour.
        // Its tap area is the 20 dp icon itself, and it has no content description.
        if (isDismissible) {
            Image(
                painter = painterResource(R.drawable.zest_feedback_bar_close),
                contentDescription = null,
                colorFilter = ColorFilter.tint(variant.contentColor),
                modifier = Modifier
                    .size(ICON_SIZE)
                    .clickable(role = Role.Button, onClick = dismissCallback)
                    .testTag(INLINE_MESSAGE_CLOSE_TEST_TAG),
            )
        }
    }
}

/**
 * A plain-text inline message.
 */
@Composable
fun ZestInlineMessage(
    text: String,
    variant: InlineMessageVariant,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    contentAlignment: InlineMessageContentAlignment = InlineMessageContentAlignment.Start,
    textStyle: TextStyle = ZestTextStyle.bodySmallRegular,
    isDismissible: Boolean = false,
    dismissCallback: () -> Unit = {},
) {
    // No link annotations and no actionCallback are passed, so taps on the text do nothing.
    ZestInlineMessage(
        text = AnnotatedString(text),
        variant = variant,
        modifier = modifier,
        iconRes = iconRes,
        contentAlignment = contentAlignment,
        textStyle = textStyle,
        isDismissible = isDismissible,
        dismissCallback = dismissCallback,
    )
}

private val ICON_SIZE = 20.dp
/**
 * Tags that let UI tests find the message row and its close icon.
 */
private const val INLINE_MESSAGE_TEST_TAG = "ZEST_INLINE_MESSAGE"
private const val INLINE_MESSAGE_CLOSE_TEST_TAG = "ZEST_INLINE_MESSAGE_CLOSE"
