/*
 * Draws the other-issues panel: a column on the neutral background with its children at the start
 * edge. It holds the shared toolbar, a title, a subtitle and one full-width button that calls
 * onContactSupportClick. Back and dismiss go to the toolbar.
 */
package com.zendemex.features.impossibletomiss.shared.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.impossibletomiss.shared.ui.composable.ImpossibleToMissToolbar

/** The other-issues panel: its texts and the contact-us button to customer care's page. */
@Composable
fun ImpossibleToMissOtherIssuesScreen(
    modifier: Modifier = Modifier,
    toolbarTitle: String,
    deliveryDate: String,
    title: String,
    subtitle: String,
    ctaText: String,
    onBackClick: () -> Unit,
    onContactSupportClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    // Start places each child on the layout's leading side, unlike the centred error screen.
    Column(
        modifier = modifier.background(ZestColor.Functional.neutral200),
        horizontalAlignment = Alignment.Start,
    ) {
        ImpossibleToMissToolbar(
            title = toolbarTitle,
            subtitle = deliveryDate,
            onBackClicked = onBackClick,
            onDismissClicked = onDismissClick,
        )
        Spacer(modifier = Modifier.height(ZestSpacing.medium))
        // The title takes no top padding and sits right under the medium spacer; the subtitle
        // below adds small top padding.
        Text(
            modifier = Modifier.padding(start = ZestSpacing.small, end = ZestSpacing.small),
            text = title,
            style = ZestTextStyle.headlineMedium,
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Left,
        )
        // TextAlign.Left keeps lines flush left even in a right-to-left layout, where Start would
        // follow the layout direction.
        Text(
            modifier = Modifier.padding(start = ZestSpacing.small, end = ZestSpacing.small, top = ZestSpacing.small),
            text = subtitle,
            style = ZestTextStyle.bodyMediumRegular,
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Left,
        )
        // As in the error screen, padding after fillMaxWidth narrows the button by small spacing
        // on each side.
        ZestButton(
            modifier = Modifier.fillMaxWidth().padding(ZestSpacing.small),
            text = ctaText,
            onClick = onContactSupportClick,
        )
    }
}
