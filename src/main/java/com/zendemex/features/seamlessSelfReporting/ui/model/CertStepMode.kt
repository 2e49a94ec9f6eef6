package com.zendemex.features.seamlessSelfReporting.ui.model

/**
 * Whether the screen shows its step header, and with which step titles.
 */
sealed interface CertStepMode {
    data class Visible(val data: List<String>) : CertStepMode

    data object Hidden : CertStepMode
}
