package com.zendemex.core.betaprogram.ui

import com.zendemex.core.betaprogram.ui.model.BetaProgramItemUiModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each beta programme row on as the view model shows it.
 */
class MappedBetaItemCollector(
    private val collector: FlowCollector<BetaProgramItemUiModel.Item>,
    private val viewModel: BetaProgramItemViewModel,
) : FlowCollector<BetaProgramItem.Item> {
    override suspend fun emit(value: BetaProgramItem.Item) {
        collector.emit(viewModel.toUiModel(value))
    }
}
