/*
 * Combines two independent lookups: the week's analytics status from GetAnalyticsWeekStatusUseCase
 * and the first emitted customer. EditDeliveryTrackingMapper then turns the pair into the tracking
 * model.
 */
package com.zendemex.core.editdelivery.domain.usecase

import com.zendemex.core.editdelivery.domain.model.EditDeliveryInfo
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The analytics data of a week's delivery action: the week's status label and the customer.
 */
class GetEditDeliveryTrackingUseCase @Inject constructor(
    private val getAnalyticsWeekStatusUseCase: GetAnalyticsWeekStatusUseCase,
    private val customerRepository: CustomerRepository,
) : UseCase<WeekId, EditDeliveryInfo.Tracking> {

    /**
     * Both sources must succeed, since zip fails with the first error. Only the customer stream's
     * first emission is used.
     */
    override operator fun get(params: WeekId): Single<EditDeliveryInfo.Tracking> =
        Single.zip(
            getAnalyticsWeekStatusUseCase.get(params),
            customerRepository.getCustomer().firstOrError(),
        ) { weekStatus, customer -> weekStatus to customer }
            .map(EditDeliveryTrackingMapper)
}
