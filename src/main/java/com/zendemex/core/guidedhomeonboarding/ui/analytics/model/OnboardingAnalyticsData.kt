/*
 * Holds the tracking tribe that all three onboarding events pass first to their builder.
 */
package com.zendemex.core.guidedhomeonboarding.ui.analytics.model

import com.zendemex.tracking.Tribe

@Suppress("MemberVisibilityCanBePrivate")
internal object OnboardingAnalyticsData {
    val ONBOARDING_EVENT_TRIBE = Tribe.HABIT_BUILDING
}
