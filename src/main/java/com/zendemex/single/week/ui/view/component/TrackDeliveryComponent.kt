/*
 * Shows a delivery-tracking action in one of three forms, chosen by the variant of the UI model: a
 * full-width primary button, an underlined clickable text link, or nothing. The button and the
 * link both call the same click callback. The link text comes from a private builder extension
 * that wraps styled text in a clickable link annotation inside a string annotation.
 */
package com.zendemex.single.week.ui.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.sp
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.global.ZestGlobalFontFamily
import com.zendemex.single.week.ui.view.model.TrackDeliveryUiModel

@Composable
fun TrackDeliveryComponent(
    uiModel: TrackDeliveryUiModel,
    onTrackDeliveryClicked: () -> Unit
) {
    // Horizontal padding applies to every variant, including the empty one, which still places an
    // empty column.
    Column(
        modifier = Modifier
            .padding(horizontal = ZestSpacing.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each variant maps to one output, and the Empty branch deliberately renders nothing.
        when (uiModel) {
            is TrackDeliveryUiModel.ButtonStyle -> {
                // The isActive flag only chooses between the enabled and disabled button states.
                ZestPrimaryButton(
                    text = uiModel.text,
                    onClick = onTrackDeliveryClicked,
                    modifier = Modifier
                        .background(color = ZestAliasColor.elevationLevel1)
                        .fillMaxWidth(),
                    state = if (uiModel.isActive) ZestButtonState.Enabled else ZestButtonState.Disabled
                )
            }

            is TrackDeliveryUiModel.LinkStyle -> {
                Text(
                    modifier = Modifier.padding(vertical = ZestSpacing.extraExtraSmall),
                    text = buildAnnotatedString {
                        // The link text doubles as the annotation tag, so the tag changes whenever
                        // the displayed text changes.
                        appendClickableText(
                            text = uiModel.text,
                            tag = uiModel.text,
                            onClick = onTrackDeliveryClicked
                        )
                    }
                )
            }

            is TrackDeliveryUiModel.Empty -> {}
        }
    }
}

private fun AnnotatedString.Builder.appendClickableText(
    text: String,
    tag: String,
    onClick: () -> Unit
) {
    // Opens a string annotation with the text as both tag and value, covering everything appended
    // until the matching pop below; the pop must stay paired with this push.
    pushStringAnnotation(tag, text)

    // Passing null styles leaves the link's appearance entirely to the SpanStyle below, and the
    // listener ignores its argument and only forwards the click.
    withLink(
        LinkAnnotation.Clickable(
            tag = tag,
            linkInteractionListener = { onClick() },
            styles = null
        )
    ) {
        // Colour, size, font and underline are fixed here rather than taken from the UI model.
        append(
            AnnotatedString(
                text = text,
                spanStyle = SpanStyle(
                    color = Functional.primary600,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = ZestGlobalFontFamily.sourceSans,
                    textDecoration = TextDecoration.Underline,
                )
            )
        )
    }

    // Closes the string annotation pushed above
    pop()
}
