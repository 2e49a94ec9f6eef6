/*
 * Feeds the widgets loaded for a week into the storefront screen state and reports load progress
 * to the store tracer. Each WidgetsState from the loader is first written to the shared
 * StateContainer. Then a Result or an Error decides whether the trace finishes or fails.
 * Collection runs eagerly on the io dispatcher in the caller's coroutine context.
 */
package com.zendemex.storefront.presentation.state

import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgetframework.api.WidgetsLoader
import com.zendemex.widgetframework.api.WidgetsState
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

class DefaultWidgetsCollector @Inject constructor(
    @Named("ioDispatcher") private val coroutineDispatcher: CoroutineDispatcher,
    private val widgetsLoader: WidgetsLoader,
    private val screenStateContainer: StateContainer<StorefrontScreenState>,
    private val storeLoadTracer: StoreLoadTracer,
) : WidgetsCollector {

    override suspend fun collect(weekId: String) {
        widgetsLoader.observe(weekId)
            .asFlow()
            .onEach { widgetsState ->
                screenStateContainer.update { copy(widgets = widgetsState) }
                // Loading and any other state leave the tracer untouched. Only Result and Error
                // report to it.
                when (widgetsState) {
                    is WidgetsState.Result -> stopTraceOnContent(widgetsState)
                    is WidgetsState.Error -> storeLoadTracer.onError()
                    else -> Unit
                }
            }
            .flowOn(coroutineDispatcher)
            .stateIn(CoroutineScope(coroutineContext), SharingStarted.Eagerly, WidgetsState.Loading)
    }

    private fun stopTraceOnContent(result: WidgetsState.Result) {
        // A Result that still holds a Loading widget is partial, so it returns here. For example,
        // three widgets with one still Loading stop at this line. The trace finishes on a later
        // Result in which no widget is Loading.
        if (result.widgetsUiModels.any { it.widgetUiModel is WidgetUiModel.Loading }) return
        storeLoadTracer.onFinishAction()
    }
}
