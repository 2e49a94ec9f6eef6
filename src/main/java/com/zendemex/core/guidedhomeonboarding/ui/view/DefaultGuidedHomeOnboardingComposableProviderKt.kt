/*
 * Holds the onboarding info bottom padding: small_2 plus extraExtraSmall spacing.
 */
@file:JvmName("DefaultGuidedHomeOnboardingComposableProviderKt")

package com.zendemex.core.guidedhomeonboarding.ui.view

import com.zendemex.design.foundation.ZestSpacing

internal val ONBOARDING_INFO_PADDING_BOTTOM = ZestSpacing.small_2 + ZestSpacing.extraExtraSmall
