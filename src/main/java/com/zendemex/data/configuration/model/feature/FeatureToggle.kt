package com.zendemex.data.configuration.model.feature

/**
 * A feature the backend's app configuration switches on or off for the current country.
 */
interface FeatureToggle {
    val enabled: Boolean
}
