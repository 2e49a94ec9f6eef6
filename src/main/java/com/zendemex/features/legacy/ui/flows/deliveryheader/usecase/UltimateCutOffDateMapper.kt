/*
 * Converts an ultimate cut-off status to a string. Available returns its date string unchanged,
 * and UnAvailable returns the literal "n/a".
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.usecase

import com.zendemex.core.highlightunselectedweeks.domain.model.UltimateCutOffStatus

import io.reactivex.rxjava3.functions.Function

private object UltimateCutOffDateMapper : Function<UltimateCutOffStatus, String> {
  override fun apply(ultimateCutOff: UltimateCutOffStatus): String =
    when (ultimateCutOff) {
      is UltimateCutOffStatus.Available -> ultimateCutOff.ultimateCutOffDate
      // There is no else branch, so a new status subtype will not compile until it is handled
      // here.
      UltimateCutOffStatus.UnAvailable -> "n/a"
    }
}
