package com.zendemex.food.autosave.api.domain.usecase

/**
 * Whether each change of a selection is saved at once (auto-save), instead of on the screen's
 * confirm button.
 */
interface AutoSaveFeatureFlagState {
    fun isEnabled(): Boolean
}
