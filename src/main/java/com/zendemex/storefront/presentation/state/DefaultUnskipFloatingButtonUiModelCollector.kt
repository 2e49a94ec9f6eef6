/*
 * Bridges the unskip floating button model for one week into the storefront screen state. The
 * provider's Rx stream becomes a flow, and each emitted model is copied into the shared
 * StateContainer. Collection starts eagerly in the caller's coroutine context.
 */
package com.zendemex.storefront.presentation.state

import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.provider.UnskipFloatingButtonUiModelProvider
import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.food.menu.api.WeekId
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx3.asFlow
import javax.inject.Inject
import javax.inject.Named

class DefaultUnskipFloatingButtonUiModelCollector @Inject constructor(
    @Named("ioDispatcher") private val dispatcher: CoroutineDispatcher,
    private val unskipFloatingButtonUiModelProvider: UnskipFloatingButtonUiModelProvider,
    private val screenStateContainer: StateContainer<StorefrontScreenState>,
) : UnskipFloatingButtonUiModelCollector {

    /**
     * This returns without waiting for emissions, because stateIn only starts a child coroutine
     * tied to the caller's Job. Updates keep arriving until that Job is cancelled.
     */
    override suspend fun collect(weekId: WeekId) {
        // flowOn moves this chain, including the container update, onto the io dispatcher. The
        // Hidden seed below belongs only to the discarded StateFlow and never reaches the
        // container.
        unskipFloatingButtonUiModelProvider.get(weekId.id)
            .asFlow()
            .onEach { unskipFloatingButtonUiModel ->
                screenStateContainer.update { copy(unskipButtonUiModel = unskipFloatingButtonUiModel) }
            }
            .flowOn(dispatcher)
            .stateIn(CoroutineScope(coroutineContext), SharingStarted.Eagerly, UnskipFloatingButtonUiModel.Hidden)
    }
}
