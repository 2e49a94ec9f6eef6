/*
 * Adds one list item for a box with no meals. The item is a centred column with the model's icon,
 * its title and, only when the model carries a call to action, an entry whose tap sends AddMeal
 * with the error flag that the entry reports.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.editableordersummary.ui.model.EmptyBoxSectionUiModel
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent

/**
 * The empty box in place of the meals: its icon, its message and the call to add meals.
 */
internal fun LazyListScope.emptyBoxSection(
    uiModel: EmptyBoxSectionUiModel,
    userIntent: (EditableOrderSummaryIntent) -> Unit
) {
    // The key is fixed, so this section can appear at most once in a list. Compose lazy lists
    // reject two items with the same key.
    item(key = "eos_screen_empty_box") {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ZestSpacing.small_2)
                .testTag("eos_screen_empty_box"),
            verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_1),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon has no content description; the title next to it carries the meaning.
            Icon(painter = painterResource(uiModel.icon), contentDescription = null)
            Text(text = uiModel.title, style = ZestTextStyle.bodyMediumRegular, color = ZestColor.Functional.neutral800)
            uiModel.callToActionUiModel?.let {
                // The entry's callback hands over a boolean, and it is forwarded unchanged as
                // AddMeal(isError).
                CallToActionListEntry(it, true, { isError -> userIntent(EditableOrderSummaryIntent.AddMeal(isError)) })
            }
        }
    }
}
