/*
 * Ends the store-load trace when the browse state reports Ready, running inside a LaunchedEffect
 * keyed on status.
 */
package com.zendemex.features.browsebycategories.ui.screen.delegate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.delegate.base.BaseScreenActionDelegate

internal class StopTracingDelegate(private val storeLoadTracer: StoreLoadTracer) : BaseScreenActionDelegate() {

    @Composable
    override fun BrowseState.StopTracing() {
        LaunchedEffect(status) {
            // Loading leaves the trace running; a change from Loading back to Ready relaunches the
            // effect and calls onFinishAction again.
            when (status) {
                BrowseState.Status.Ready -> storeLoadTracer.onFinishAction()
                BrowseState.Status.Loading -> Unit
            }
        }
    }
}
