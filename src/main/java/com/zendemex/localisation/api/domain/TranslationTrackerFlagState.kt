package com.zendemex.localisation.api.domain

/**
 * Whether the translation keys the app reads are logged.
 */
interface TranslationTrackerFlagState {
    val isEnabled: Boolean
}
