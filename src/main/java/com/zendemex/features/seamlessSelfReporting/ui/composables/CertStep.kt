package com.zendemex.features.seamlessSelfReporting.ui.composables

/**
 * The steps of self reporting: choose the box, choose its issues, see the resolution.
 */
enum class CertStep {
    SELECT_BOX,
    SELECT_ISSUE,
    RESOLUTION,
}
