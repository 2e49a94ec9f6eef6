/*
 * Exposes a single read-only flag telling whether an experiment is enabled.
 */
package com.zendemex.snap.state.api.domain.experiment

interface SnapExperimentState {
    val isEnabled: Boolean
}
