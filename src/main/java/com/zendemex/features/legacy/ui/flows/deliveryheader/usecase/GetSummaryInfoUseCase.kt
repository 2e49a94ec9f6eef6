/*
 * Emits the order summary for a week while its delivery is still open for edits. Otherwise it
 * emits SummaryInfo.None. The delivery status (date to status via switchMap), the selected meal
 * count and single-week availability are combined with combineLatest. There is no error fallback,
 * so a failure in any source ends the stream.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.usecase

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.status.GetDeliveryStatusUseCase
import com.zendemex.domain.menu.model.SummaryInfo
import com.zendemex.domain.menu.usecase.GetSelectedMealsCountUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.singleweekordermanagement.domain.usecase.GetSingleWeekFeatureAvailabilityUseCase
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetSummaryInfoUseCase @Inject constructor(
  private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
  private val getDeliveryStatusUseCase: GetDeliveryStatusUseCase,
  private val getSelectedMealsCountUseCase: GetSelectedMealsCountUseCase,
  private val getSingleWeekFeatureAvailabilityUseCase: GetSingleWeekFeatureAvailabilityUseCase
) : ObservableUseCase<WeekId, SummaryInfo> {

  /**
   * Emission waits until all three sources have emitted. For example, Upcoming with 3 selected
   * meals gives EditableOrderSummaryInfo with weekId params.id and selectedCount 3. Any other
   * status gives None, whatever the count is.
   */
  override fun observe(params: WeekId): Observable<SummaryInfo> =
    Observable.combineLatest(
      getDeliveryStatus(params),
      getSelectedMealsCountUseCase.observe(params).distinctUntilChanged(),
      getSingleWeekFeatureAvailabilityUseCase.observe(params),
      { deliveryStatus, selectedMealsCount, featureAvailabilityInfo ->
        when {
          // Only an Upcoming status is treated as pre-cutoff.
          deliveryStatus.isPreCutoff -> SummaryInfo.EditableOrderSummaryInfo(
            weekId = params.id,
            selectedCount = selectedMealsCount,
            isSingleWeekEnabled = featureAvailabilityInfo.orderManagementEnabled(),
          )
          else -> SummaryInfo.None
        }
      }
    )

  private val DeliveryStatus.isPreCutoff: Boolean
    get() = this is DeliveryStatus.Upcoming

  /**
   * switchMap disposes the status stream for an earlier date when a new date arrives, so only
   * current statuses are emitted. The trailing distinctUntilChanged drops repeated consecutive
   * statuses.
   */
  private fun getDeliveryStatus(params: WeekId) = getDeliveryDateUseCase
    .observe(
      GetDeliveryDateUseCase.Params(
        subscriptionId = params.subscriptionId,
        deliveryDateId = params.id,
      )
    )
    .distinctUntilChanged()
    .switchMap { deliveryDate ->
      getDeliveryStatusUseCase.observe(
        GetDeliveryStatusUseCase.Params(
          subscriptionId = params.subscriptionId,
          deliveryDate = deliveryDate
        )
      )
    }
    .distinctUntilChanged()
}
