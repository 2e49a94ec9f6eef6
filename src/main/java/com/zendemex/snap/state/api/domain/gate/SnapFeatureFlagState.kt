/*
 * Exposes a single read-only flag telling whether a feature flag is enabled.
 */
package com.zendemex.snap.state.api.domain.gate

interface SnapFeatureFlagState {
    val isEnabled: Boolean
}
