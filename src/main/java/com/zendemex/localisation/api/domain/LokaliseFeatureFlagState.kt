package com.zendemex.localisation.api.domain

/**
 * Whether strings may be read from Lokalise next to Applanga.
 */
interface LokaliseFeatureFlagState {
    val isEnabled: Boolean
}
