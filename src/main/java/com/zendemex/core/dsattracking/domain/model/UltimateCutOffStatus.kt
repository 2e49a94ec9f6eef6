/*
 * Result of looking up a week's latest cut-off: its date string, or none available.
 */
package com.zendemex.core.dsattracking.domain.model

sealed class UltimateCutOffStatus {
    data class Available(val ultimateCutOffDate: String) : UltimateCutOffStatus()
    data object UnAvailable : UltimateCutOffStatus()
}
