/*
 * Adds one lazy-list row for each FAQ in the UI model. Each row is a one-entry accordion: the
 * question is the title, and the answer text shows when the row is expanded. Expand and collapse
 * changes go back through the callback with that FAQ's id, and the model supplies the accordion's
 * accessibility state labels.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.view.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.zendemex.design.component.accordion.AccordionItem
import com.zendemex.design.component.accordion.AccordionStateDescription
import com.zendemex.design.component.accordion.ChevronStyle
import com.zendemex.design.component.accordion.ZestAccordion
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsUiModel

/**
 * As a LazyListScope extension, this must be called inside a lazy list's content builder; an empty
 * faqs list adds no rows.
 */
fun LazyListScope.helloFriendsFAQDetailsItem(
    uiModel: HelloFriendsFAQDetailsUiModel,
    onFAQItemClicked: (id: String, isExpanded: Boolean) -> Unit,
) {
    itemsIndexed(
        items = uiModel.faqs,
        key = { _, faq -> faq.id },
    ) { _, item ->
        val modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = ZestSpacing.small_1)
        // Remembered against both the callback and the item, so the same lambda is reused across
        // recompositions until either changes; it forwards the accordion's expanded flag together
        // with this FAQ's id.
        val expandedAction: (Boolean) -> Unit = remember(onFAQItemClicked, item) { { onFAQItemClicked.invoke(item.id, it) } }

        // Each accordion holds one entry, so every FAQ expands and collapses on its own.
        ZestAccordion(
            items =
            listOf(
                AccordionItem(
                    title = item.faqQuestionText,
                    expandedContent = {
                        Text(
                            text = item.faqAnswerText,
                            color = ZestColor.Functional.neutral800,
                            style = ZestTextStyle.bodyMediumRegular,
                        )
                    },
                    onExpandedAction = expandedAction,
                ),
            ),
            stateDescription =
            AccordionStateDescription(
                expanded = uiModel.expandedActionContentDescription,
                collapsed = uiModel.collapsedActionContentDescription,
            ),
            modifier = modifier,
            chevronStyle = ChevronStyle.Outlined,
        )
    }
}
