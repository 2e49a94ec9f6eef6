/*
 * Lays out a vertical column with a toolbar, a headline, a subtitle and three option buttons
 * (self-reporting, chat, call), each button drawn from the icon and text of its UI model. The
 * composable keeps no state: the back and dismiss taps from the toolbar and each button tap go
 * straight to the matching caller callback.
 */
package com.zendemex.features.impossibletomiss.shared.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.impossibletomiss.shared.ui.composable.ImpossibleToMissOptionButton
import com.zendemex.features.impossibletomiss.shared.ui.composable.ImpossibleToMissToolbar
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissButtonUiModel

/**
 * Only the outer column receives the caller's modifier; every child builds its own from a fresh
 * Modifier.
 */
@Composable
fun ImpossibleToMissIngredientsIssuesOptionsScreen(
    modifier: Modifier = Modifier,
    toolbarTitle: String,
    deliveryDate: String,
    title: String,
    subtitle: String,
    selfReportingOptionUiModel: ImpossibleToMissButtonUiModel,
    chatOptionUiModel: ImpossibleToMissButtonUiModel,
    callOptionUiModel: ImpossibleToMissButtonUiModel,
    onSelfReportingOptionClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onChatOptionClicked: () -> Unit,
    onCallOptionClicked: () -> Unit,
    onDismissClicked: () -> Unit
) {
    // Background is chained after the caller's modifier, so any padding the caller passes sits
    // outside the painted neutral background.
    Column(modifier = modifier.background(ZestColor.Functional.neutral200), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The delivery date is shown as the toolbar's subtitle, separate from the screen's own
        // subtitle text below.
        ImpossibleToMissToolbar(
            title = toolbarTitle,
            subtitle = deliveryDate,
            onBackClicked = onBackClicked,
            onDismissClicked = onDismissClicked
        )
        // The headline has no top padding of its own, so this medium gap alone separates it from
        // the toolbar.
        Spacer(modifier = Modifier.height(ZestSpacing.medium))
        Text(
            title,
            modifier = Modifier.padding(end = ZestSpacing.small, start = ZestSpacing.small),
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.headlineMedium,
            textAlign = TextAlign.Left
        )
        // Shared by the subtitle and all three buttons so each gets the same small top gap and the
        // same horizontal inset as the headline.
        val contentModifier = Modifier.padding(top = ZestSpacing.small, end = ZestSpacing.small, start = ZestSpacing.small)
        Text(
            subtitle,
            modifier = contentModifier,
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.bodyMediumRegular,
            textAlign = TextAlign.Left
        )
        // Buttons are always shown in this fixed order, self-reporting, chat, then call, each
        // stacked with a small top gap.
        ImpossibleToMissOptionButton(
            selfReportingOptionUiModel.icon,
            selfReportingOptionUiModel.text,
            contentModifier,
            onClick = { onSelfReportingOptionClicked.invoke() }
        )
        ImpossibleToMissOptionButton(
            chatOptionUiModel.icon,
            chatOptionUiModel.text,
            contentModifier,
            onClick = { onChatOptionClicked.invoke() }
        )
        ImpossibleToMissOptionButton(
            callOptionUiModel.icon,
            callOptionUiModel.text,
            contentModifier,
            onClick = { onCallOptionClicked.invoke() }
        )
    }
}
