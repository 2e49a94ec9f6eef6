/*
 * Renders a home delivery status card from a HomeDeliveryStatusUiModel: a tappable date row with
 * an icon and a trailing arrow, above a status sentence built as one annotated string. The public
 * composable only lays out the two rows and passes the two click callbacks down, and both
 * callbacks default to no-ops. The date row and the status and message parts of the sentence call
 * onCardClicked, while only the optional tracking part calls onTrackDeliveryClicked. Clicks in the
 * sentence are routed by the string annotation under the tapped character, so the tags written in
 * getAnnotatedMessageString must match the ones queried in StatusRow.
 */
package com.zendemex.core.homedeliveries.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.zendemex.core.homedeliveries.R
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryStatusUiModel

// Annotation tags used to route clicks on the status text.
private const val ANNOTATION_TAG_CARD = "card"
/**
 * Each tag's text is also stored as the annotation value, but clicks match on the tag alone and
 * never read that value.
 */
private const val ANNOTATION_TAG_TRACK = "track"

@Composable
fun HomeDeliveryStatusComponent(
    uiModel: HomeDeliveryStatusUiModel,
    onTrackDeliveryClicked: () -> Unit = {},
    onCardClicked: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(uiModel.deliveryStatus)
            .padding(
                start = ZestSpacing.small_2,
                end = ZestSpacing.small_2,
                top = ZestSpacing.small_2,
                bottom = 0.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both rows receive onCardClicked, so the date row and most of the sentence behave as
            // one card target.
            DeliveryDateRow(uiModel, onCardClicked)
            StatusRow(uiModel, onTrackDeliveryClicked, onCardClicked)
        }
    }
}

@Composable
private fun DeliveryDateRow(
    model: HomeDeliveryStatusUiModel,
    onCardClicked: () -> Unit
) {
    // The source is remembered so it survives recomposition, and it is passed with a null
    // indication so the row takes clicks without a ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onCardClicked
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = model.icon),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically)
        )

        Text(
            text = model.deliveryDate,
            modifier = Modifier.padding(horizontal = ZestSpacing.extraSmall),
            color = ZestColor.Functional.neutral800,
            style = getDeliveryDateTextStyle(model)
        )

        // This spacer takes the leftover width, so the arrow sits at the far end however long the
        // date is.
        Spacer(modifier = Modifier.weight(1f))

        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .fillMaxHeight(),
            alignment = Alignment.CenterEnd
        )
    }
}

@Composable
private fun StatusRow(
    model: HomeDeliveryStatusUiModel,
    onTrackDeliveryClicked: () -> Unit,
    onCardClicked: () -> Unit
) {
    val messageString = getAnnotatedMessageString(
        model.deliveryStatus,
        model.deliveryMessage,
        model.deliveryTrackingString,
        model.deliveryStatusColor,
        model.hasTracking
    )
    // Each tap checks both tags at the tapped offset. The card and track spans are pushed and
    // popped in turn and never overlap, so one tap triggers at most one callback.
    ClickableText(
        text = messageString,
        style = ZestTextStyle.bodySmallRegular,
        onClick = { offset ->
            messageString.getStringAnnotations(tag = ANNOTATION_TAG_TRACK, offset, offset)
                .firstOrNull()?.let {
                    onTrackDeliveryClicked()
                }
            messageString.getStringAnnotations(tag = ANNOTATION_TAG_CARD, offset, offset)
                .firstOrNull()?.let {
                    onCardClicked()
                }
        }
    )
}

private fun getAnnotatedMessageString(
    deliveryStatus: String,
    deliveryMessage: String,
    deliveryTrackingString: String,
    deliveryStatusColor: Color,
    shouldShowTracking: Boolean
): AnnotatedString {
    return buildAnnotatedString {
        // Status and message are separate card spans, so each can carry its own style while both
        // open the card.
        pushStringAnnotation(tag = ANNOTATION_TAG_CARD, annotation = ANNOTATION_TAG_CARD)
        withStyle(
            style = SpanStyle(
                color = deliveryStatusColor,
                fontWeight = FontWeight.Bold
            )
        ) {
            // Each part is parsed as HTML in legacy mode before conversion, so the model strings
            // may carry markup. The bold status colour wraps whatever the conversion yields.
            append(
                HtmlCompat.fromHtml(deliveryStatus, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    .toAnnotatedString()
            )
        }
        pop()

        pushStringAnnotation(tag = ANNOTATION_TAG_CARD, annotation = ANNOTATION_TAG_CARD)
        withStyle(SpanStyle(color = ZestColor.Functional.neutral800)) {
            // The separator is added only for a non-blank message, and it sits inside the card
            // span, so tapping the comma also opens the card. For example, status "Delivered" and
            // message "at 5pm" give "Delivered, at 5pm".
            if (deliveryMessage.isNotBlank()) append(", ")
            append(
                HtmlCompat.fromHtml(deliveryMessage, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    .toAnnotatedString()
            )
        }
        pop()

        // When tracking is shown, the text gains a leading space and an underlined track span. For
        // example, tracking "Track" turns the sentence above into "Delivered, at 5pm Track".
        if (shouldShowTracking) {
            pushStringAnnotation(tag = ANNOTATION_TAG_TRACK, annotation = ANNOTATION_TAG_TRACK)
            withStyle(
                style = SpanStyle(
                    color = ZestColor.Functional.primary600,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(
                    " " + HtmlCompat.fromHtml(
                        deliveryTrackingString,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                        .toAnnotatedString()
                )
            }
            pop()
        }
    }
}

/**
 * The date is struck through only when the model flags it, and the headline style is otherwise
 * used unchanged.
 */
private fun getDeliveryDateTextStyle(uiModel: HomeDeliveryStatusUiModel): TextStyle =
    if (uiModel.shouldStrikeDeliveryDate) {
        ZestTextStyle.headlineSmall.copy(textDecoration = TextDecoration.LineThrough)
    } else {
        ZestTextStyle.headlineSmall
    }
