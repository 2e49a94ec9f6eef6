package com.zendemex.features.loyaltyprogram.hub.ui.view

import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestSpacing

/** The space above and below each reward card on the hub's path. */
val cardsVerticalSpacing: Dp = ZestSpacing.small_2
