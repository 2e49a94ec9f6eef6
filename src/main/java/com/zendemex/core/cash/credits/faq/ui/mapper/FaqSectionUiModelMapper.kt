/*
 * Maps a Boolean flag to the FAQ section's UI model. True builds a localized title and five
 * question-and-answer accordion items, while false returns FaqSectionUiModel.EMPTY, which the
 * composable provider treats as "show nothing".
 */
package com.zendemex.core.cash.credits.faq.ui.mapper

import androidx.compose.material.Text
import com.zendemex.core.cash.credits.faq.ui.model.FaqSectionUiModel
import com.zendemex.design.component.accordion.AccordionItem
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.usecase.Mapper

class FaqSectionUiModelMapper(
    private val simpleStringProvider: SimpleStringProvider,
) : Mapper<Boolean, FaqSectionUiModel> {

    override fun apply(input: Boolean) =
        when (input) {
            true -> createUiModel()
            false -> FaqSectionUiModel.EMPTY
        }

    private fun createUiModel(): FaqSectionUiModel {
        val title = simpleStringProvider.getString("paymentMethods.screen.faq.title")
        val items = createFaqItems()

        return FaqSectionUiModel(items, title)
    }

    /**
     * The capacity of 10 only sizes the backing list. repeat(5) adds exactly five items, using key
     * suffixes 0 through 4.
     */
    private fun createFaqItems(): List<AccordionItem> = buildList(10) {
        repeat(5) { index ->
            val title = simpleStringProvider.getString("paymentMethods.screen.faq.question.$index")
            val answer = simpleStringProvider.getString("paymentMethods.screen.faq.answer.$index")

            val item = AccordionItem(
                title = title,
                description = { Text(answer) },
            )

            add(item)
        }
    }
}
