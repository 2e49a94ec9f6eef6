/*
 * Mirrors two Rx streams into the storefront screen state for one week: auto-save toast updates
 * and the week's interaction-enabled flag. Each stream is deduplicated, written to the shared
 * state container on the io dispatcher, and kept collecting as an eagerly started state flow;
 * collect returns once both are launched.
 */
package com.zendemex.storefront.presentation.state

import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.food.autosave.api.domain.components.AutoSaveUpdatesUiComponent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.savedpilll.api.domain.flag.SaveStateComponent
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import io.reactivex.rxjava3.core.Observable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx3.asFlow
import javax.inject.Inject
import javax.inject.Named

class DefaultAutoSaveUpdatesCollector @Inject constructor(
    @Named("ioDispatcher") private val dispatcher: CoroutineDispatcher,
    private val autoSaveUpdatesUiComponent: AutoSaveUpdatesUiComponent,
    private val saveStateComponent: SaveStateComponent,
    private val screenStateContainer: StateContainer<StorefrontScreenState>,
) : AutoSaveUpdatesCollector {

    override suspend fun collect(weekId: WeekId) {
        // Reuses the caller's Job, so the eager collectors below run as its children and stop when
        // it is cancelled.
        val scope = CoroutineScope(coroutineContext)

        autoSaveUpdatesUiComponent.observe()
            .onEachAsFlow(dispatcher, scope, initialValue = null) {
                screenStateContainer.update { copy(confirmationToast = it) }
            }

        saveStateComponent.observeInteractionsEnabled(weekId.id)
            .onEachAsFlow(dispatcher, scope, initialValue = true) {
                screenStateContainer.update {
                    copy(isInteractionEnabled = it)
                }
            }
    }

    /**
     * flowOn moves the onEach state writes onto context, and equal consecutive values are dropped
     * before reaching them.
     */
    private fun <T : Any> Observable<T>.onEachAsFlow(
        context: CoroutineContext,
        scope: CoroutineScope,
        initialValue: T?,
        onEach: (T) -> Unit,
    ): StateFlow<T?> = asFlow()
        .distinctUntilChanged()
        .onEach(onEach)
        .flowOn(context)
        .stateIn(scope, SharingStarted.Eagerly, initialValue)
}
