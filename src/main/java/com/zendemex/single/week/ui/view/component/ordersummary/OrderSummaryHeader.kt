/*
 * Renders an order summary header with an optional headline title and an optional message row,
 * where the message can carry a leading icon and an inline info icon that calls onInfoClick.
 * OrderSummaryHeader picks which parts to show from the nullable fields of the ui model.
 * SummaryMessage lays out the leading icon beside MessageWithAction, which turns the message
 * wrapper into an annotated string and attaches inline content built by messageInlineContent. One
 * OrderSummaryHeaderTestTags instance is passed down so every tagged node shares the same tag set.
 */
package com.zendemex.single.week.ui.view.component.ordersummary

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.sp

import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.toAnnotatedString
import com.zendemex.single.week.R
import com.zendemex.single.week.ui.view.model.OrderSummaryHeaderUiModel

/**
 * Public entry point; callers supply only the click callback, and the info icon is the only
 * clickable element in the header.
 */
@Composable
fun OrderSummaryHeader(
    uiModel: OrderSummaryHeaderUiModel,
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
    tags: OrderSummaryHeaderTestTags = OrderSummaryHeaderTestTags(),
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .testTag(tags.wrapper),
    ) {
        // A null title drops both the headline and its trailing spacer, so no gap is left above
        // the message.
        uiModel.title?.let { title ->
            SummaryTitle(
                title = title,
                tags = tags,
            )
        }
        // A null message hides the whole row, including any leading icon the model sets, so the
        // icon cannot appear on its own.
        uiModel.message?.let { message ->
            SummaryMessage(
                message = message,
                messageLeadingIcon = uiModel.messageLeadingIcon,
                messageInfoActionContentDescription = uiModel.messageInfoActionContentDescription,
                tags = tags,
                onInfoClick = onInfoClick,
            )
        }
    }
}

@Composable
private fun SummaryTitle(title: String, tags: OrderSummaryHeaderTestTags) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = ZestTextStyle.headlineMedium,
            modifier = Modifier.testTag(tags.title),
        )
        // Adds the gap below the title; it sits inside the title column so it disappears together
        // with the title.
        Spacer(Modifier.size(ZestSpacing.extraExtraSmall))
    }
}

@Composable
private fun SummaryMessage(
    message: AnnotatedStringWrapper,
    messageLeadingIcon: Int?,
    messageInfoActionContentDescription: String,
    tags: OrderSummaryHeaderTestTags,
    onInfoClick: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The leading icon has a null content description, so accessibility services skip it and
        // only the message text and info icon are announced.
        messageLeadingIcon?.let { iconRes ->
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = ZestColor.Functional.primary600,
                modifier = Modifier
                    .padding(start = ZestSpacing.extraExtraSmall)
                    .size(ZestSpacing.medium),
            )
            // Added only with the icon, so without one the text starts flush at the row's start.
            Spacer(Modifier.size(ZestSpacing.extraExtraSmall))
        }
        MessageWithAction(
            message = message,
            accessibilityDescription = messageInfoActionContentDescription,
            onInfoClick = onInfoClick,
            tags = tags,
        )
    }
}

@Composable
private fun MessageWithAction(
    message: AnnotatedStringWrapper,
    accessibilityDescription: String,
    onInfoClick: () -> Unit,
    tags: OrderSummaryHeaderTestTags,
    modifier: Modifier = Modifier,
) {
    // Converted again on every recomposition of this composable.
    val annotatedString = message.toAnnotatedString()

    // The inline map only takes effect where the annotated message contains an inline-content
    // marker with the matching id; without one, no info icon is drawn.
    Text(
        text = annotatedString,
        style = ZestTextStyle.bodyMediumRegular,
        inlineContent = messageInlineContent(accessibilityDescription, onInfoClick, tags),
        modifier = modifier.testTag(tags.message),
    )
}

/**
 * Builds a new map and icon lambda on each call, capturing the current description and click
 * callback.
 */
private fun messageInlineContent(
    accessibilityDescription: String,
    onInfoClick: () -> Unit,
    tags: OrderSummaryHeaderTestTags,
): Map<String, InlineTextContent> = mapOf(
    "ordersummary.header.action.info" to InlineTextContent(
        placeholder = Placeholder(
            width = 18.sp,
            height = 14.sp,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
        ),
        children = {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_circle_info_outline_24),
                contentDescription = accessibilityDescription,
                tint = ZestColor.Functional.primary600,
                modifier = Modifier
                    .fillMaxSize()
                    .testTag(tags.icon)
                    .clickable(onClick = onInfoClick)
                    .padding(start = ZestSpacing.extraExtraSmall),
            )
        },
    ),
)
