/*
 * Turns an UltimateCutOffStatus into tracking text: the ultimate cut-off date when it is
 * available, and otherwise "n/a".
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.core.highlightunselectedweeks.domain.model.UltimateCutOffStatus

import io.reactivex.rxjava3.functions.Function

object UltimateCutOffDateMapper : Function<UltimateCutOffStatus, String> {
    override fun apply(ultimateCutOff: UltimateCutOffStatus) =
        when (ultimateCutOff) {
            is UltimateCutOffStatus.Available -> ultimateCutOff.ultimateCutOffDate
            UltimateCutOffStatus.UnAvailable -> "n/a"
        }
}
