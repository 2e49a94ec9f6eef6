/*
 * Adapts a downstream collector of FAQ section UI models to accept untyped values, mapping each
 * Boolean through the view model's mapper.
 */
package com.zendemex.core.cash.credits.faq.ui.viewmodel

import com.zendemex.core.cash.credits.faq.ui.model.FaqSectionUiModel

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class FaqSectionMappingCollector(
    private val collector: FlowCollector<FaqSectionUiModel>,
    private val viewModel: FaqSectionViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-Boolean value makes this cast throw, ending the collection.
        val isFaqSectionEnabled = value as Boolean

        collector.emit(viewModel.faqSectionUiModelMapper.apply(isFaqSectionEnabled))
    }
}
