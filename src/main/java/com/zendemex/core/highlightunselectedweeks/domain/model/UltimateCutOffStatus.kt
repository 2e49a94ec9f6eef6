/*
 * Either an available cut-off date, kept as a string, or UnAvailable.
 */
package com.zendemex.core.highlightunselectedweeks.domain.model

sealed class UltimateCutOffStatus {

    data class Available(val ultimateCutOffDate: String) : UltimateCutOffStatus()
    data object UnAvailable : UltimateCutOffStatus()
}
