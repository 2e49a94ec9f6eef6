package com.zendemex.core.food.skippedstore.api.ui.unskipbutton.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestButtonState

/**
 * The button that unskips a skipped week: nothing while hidden, a disabled button while the unskip runs.
 */
@Composable
fun UnskipFloatingButton(
    uiModel: UnskipFloatingButtonUiModel,
    modifier: Modifier = Modifier,
    onClickSkipMealSelectionButton: () -> Unit,
) {
    when (uiModel) {
        UnskipFloatingButtonUiModel.Hidden -> Unit
        UnskipFloatingButtonUiModel.Loading -> ZestPrimaryButton(
            modifier = modifier,
            state = ZestButtonState.Loading,
        )
        is UnskipFloatingButtonUiModel.Default -> ZestPrimaryButton(
            text = uiModel.text,
            onClick = onClickSkipMealSelectionButton,
            modifier = modifier,
        )
    }
}
