/*
 * Exposes ReactNative bridge readiness as a StateFlow for Compose and forwards every
 * ReactViewLoader call to the injected loader through class delegation. The RxJava 3 readiness
 * source is converted to a Flow and run on the injected dispatcher. It is then shared in
 * viewModelScope, starting at false; with Lazily, the upstream starts on the first collector and
 * runs until viewModelScope is cancelled.
 */
package com.zendemex.react.compose

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.react.api.IsReactBridgeInitialized
import com.zendemex.react.api.ReactViewLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx3.asFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Wrapper viewModel for [ReactViewLoader]
 */
@HiltViewModel
class ReactCompositionViewModel @Inject constructor(
    dispatcher: CoroutineDispatcher,
    isReactBridgeInitialized: IsReactBridgeInitialized,
    reactViewLoader: ReactViewLoader,
) : ViewModel(), ReactViewLoader by reactViewLoader {

    /**
     * State flow that tells whether the ReactNative is initialized or not
     */
    val isBridgeInitialized: StateFlow<Boolean> = isReactBridgeInitialized()
        .asFlow()
        .flowOn(dispatcher)
        .catch { error ->
            val exception = ReactCompositionInitException(error)
            // Failures from upstream, including those raised on the dispatcher, are wrapped,
            // logged and replaced by false, so collectors never receive the error.
            Log.e("ReactCompositionViewModel", exception.message, exception)
            emit(false)
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * Gives the logged error a fixed message while keeping the original error as its cause.
     */
    private class ReactCompositionInitException(cause: Throwable) :
        Throwable("[ReactCompositionViewModel] There was an issue while initializing the ReactNative bridge", cause)
}
