/*
 * Renders a centered sharing-panel footer with a regular-weight title above a bold, underlined
 * call-to-action in the primary colour. Only the call-to-action reacts to taps, and it does so by
 * invoking onShare; the title has no click handling.
 */
package com.zendemex.features.sharingpanel.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.sharingpanel.ui.model.SharingPanelFooterUiModel

@Composable
fun FooterContent(model: SharingPanelFooterUiModel, onShare: () -> Unit) {
    // Centering the column's children and giving each Text TextAlign.Center keeps both short and
    // wrapped lines centered.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier.padding(top = ZestSpacing.medium),
            text = model.title,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular,
        )

        // Padding comes before clickable in the chain, so the gap above the link is outside the
        // touch target. The underline comes from a SpanStyle covering all of ctaText, not from the
        // text style.
        Text(
            modifier = Modifier
                .padding(top = ZestSpacing.extraSmall)
                .clickable(onClick = { onShare() }),
            text = AnnotatedString(
                model.ctaText,
                SpanStyle(textDecoration = TextDecoration.Underline),
            ),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumBold,
            color = ZestColor.Functional.primary600,
        )
    }
}
