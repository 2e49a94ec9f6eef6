package com.zendemex.core.cash.credits.faq.ui.model

import com.zendemex.design.component.accordion.AccordionItem

/** The cash-credits FAQ: its questions with their answers, under [title]. */
data class FaqSectionUiModel(
    val items: List<AccordionItem>,
    val title: String,
) {
    companion object {
        val EMPTY = FaqSectionUiModel(emptyList(), "")
    }
}
