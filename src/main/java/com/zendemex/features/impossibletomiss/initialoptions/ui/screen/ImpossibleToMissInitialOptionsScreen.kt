/*
 * Draws a top-aligned column on a neutral background: a toolbar showing a title and the delivery
 * date, a headline, and then one tappable button for each option model. Each button passes its
 * delivery check-in option back through a callback.
 */
package com.zendemex.features.impossibletomiss.initialoptions.ui.screen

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
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.impossibletomiss.shared.ui.composable.ImpossibleToMissOptionButton
import com.zendemex.features.impossibletomiss.shared.ui.composable.ImpossibleToMissToolbar
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissOptionUiModel

/**
 * Holds no state of its own: everything shown comes from the parameters, and taps only call the
 * two callbacks, so the caller owns state and navigation.
 */
@Composable
fun ImpossibleToMissMainOptionsScreen(
    modifier: Modifier = Modifier,
    toolbarTitle: String,
    deliveryDate: String,
    title: String,
    optionUiModels: List<ImpossibleToMissOptionUiModel>,
    onOptionClicked: (option: DeliveryCheckInOption) -> Unit,
    onDismissClicked: () -> Unit,
) {
    Column(
        modifier = modifier.background(ZestColor.Functional.neutral200),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Back and dismiss both go to onDismissClicked, so the two toolbar actions behave the
        // same.
        ImpossibleToMissToolbar(
            title = toolbarTitle,
            subtitle = deliveryDate,
            onBackClicked = onDismissClicked,
            onDismissClicked = onDismissClicked,
        )

        Spacer(modifier = Modifier.height(ZestSpacing.medium))

        // The headline is padded only at start and end with the same small spacing as the buttons,
        // so its text lines up with them.
        Text(
            modifier = Modifier.padding(
                start = ZestSpacing.small,
                end = ZestSpacing.small
            ),
            text = title,
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.headlineMedium,
            textAlign = TextAlign.Left,
        )

        // Buttons keep the list's order, and each one's top padding separates it from the item
        // above; an empty list leaves only the toolbar and headline.
        optionUiModels.forEach {
            ImpossibleToMissOptionButton(
                drawableResId = it.icon,
                title = it.title,
                modifier = Modifier.padding(
                    start = ZestSpacing.small,
                    top = ZestSpacing.small,
                    end = ZestSpacing.small,
                ),
                onClick = { onOptionClicked(it.option) },
            )
        }
    }
}
