/*
 * Shows an onboarding screen whose content is a React Native view, with a centered progress
 * indicator until the view model's state reports the bridge as initialized. Provide collects the
 * view model's UI state, starts tracing and initialization once, and forwards navigation
 * destinations to the route coordinator. When ready, the inner screen gets the view from the
 * loader, runs the consent and insights prompts, and embeds the view. It then stops the trace,
 * starts event collection, and links the loader to the lifecycle owner while it stays in
 * composition.
 */
package com.zendemex.features.onboarding.presentation.reactnative.screen

import android.content.ContextWrapper
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.onboarding.presentation.OnboardingPrePromptDialog
import com.zendemex.features.onboarding.presentation.reactnative.OnboardingReactNativeViewModel
import com.zendemex.features.onboarding.presentation.reactnative.model.OnboardingReactNativeUiState
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.react.api.ReactViewLoader
import com.zendemex.userinsights.api.UserInsightsProvider

class OnboardingReactNativeComposableProvider(
    val viewLoader: ReactViewLoader,
    val routeCoordinator: RouteCoordinator,
    private val prePromptDialog: OnboardingPrePromptDialog,
    val userInsightsProvider: UserInsightsProvider,
) {
    @Composable
    fun Provide(model: OnboardingReactNativeViewModel = hiltViewModel()) {
        val uiState = model.uiStateFlow.collectAsStateWithLifecycle()
        // If the state is not an OnboardingReactNativeUiState, nothing renders and none of the
        // effects below launch, so initialize waits until such a state arrives.
        val screenState = uiState.value as? OnboardingReactNativeUiState ?: return

        // Keyed on Unit, so trace start and initialization run once per entry into composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            model.startPerformanceTrace()
            model.initialize()
        }

        // Kept in its own effect because collect suspends for as long as this composable stays in
        // composition.
        LaunchedEffect(Unit) {
            model.navigationDestination.collect {
                routeCoordinator.navigateTo(it)
            }
        }

        if (screenState.isReactBridgeInitialized) {
            OnboardingReactNativeScreen(
                model = screenState,
                stopPerformanceTrace = model::stopPerformanceTrace,
                handleReactEvent = { model.collectEvents() },
            )
        } else {
            LoadingStateScreen()
        }
    }

    @Composable
    private fun OnboardingReactNativeScreen(
        model: OnboardingReactNativeUiState,
        stopPerformanceTrace: () -> Unit,
        handleReactEvent: () -> Unit,
    ) {
        val context = LocalContext.current
        // The context may be a wrapper around the hosting activity
        val activity = context as? FragmentActivity ?: (context as ContextWrapper).baseContext as FragmentActivity
        val owner = LocalLifecycleOwner.current

        // getView is called again on every recomposition, but AndroidView invokes its factory only
        // once, so only the first returned view is embedded.
        val view = viewLoader.getView(
            activity = activity,
            reactModule = model.initialModule,
            initialProperties = model.initialProperties,
        )

        LaunchedEffect(Unit) {
            prePromptDialog.checkUsercentricsConsentDialog(activity = activity)
        }

        // Runs on first composition and again each time the flag changes; tracks only when the flag is set.
        LaunchedEffect(model.sendSprigFirstAppOpenEvent) {
            if (model.sendSprigFirstAppOpenEvent) {
                userInsightsProvider.trackAndPresent(
                    event = "openFirstAppScreen",
                    activity = activity,
                )
            }
        }

        AndroidView(
            factory = { view },
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = ZestSpacing.small_2),
        )

        // Effects run after the composition commits, so the trace stops once the AndroidView has
        // been composed for the first time.
        LaunchedEffect(Unit) {
            stopPerformanceTrace()
        }

        // A constant key, so this runs once per entry into composition; the view model starts its
        // event collector only once.
        LaunchedEffect(key1 = "collectEvents") {
            handleReactEvent()
        }

        // Keyed on the lifecycle owner: if it changes, observation of the old owner is stopped
        // before the new one is observed.
        DisposableEffect(owner) {
            viewLoader.startObservingLifecycle(owner, activity)
            onDispose {
                viewLoader.stopObservingLifecycle(owner)
            }
        }
    }

    /**
     * Shown while the bridge is not yet initialized.
     */
    @Composable
    private fun LoadingStateScreen() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            ZestProgressIndicator(size = ProgressSize.Medium)
        }
    }
}
