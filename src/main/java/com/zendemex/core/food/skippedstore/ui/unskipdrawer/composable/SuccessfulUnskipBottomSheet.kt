package com.zendemex.core.food.skippedstore.ui.unskipdrawer.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.SuccessfulUnskipUiModel
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The drawer shown after a week was unskipped: its title and subtitle, then the view-cart and keep-shopping
 * buttons.
 */
@Composable
fun SuccessfulUnskipBottomSheet(
    uiModel: SuccessfulUnskipUiModel,
    onViewCartClick: () -> Unit,
    onKeepShoppingClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ZestSpacing.medium_1),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
    ) {
        Text(text = uiModel.title, style = ZestTextStyle.headlineMedium, color = ZestColor.Functional.neutral800)
        Text(text = uiModel.subtitle, style = ZestTextStyle.bodyMediumRegular, color = ZestColor.Functional.neutral800)
        ZestPrimaryButton(
            text = uiModel.primaryButtonText,
            onClick = onViewCartClick,
            modifier = Modifier.fillMaxWidth(),
        )
        ZestSecondaryButton(
            text = uiModel.secondaryButtonText,
            onClick = onKeepShoppingClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
