/*
 * Flow that, each time it is collected, collects the upstream beta items through a fresh
 * MappedBetaItemCollector holding the downstream collector and the view model, so separate
 * collections share no collector.
 */
package com.zendemex.core.betaprogram.ui

import com.zendemex.core.betaprogram.ui.model.BetaProgramItemUiModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedBetaItemFlow(
    private val upstream: Flow<BetaProgramItem.Item>,
    private val viewModel: BetaProgramItemViewModel,
) : Flow<BetaProgramItemUiModel.Item> {

    override suspend fun collect(collector: FlowCollector<BetaProgramItemUiModel.Item>) {
        upstream.collect(
            MappedBetaItemCollector(
                collector = collector,
                viewModel = viewModel,
            ),
        )
    }
}
