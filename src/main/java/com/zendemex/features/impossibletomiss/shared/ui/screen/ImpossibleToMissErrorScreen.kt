/*
 * Draws a step that offers only one action. A column on the neutral background, with its children
 * centred horizontally, holds the shared toolbar on top, then an illustration, a title, a
 * description and a full-width button. Back and dismiss go to the toolbar, and the button calls
 * onButtonClick.
 */
package com.zendemex.features.impossibletomiss.shared.ui.screen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.impossibletomiss.shared.ui.composable.ImpossibleToMissToolbar

/** A step that can only be acknowledged: its illustration, texts and one button. */
@Composable
fun ImpossibleToMissErrorScreen(
    modifier: Modifier = Modifier,
    toolbarTitle: String,
    deliveryDate: String,
    @DrawableRes illustrationRes: Int,
    title: String,
    description: String,
    buttonText: String,
    onButtonClick: () -> Unit,
    onBackClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    // The caller's modifier applies only to this column; every child starts from a fresh Modifier.
    Column(
        modifier = modifier.background(ZestColor.Functional.neutral200),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ImpossibleToMissToolbar(
            title = toolbarTitle,
            subtitle = deliveryDate,
            onBackClicked = onBackClick,
            onDismissClicked = onDismissClick,
        )
        Spacer(modifier = Modifier.height(ZestSpacing.medium))
        // A null content description marks the illustration as decorative, so accessibility
        // services skip it.
        Image(painter = painterResource(illustrationRes), contentDescription = null)
        // TextAlign.Center centres each line when the text wraps; the column's alignment already
        // centres the Text itself.
        Text(
            modifier = Modifier.padding(start = ZestSpacing.small, end = ZestSpacing.small, top = ZestSpacing.small),
            text = title,
            style = ZestTextStyle.headlineMedium,
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Center,
        )
        Text(
            modifier = Modifier.padding(start = ZestSpacing.small, end = ZestSpacing.small, top = ZestSpacing.small),
            text = description,
            style = ZestTextStyle.bodyMediumRegular,
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Center,
        )
        // fillMaxWidth comes before padding, so the button's visible width is the full width less
        // small spacing on each side. The padding also adds space above and below it.
        ZestButton(
            modifier = Modifier.fillMaxWidth().padding(ZestSpacing.small),
            text = buttonText,
            onClick = onButtonClick,
        )
    }
}
