/*
 * Returns which guided home onboarding variation is in effect.
 */
package com.zendemex.core.guidedhomeonboarding.domain.experiment

import com.zendemex.core.guidedhomeonboarding.domain.model.GuidedHomeOnboardingVariation

interface GuidedHomeOnboardingExperiment {
    fun getVariant(): GuidedHomeOnboardingVariation
}
