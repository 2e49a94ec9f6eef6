/*
 * Draws a flat top app bar for one week's order summary. The public Toolbar resolves a
 * ToolbarViewModel, collects the stream that observe(weekId) returns, and passes each emitted
 * ToolbarUiModel to the private Toolbar. The private Toolbar lays out a back arrow beside a column
 * that holds a header with a badge and a one-line subtitle. Back-arrow taps go to the caller's
 * onHomeItemClick, gated by LocalInteractionState.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel

import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.editableordersummary.ui.revamp.model.ToolbarUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.ToolbarViewModel
import com.zendemex.food.menu.api.WeekId

/**
 * The view model defaults to a Hilt-provided instance, so callers normally pass only the week and
 * the click callback.
 */
@Composable
internal fun Toolbar(
    weekId: WeekId,
    modifier: Modifier = Modifier,
    model: ToolbarViewModel = hiltViewModel(),
    onHomeItemClick: () -> Unit,
) {
    // Nothing is drawn until the view model emits a ui model
    model.observe(weekId).collectAsState(initial = null).value?.let { uiModel ->
        Toolbar(
            uiModel = uiModel,
            onHomeItemClick = onHomeItemClick,
            modifier = modifier.testTag("eos_top_bar_ui_model"),
        )
    }
}

/**
 * Holds no state of its own and draws only from the given ui model.
 */
@Composable
private fun Toolbar(
    uiModel: ToolbarUiModel,
    onHomeItemClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Zero elevation and the page's default background give a bar with no shadow on the page
    // colour.
    TopAppBar(
        modifier = modifier.fillMaxWidth(),
        backgroundColor = ZestAliasColor.pageBackgroundDefault,
        elevation = ZestElevation.none,
    ) {
        // The null content description gives accessibility services no label for this arrow;
        // clicks are ignored whenever LocalInteractionState.current.isEnabled is false.
        Icon(
            modifier = Modifier
                .sizeIn(minWidth = ZestSpacing.medium)
                .padding(start = ZestSpacing.small)
                .clickable(onClick = onHomeItemClick, enabled = LocalInteractionState.current.isEnabled)
                .testTag("CONFIRM_ORDER_TOP_BAR_BACK_ARROW"),
            imageVector = ImageVector.vectorResource(id = R.drawable.toolbar_back_arrow),
            tint = Functional.neutral800,
            contentDescription = null,
        )
        // The column fills the rest of the bar and centres its two rows vertically.
        Column(
            modifier = Modifier.fillMaxSize().padding(start = ZestSpacing.medium),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and badge number both come from the section header part of the ui model.
            SelectedItemsHeader(
                title = uiModel.sectionHeaderUiModel.title,
                quantity = uiModel.sectionHeaderUiModel.badgeValue
            )

            // The subtitle is kept to a single line, so longer text does not wrap.
            Text(
                modifier = Modifier.testTag("eos_top_bar_date"),
                text = uiModel.subtitle,
                fontWeight = FontWeight.W400,
                maxLines = 1,
                style = ZestTextStyle.bodyMediumRegular.copy(
                    color = ZestGlobalColor.gray800,
                ),
            )
        }
    }
}
