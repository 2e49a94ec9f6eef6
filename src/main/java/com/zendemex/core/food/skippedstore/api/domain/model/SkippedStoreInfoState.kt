package com.zendemex.core.food.skippedstore.api.domain.model

/** Whether a week shows the skipped store: the week is skipped and the store is on. */
sealed class SkippedStoreInfoState {
    abstract val isSkippedStoreEnabled: Boolean

    object Enabled : SkippedStoreInfoState() {
        override val isSkippedStoreEnabled: Boolean = true
    }

    object Disabled : SkippedStoreInfoState() {
        override val isSkippedStoreEnabled: Boolean = false
    }
}
