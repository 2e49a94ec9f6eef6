/*
 * Mirrors the store's mode into the storefront screen. Each distinct mode from StoreModeProvider
 * sets isEditMode in the shared state container and updates the bottom bar visibility. EDIT hides
 * the bar, and every other mode shows it.
 */
package com.zendemex.storefront.presentation.state

import com.zendemex.core.food.store.api.domain.StoreMode
import com.zendemex.core.food.store.api.ui.BottomBarVisibility
import com.zendemex.core.food.store.api.ui.BottomBarVisibilityUpdater
import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.savedpilll.api.domain.flag.SaveState
import com.zendemex.storefront.domain.StoreModeProvider
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject
import javax.inject.Named

class DefaultEditModeCollector @Inject constructor(
    @Named("ioDispatcher") private val dispatcher: CoroutineDispatcher,
    private val storeModeProvider: StoreModeProvider,
    private val screenStateContainer: StateContainer<StorefrontScreenState>,
    private val bottomBarVisibilityUpdater: BottomBarVisibilityUpdater
) : EditModeCollector {

    override suspend fun collect(weekId: WeekId) {
        // stateIn with Eagerly launches collection immediately, as a child of the caller's Job,
        // and collect returns at once. The resulting StateFlow is discarded, so nothing is written
        // until the provider emits a mode. The mode mapping and both updates run on the injected
        // dispatcher.
        storeModeProvider.modeFlow()
            .distinctUntilChanged()
            .onEach { mode -> update(isEditMode = mode == StoreMode.EDIT) }
            .flowOn(dispatcher)
            .stateIn(
                scope = CoroutineScope(currentCoroutineContext()),
                started = SharingStarted.Eagerly,
                initialValue = SaveState.IDLE
            )
    }

    /**
     * The screen state is written first and the bottom bar second, both from the same flag. For
     * example, mode EDIT gives isEditMode = true and BottomBarVisibility.HIDDEN, while any other
     * mode gives false and VISIBLE.
     */
    private fun update(isEditMode: Boolean) {
        screenStateContainer.update { copy(isEditMode = isEditMode) }
        bottomBarVisibilityUpdater.updateVisibility(isEditMode.toVisibility())
    }

    private fun Boolean.toVisibility(): BottomBarVisibility = when {
        this -> BottomBarVisibility.HIDDEN
        else -> BottomBarVisibility.VISIBLE
    }
}
