/*
 * Feeds the storefront toolbar model for one week into the shared screen state. collect turns the
 * use case's Rx stream of ToolbarInfo into ToolbarUiModel values through the mapper, starting with
 * a placeholder model. It then writes each distinct model into the StateContainer.
 */
package com.zendemex.storefront.presentation.state

import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.food.menu.api.WeekId
import com.zendemex.storefront.domain.model.ToolbarInfo
import com.zendemex.storefront.domain.usecase.StorefrontGetToolbarInfoUseCase
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import com.zendemex.storefront.presentation.model.ToolbarUiModel
import com.zendemex.usecase.Mapper
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx3.asFlow
import javax.inject.Inject
import javax.inject.Named

class DefaultToolbarUiModelCollector @Inject constructor(
    @Named("ioDispatcher") private val dispatcher: CoroutineDispatcher,
    private val storefrontGetToolbarInfoUseCase: StorefrontGetToolbarInfoUseCase,
    private val toolbarUiModelMapper: Mapper<ToolbarInfo, ToolbarUiModel>,
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
    private val screenStateContainer: StateContainer<StorefrontScreenState>,
) : ToolbarUiModelCollector {

    override suspend fun collect(weekId: WeekId) {
        // Collection starts eagerly, as a child of the caller's Job, and collect returns without
        // waiting. The StateFlow's initial ToolbarUiModel() is never written to the container.
        storefrontGetToolbarInfoUseCase
            .observe(weekId)
            .map(toolbarUiModelMapper::apply)
            .asFlow()
            .onStart { emit(ToolbarUiModel(showWeeklyNavigation = isWeeklyNavigationExperimentEnabled())) }
            .distinctUntilChanged()
            .onEach { model ->
                screenStateContainer.update { copy(toolbarUiModel = model) }
            }
            .flowOn(dispatcher)
            .stateIn(
                scope = CoroutineScope(currentCoroutineContext()),
                started = SharingStarted.Eagerly,
                initialValue = ToolbarUiModel()
            )
    }
}
