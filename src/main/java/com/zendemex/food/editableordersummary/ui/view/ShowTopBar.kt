/*
 * Draws the order summary's top bar from the screen state: a back arrow, a badge built from the
 * selected-items count, and a title with the date below it. ShowTopBar reads the bar model and the
 * UI-enabled flag from the state and passes them to the private bar. The bar's only callback turns
 * a back-arrow tap into a StartCloseBasketFlow intent sent to userIntent. The enabled flag affects
 * only the back arrow, not the badge or the texts.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.editableordersummary.ui.model.BoxWithBadgeUiModel
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryTopBarUiModel
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState

@Composable
internal fun ShowTopBar(
    state: EditableOrderSummaryState,
    userIntent: (EditableOrderSummaryIntent) -> Unit
) {
    // Only the start edge is padded, and wrapContentHeight lets the bar take its children's height
    // instead of stretching to the parent.
    val modifier = Modifier
        .wrapContentHeight()
        .padding(start = ZestSpacing.extraSmall)
    val topBarInfo = state.topBarInfo
    val uiEnabled = state.isUiEnabled

    // The trailing lambda is the onBackClick argument, so tapping the arrow dispatches
    // StartCloseBasketFlow; nothing else in the bar sends an intent.
    EditableOrderSummaryTopBar(
        model = topBarInfo,
        enabled = uiEnabled,
        modifier = modifier
    ) {
        userIntent(
            EditableOrderSummaryIntent.StartCloseBasketFlow
        )
    }
}

@Composable
private fun EditableOrderSummaryTopBar(
    model: EditableOrderSummaryTopBarUiModel,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {}
) {
    // IntrinsicSize.Min sets the row's height to the largest minimum intrinsic height among its
    // children, and the children are centred vertically within that height. The testTag strings
    // here and below identify nodes for UI tests, so changing them changes what those tests must
    // match.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .testTag("eos_top_bar_ui_model"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When enabled is false, the arrow ignores taps and is drawn at alpha 0.5 instead of 1,
        // which is the only visible sign of the disabled state. contentDescription describes the
        // icon, while onClickLabel names the click action for accessibility services.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.toolbar_back_arrow),
            contentDescription = model.backArrowAccessibilityLabel,
            modifier = Modifier
                .sizeIn(minWidth = ZestSpacing.medium_1)
                .clickable(
                    enabled = enabled,
                    onClickLabel = model.backArrowLabel,
                    onClick = onBackClick
                )
                .alpha(if (enabled) 1f else 0.5f)
                .testTag("CONFIRM_ORDER_TOP_BAR_BACK_ARROW"),
            tint = ZestColor.Functional.neutral800
        )
        // A new BoxWithBadgeUiModel is built on each composition from the count and accessibility
        // copy, using the default icon style. Its arguments are positional, so their order must
        // follow the constructor.
        CartBadge(
            model = BoxWithBadgeUiModel(
                model.selectedItemsBadgeUiModel.selectedItemsCount,
                BoxWithBadgeUiModel.IconStyle.DEFAULT,
                model.selectedItemsBadgeUiModel.accessibilityCopy
            )
        )
        // The same verticalPadding is applied above and below the title and date.
        TopBarTexts(
            verticalPadding = ZestSpacing.extraSmall,
            model = model
        )
    }
}

@Composable
private fun TopBarTexts(
    verticalPadding: Dp,
    model: EditableOrderSummaryTopBarUiModel
) {
    // The title and date are stacked left-aligned, set apart from the badge by small_2 start
    // padding.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .padding(start = ZestSpacing.small_2, top = verticalPadding, bottom = verticalPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = model.yourOrderTitle,
            modifier = Modifier.testTag("eos_top_bar_header"),
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.headlineMedium
        )
        Text(
            text = model.date,
            modifier = Modifier.testTag("eos_top_bar_date"),
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.bodySmallRegular
        )
    }
}
