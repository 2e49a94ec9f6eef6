package com.zendemex.home.greetings.ui.model

import com.zendemex.core.tabbadge.TabBadgeConfiguration
import com.zendemex.home.config.api.model.HomeGreetings

/**
 * Represents data needed to construct [HomeGreetingsUiModel].
 */
data class HomeGreetingsUiState(
    val greetingsConfig: HomeGreetings,
    val userName: String,
    val shouldShowInboxIcon: Boolean,
    val shouldShowRecipeShareIcon: Boolean,
    val tabBadgeConfiguration: TabBadgeConfiguration
)
