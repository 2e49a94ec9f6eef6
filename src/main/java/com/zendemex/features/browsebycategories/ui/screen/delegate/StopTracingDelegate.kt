package com.zendemex.features.browsebycategories.ui.screen.delegate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.delegate.base.BaseScreenActionDelegate

internal class StopTracingDelegate(private val storeLoadTracer: StoreLoadTracer) : BaseScreenActionDelegate() {

    @Composable
    fun StopTracing(state: BrowseState) {
        // Keyed on status, so the tracer finishes once each time the state becomes Ready; Loading
        // does nothing.
        LaunchedEffect(state.status) {
            when (state.status) {
                BrowseState.Status.Ready -> storeLoadTracer.onFinishAction()
                BrowseState.Status.Loading -> Unit
            }
        }
    }
}
