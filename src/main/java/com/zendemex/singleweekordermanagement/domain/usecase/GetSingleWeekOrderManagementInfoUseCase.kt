/*
 * Works out single-week order management info for a week. When the feature flag is off, it emits
 * Disabled without asking about deliveries. Otherwise it asks whether the week holds the first
 * delivery and turns the inverse of that answer into the edit permission. The flag is read when
 * get is called, not when the Single is subscribed.
 */
package com.zendemex.singleweekordermanagement.domain.usecase

import com.zendemex.domain.delivery.IsFirstWeekDeliveryUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekOrderManagementInfo
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetSingleWeekOrderManagementInfoUseCase @Inject constructor(
    private val isFirstWeekDeliveryUseCase: IsFirstWeekDeliveryUseCase,
    private val singleWeekOrderManagementFeatureFlag: SingleWeekOrderManagementFeatureFlag,
) : UseCase<WeekId, SingleWeekOrderManagementInfo> {

    override fun get(params: WeekId): Single<SingleWeekOrderManagementInfo> {
        return if (singleWeekOrderManagementFeatureFlag.isEnabled()) {
            // A first-week delivery gives isEditDeliveryActionsAllowed = false, and any later week
            // gives true.
            isFirstWeekDeliveryUseCase.get(params).map { isFirstWeekDelivery ->
                SingleWeekOrderManagementInfo.Enabled(
                    isEditDeliveryActionsAllowed = !isFirstWeekDelivery,
                )
            }
        } else {
            Single.just(SingleWeekOrderManagementInfo.Disabled)
        }
    }
}
