/*
 * Response body that maps guided_home_onboarding_enabled to a flag, which is required because it
 * has no default.
 */
package com.zendemex.core.guidedhomeonboarding.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class OnboardingConfigFlagsRaw(
  @SerialName("guided_home_onboarding_enabled")
  public val isGuidedHomeOnboardingEnabled: Boolean
)
