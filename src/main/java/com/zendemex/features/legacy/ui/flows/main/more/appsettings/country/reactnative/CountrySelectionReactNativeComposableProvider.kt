/*
 * Renders the country selection screen from the view model's UI state: nothing while the state is
 * null, the React view while it is active, and finishing the hosting activity once finishActivity
 * is set.
 */
package com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.reactnative

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.react.compose.composable.ReactComposition
import com.zendemex.react.compose.composable.ReactView

class CountrySelectionReactNativeComposableProvider {

    @Composable
    fun Provide(model: CountrySelectionReactNativeViewModel = hiltViewModel()) {
        // A null state renders nothing until a CountrySelectionReactNativeUiState arrives.
        val uiState = model.uiStateFlow.collectAsStateWithLifecycle().value
        when {
            uiState == null -> Unit
            uiState.finishActivity -> {
                // If the context is not an Activity, one ContextWrapper level is unwrapped; a
                // context that is neither throws ClassCastException.
                val currentContext = LocalContext.current
                (currentContext as? Activity ?: (currentContext as ContextWrapper).baseContext as Activity).finish()
            }
            else -> {
                // Keyed on Unit, initialize runs once each time this branch is entered rather than
                // on every recomposition.
                LaunchedEffect(Unit) { model.initialize() }
                ReactComposition { ReactView(uiState.initialModule, bundle = uiState.initialProperties) }
                // The constant key starts collectEvents once; leaving this branch, for example
                // when finishActivity turns true, cancels the collection.
                LaunchedEffect("collectEvents") { model.collectEvents() }
            }
        }
    }
}
