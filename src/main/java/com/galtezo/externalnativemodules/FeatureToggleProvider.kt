package com.galtezo.externalnativemodules

/**
 * Answers JavaScript whether a feature is on; a thrown exception rejects the JS promise.
 */
public interface FeatureToggleProvider {
    public suspend fun isEnabled(parameters: FeatureToggleParameters): Boolean
}
