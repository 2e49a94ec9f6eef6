/*
 * Draws a category title header above a wrapping row of pill-shaped tags, one per subcategory and
 * in list order, and passes a tapped pill's model to the caller's callback. Each chip reads the
 * shared interaction state from a composition local. When that state is disabled, the chip is
 * drawn through applyAlpha and its taps do not reach the callback, so the whole row turns inert
 * together.
 */
package com.zendemex.widgets.subcategorypills.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.core.browsebycategories.widgets.composable.applyAlpha
import com.zendemex.design.component.tag.InteractiveTagSize
import com.zendemex.design.component.tag.TagRadius
import com.zendemex.design.component.tag.ZestInteractiveTag
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.widgetframework.api.composable.LocalInteractionState
import com.zendemex.widgetframework.api.composable.isEnabled
import com.zendemex.widgets.common.presentation.composable.CarouselHeader
import com.zendemex.widgets.subcategorypills.presentation.SubcategoryPillUiModel

import kotlinx.collections.immutable.ImmutableList

/**
 * The opt-in is needed because FlowRow belongs to the experimental foundation layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SubcategoryPills(
    title: String,
    subcategories: ImmutableList<SubcategoryPillUiModel>,
    modifier: Modifier = Modifier,
    onSubcategoryClick: (SubcategoryPillUiModel) -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        CarouselHeader(title = title)
        // FlowRow moves chips to a new line when the next one does not fit the padded width. Only
        // horizontal spacing is set, so wrapped lines sit directly under each other with no gap.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ZestSpacing.small_2),
            horizontalArrangement = Arrangement.spacedBy(ZestSpacing.extraSmall),
        ) {
            // An empty list still renders the header, followed by an empty row.
            subcategories.forEach { subcategory ->
                SubcategoryChip(
                    model = subcategory,
                    onSubcategoryClick = onSubcategoryClick,
                )
            }
        }
    }
}

@Composable
private fun SubcategoryChip(
    model: SubcategoryPillUiModel,
    onSubcategoryClick: (SubcategoryPillUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The value is read during composition, and the click lambda below captures it. A tap is
    // therefore judged by the state at the latest recomposition, not at the moment of the tap.
    val isEnabled = LocalInteractionState.isEnabled()

    // The tag always gets a click handler, so it still receives taps while disabled. The callback
    // is skipped inside the lambda, and the look is dimmed through applyAlpha with the same flag.
    ZestInteractiveTag(
        title = model.title,
        size = InteractiveTagSize.Small,
        onClick = { if (isEnabled) onSubcategoryClick(model) },
        radius = TagRadius.Pill,
        modifier = modifier.applyAlpha(isEnabled),
    )
}
