/*
 * Gates React-backed UI on bridge readiness and passes the loader down implicitly.
 * ReactComposition gets the Hilt view model and renders nothing until its readiness flow reports
 * true. It then ties lifecycle observation to the current LifecycleOwner and provides the view
 * model as the loader for any ReactView inside content. ReactView reads that loader and hosts the
 * returned view in an AndroidView.
 */
package com.zendemex.react.compose.composable

import android.content.ContextWrapper
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.react.api.ReactModules
import com.zendemex.react.api.ReactViewLoader
import com.zendemex.react.compose.ReactCompositionViewModel

/**
 * CompositionLocal that requires provision of [ReactViewLoader]
 * which is automatically provisioned through [ReactComposition]
 */
private val LocalStaticReactViewLoader = staticCompositionLocalOf<ReactViewLoader> {
    // This default is reached only when ReactView is composed with no ReactComposition above it,
    // so that misuse fails during composition.
    throw IllegalStateException("ReactView is used outside of ReactComposition")
}

/**
 * This composable is required in order to provide the [ReactViewLoader] composition local used by [ReactView]
 */
@Composable
fun ReactComposition(content: @Composable () -> Unit) {
    InternalReactComposition(content)
}

@Composable
private fun InternalReactComposition(
    content: @Composable () -> Unit,
    model: ReactCompositionViewModel = hiltViewModel(),
) {
    // Content is only composed once the ReactNative bridge is initialized
    val isInitialized by model.isBridgeInitialized.collectAsStateWithLifecycle()
    // Returning early composes nothing, so content, the lifecycle effect and the loader provision
    // all wait for true; an initialization failure keeps this false.
    if (!isInitialized) return

    val context = LocalContext.current
    // Accepts a FragmentActivity directly or wrapped in exactly one ContextWrapper; any other
    // context fails with ClassCastException.
    val activity = context as? FragmentActivity ?: (context as ContextWrapper).baseContext as FragmentActivity
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on lifecycleOwner, so when the owner changes the old one is stopped in onDispose
    // before the new one is started.
    DisposableEffect(lifecycleOwner) {
        model.startObservingLifecycle(lifecycleOwner, activity)

        onDispose {
            model.stopObservingLifecycle(lifecycleOwner)
        }
    }

    // The view model itself is provided, since it implements ReactViewLoader by delegation.
    CompositionLocalProvider(
        LocalStaticReactViewLoader provides model,
    ) {
        content()
    }
}

/**
 * Composable that allows composition of a ReactView
 */
@Composable
fun ReactView(module: ReactModules, modifier: Modifier = Modifier, bundle: Bundle? = null) {
    val loader = LocalStaticReactViewLoader.current
    val context = LocalContext.current
    val activity = context as? FragmentActivity ?: (context as ContextWrapper).baseContext as FragmentActivity
    // getView runs during composition, so it is called again on each recomposition, while the
    // AndroidView factory runs only when it first enters composition.
    val view = loader.getView(activity, module, bundle)

    AndroidView(factory = { view }, modifier = modifier)
}
