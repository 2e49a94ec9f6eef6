/*
 * Presents an untyped flow as a flow of FAQ section UI models; each collection subscribes the
 * source through a fresh mapping collector.
 */
package com.zendemex.core.cash.credits.faq.ui.viewmodel

import com.zendemex.core.cash.credits.faq.ui.model.FaqSectionUiModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FaqSectionMappingFlow(
    private val flow: Flow<Any?>,
    private val viewModel: FaqSectionViewModel
) : Flow<FaqSectionUiModel> {
    override suspend fun collect(collector: FlowCollector<FaqSectionUiModel>) {
        flow.collect(FaqSectionMappingCollector(collector, viewModel))
    }
}
