/*
 * Draws the FAQ card as a top-aligned column. The model's title appears as a medium headline,
 * followed by an accordion of the model's items with chevrons on the left.
 */
package com.zendemex.core.cash.credits.faq.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.core.cash.credits.faq.ui.model.FaqSectionUiModel
import com.zendemex.design.component.accordion.AccordionStateDescription
import com.zendemex.design.component.accordion.ChevronPosition
import com.zendemex.design.component.accordion.ZestAccordion
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun FaqSectionCard(
    uiModel: FaqSectionUiModel,
    modifier: Modifier = Modifier,
) {
    // Padding is added to the caller's modifier, so caller modifiers affect only this outer
    // column. The accordion below gets a fresh Modifier.
    Column(
        modifier = modifier.padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.medium_1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(uiModel.title, style = ZestTextStyle.headlineMedium)

        // These expand and collapse labels are fixed English strings. The title and item texts, by
        // contrast, come from the string provider in the mapper.
        val stringDescription = AccordionStateDescription(collapse = "Collapse", expand = "Expand")
        ZestAccordion(
            accordionItems = uiModel.items,
            stateDescription = stringDescription,
            modifier = Modifier,
            chevronPosition = ChevronPosition.Left,
        )
    }
}
