/*
 * Shows the header's title as a full-width, tappable headline and hands the tap to the caller's
 * onViewAllClick.
 */
package com.zendemex.core.browsebycategories.widgets.sectionsHeader.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.browsebycategories.widgets.sectionsHeader.model.SectionHeaderUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The title above the editable menu's categories carousel; a tap on it shows all categories.
 */
@Composable
fun SectionCategoriesCarouselHeader(
    sectionHeaderUiModel: SectionHeaderUiModel,
    onViewAllClick: () -> Unit,
) {
    // clickable comes before padding, so the padded area around the text is part of the tap target
    // too.
    Text(
        text = sectionHeaderUiModel.title,
        style = ZestTextStyle.headlineSmall,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onViewAllClick)
            .padding(horizontal = ZestSpacing.medium_1, vertical = ZestSpacing.small_2),
    )
}
