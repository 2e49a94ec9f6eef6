/*
 * Builds a delivery-issues screen as a single left-aligned column: a toolbar, a headline and
 * subtitle, then a chat option button above a call option button. All text and button content come
 * from the caller, and every click is forwarded to a caller lambda, so the screen holds no state.
 */
package com.zendemex.features.impossibletomiss.shared.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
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

@Composable
fun ImpossibleToMissDeliveryIssuesOptionsScreen(
    modifier: Modifier = Modifier,
    toolbarTitle: String,
    deliveryDate: String,
    title: String,
    subtitle: String,
    chatOptionUiModel: ImpossibleToMissButtonUiModel,
    callOptionUiModel: ImpossibleToMissButtonUiModel,
    onBackClicked: () -> Unit,
    onChatOptionClicked: () -> Unit,
    onCallOptionClicked: () -> Unit,
    onDismissClicked: () -> Unit,
) {
    // The background is chained after the caller's modifier, so any padding the caller passes sits
    // outside the neutral background rather than inside it.
    Column(
        modifier = modifier.background(ZestColor.Functional.neutral200),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The delivery date is shown as the toolbar's subtitle, and both back and dismiss are
        // handled only through the toolbar.
        ImpossibleToMissToolbar(
            title = toolbarTitle,
            subtitle = deliveryDate,
            onBackClicked = onBackClicked,
            onDismissClicked = onDismissClicked,
        )
        // A medium gap separates the toolbar from the headline, while the elements below are
        // spaced with small padding.
        Spacer(modifier = Modifier.height(ZestSpacing.medium))
        Text(
            modifier = Modifier.padding(start = ZestSpacing.small, end = ZestSpacing.small),
            text = title,
            style = ZestTextStyle.headlineMedium,
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Left,
        )
        // Top padding adds a small gap under the headline, with the same small side insets as the
        // headline.
        Text(
            modifier = Modifier.padding(start = ZestSpacing.small, end = ZestSpacing.small, top = ZestSpacing.small),
            text = subtitle,
            style = ZestTextStyle.bodyMediumRegular,
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Left,
        )

        // Each button reads its icon and label from its own UI model and fires only its own
        // callback; chat always renders above call.
        ImpossibleToMissOptionButton(
            drawableResId = chatOptionUiModel.icon,
            title = chatOptionUiModel.text,
            modifier = Modifier.padding(start = ZestSpacing.small, top = ZestSpacing.small, end = ZestSpacing.small),
            onClick = { onChatOptionClicked() }
        )
        ImpossibleToMissOptionButton(
            drawableResId = callOptionUiModel.icon,
            title = callOptionUiModel.text,
            modifier = Modifier.padding(start = ZestSpacing.small, top = ZestSpacing.small, end = ZestSpacing.small),
            onClick = { onCallOptionClicked() }
        )

    }
}
