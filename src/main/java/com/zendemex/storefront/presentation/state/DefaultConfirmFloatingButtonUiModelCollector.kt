/*
 * Keeps the storefront screen state's confirm button model in sync with the meal selection info
 * for one week. collect observes the use case's Rx stream, maps each item through the mapper,
 * converts it to a Flow, and writes each new model into the shared StateContainer. On the way, the
 * EMPTY model becomes Hidden.
 */
package com.zendemex.storefront.presentation.state

import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.food.menu.api.WeekId
import com.zendemex.menu.floatingcta.domain.usecase.GetBrowseFloatingButtonMealsSelectionInfoUseCase
import com.zendemex.menu.floatingcta.domain.usecase.GetBrowseFloatingButtonParams
import com.zendemex.menu.floatingcta.ui.mapper.MenuFloatingButtonMapper
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx3.asFlow
import javax.inject.Inject
import javax.inject.Named

class DefaultConfirmFloatingButtonUiModelCollector @Inject constructor(
    @Named("ioDispatcher") private val dispatcher: CoroutineDispatcher,
    private val getConfirmFloatingButtonInfoUseCase: GetBrowseFloatingButtonMealsSelectionInfoUseCase,
    private val mapper: MenuFloatingButtonMapper,
    private val screenStateContainer: StateContainer<StorefrontScreenState>,
) : ConfirmFloatingButtonUiModelCollector {

    override suspend fun collect(weekId: WeekId) {
        // stateIn with Eagerly starts collecting at once, as a child of the caller's Job, and
        // collect returns without waiting. The returned StateFlow and its initial value are never
        // read, so the state changes only when the stream emits. flowOn runs the mapping and the
        // updates on the injected dispatcher.
        getConfirmFloatingButtonInfoUseCase
            .observe(GetBrowseFloatingButtonParams(weekId, true))
            .map(mapper::invoke)
            .asFlow()
            .distinctUntilChanged()
            .onEach { model ->
                screenStateContainer.update { copy(confirmButtonUiModel = model.hiddenIfEmpty()) }
            }
            .flowOn(dispatcher)
            .stateIn(
                scope = CoroutineScope(currentCoroutineContext()),
                started = SharingStarted.Eagerly,
                initialValue = MenuFloatingCTAButtonUiModel.Hidden
            )
    }

    /**
     * distinctUntilChanged compares mapped models before this runs. For example, a result equal to
     * EMPTY is stored as Hidden, and any other model is stored unchanged.
     */
    private fun MenuFloatingCTAButtonUiModel.hiddenIfEmpty(): MenuFloatingCTAButtonUiModel =
        when (this) {
            MenuFloatingCTAButtonUiModel.EMPTY -> MenuFloatingCTAButtonUiModel.Hidden
            else -> this
        }
}
