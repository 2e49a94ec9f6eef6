package com.zendemex.core.guidedhomeonboarding.ui.view.provider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeSegment
import com.zendemex.homedeliveries.OnHomeDeliveriesActionListener

/**
 * Provides a Composable view for the onboarding of the given segment.
 */
interface GuidedHomeOnboardingComposableProvider {
    /**
     * Implementations render content for the given segment and send member section actions to the
     * listener.
     */
    @Composable
    fun Provide(
        segment: GuidedHomeSegment,
        modifier: Modifier,
        memberSectionActionListener: OnHomeDeliveriesActionListener,
    )
}
