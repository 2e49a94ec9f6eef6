/*
 * Supplies the fragment for the onboarding flow screen, choosing between the React Native
 * onboarding fragment and the native flow fragment.
 */
package com.zendemex.features.onboarding.navigation

import androidx.fragment.app.Fragment
import com.zendemex.features.onboarding.domain.IsOnboardingReactNativeEnabled
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowFragment
import com.zendemex.features.onboarding.presentation.reactnative.OnboardingReactNativeFragment
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.route.screen.OnboardingFlowScreen

class OnboardingFlowScreenProvider(private val isOnboardingReactNativeEnabled: IsOnboardingReactNativeEnabled) : FragmentScreenProvider<OnboardingFlowScreen> {

    override fun provide(screen: OnboardingFlowScreen): Fragment {
        // The flag is read on every provide call, so the choice follows its current value, and the
        // screen argument plays no part in it.
        return if (isOnboardingReactNativeEnabled()) {
            OnboardingReactNativeFragment.newInstance()
        } else {
            OnboardingFlowFragment.newInstance()
        }
    }
}
