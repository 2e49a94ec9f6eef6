/*
 * Renders one centered list entry: a bold message from the UI model above an outlined button
 * labelled with the model's button text, with clicks passed straight to onClick. The button's
 * background reuses the card's neutral200 color, so only its primary600 content stands out from
 * the card. The root, message and button each carry a fixed test tag that UI tests use to find
 * them.
 */
package com.zendemex.food.pastdeliveries.api.presentation.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign

import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestOutlinedButton
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.pastdeliveries.api.presentation.model.PastDeliveriesCookItListItemUiModel

/**
 * This composable is used to display the Cook It item in the past deliveries list
 * @param modifier The modifier to be applied to the root layout
 * @param uiModel The UI model for the Cook It item
 * @param onClick The callback invoked when the button is clicked
 */
@Composable
fun PastDeliveriesCookItListItem(
    uiModel: PastDeliveriesCookItListItemUiModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
    tags: TestTags = TestTags
) {
    // Background is applied before padding, so the color also fills the padded area;
    // wrapContentHeight lets the card grow with the message length.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .background(Functional.neutral200)
            .padding(ZestSpacing.small)
            .testTag("PAST_DELIVERIES_COOK_IT_LIST_ITEM_ROOT_LAYOUT"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Center alignment keeps a message that wraps over several lines centered, matching the
        // column's horizontal centering.
        Text(
            text = uiModel.message,
            modifier = Modifier.testTag("PAST_DELIVERIES_COOK_IT_LIST_ITEM_MESSAGE"),
            color = Functional.neutral800,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumBold
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(ZestSpacing.extraSmall)
        )
        // wrapContentSize keeps the button at its content size instead of stretching to the column
        // width.
        ZestOutlinedButton(
            text = uiModel.buttonText,
            onClick = onClick,
            modifier = Modifier
                .wrapContentSize()
                .testTag("PAST_DELIVERIES_COOK_IT_LIST_ITEM_BUTTON"),
            colors = ZestButtonColors(
                backgroundColor = Functional.neutral200,
                contentColor = Functional.primary600
            )
        )
    }
}
