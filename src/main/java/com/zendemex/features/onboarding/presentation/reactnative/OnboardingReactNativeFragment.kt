/*
 * Hosts the React Native onboarding screen in a fragment whose view is a ComposeView that renders
 * whatever composable the injected provider supplies.
 */
package com.zendemex.features.onboarding.presentation.reactnative

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.zendemex.features.onboarding.presentation.reactnative.screen.OnboardingReactNativeComposableProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class OnboardingReactNativeFragment : Hilt_OnboardingReactNativeFragment() {
    @Inject
    lateinit var screenComposable: OnboardingReactNativeComposableProvider

    /**
     * requireContext throws if the fragment is not attached. Hilt injects screenComposable when
     * the fragment attaches, so it is set by the time this runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = ComposeView(requireContext()).apply {
        setContent { screenComposable.Provide() }
    }

    companion object {
        fun newInstance() = OnboardingReactNativeFragment()
    }
}
