/*
 * Serves as a flatMap step after an eligibility check. true defers to the clicked-option use case
 * for the ingredients flow of the given version. false answers the fixed Failed result at once,
 * without calling the use case.
 */
package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInInfo
import com.zendemex.core.deliverycheckin.domain.usecase.DeliveryCheckInVersion
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** An eligible customer goes on to the ingredients flow; one who is not is told so. */
internal class CustomerEligibleCertFlow(
    private val useCase: GetDeliveryCheckInClickedOptionInfoUseCase,
    private val version: DeliveryCheckInVersion,
) : Function<Boolean, SingleSource<out DeliveryCheckInInfo>> {

    override fun apply(isEligible: Boolean): SingleSource<out DeliveryCheckInInfo> =
        if (isEligible) {
            useCase.getDeliveryCheckInIngredientsIssueFlow(version)
        } else {
            Single.just(DeliveryCheckInInfo.CertEligibility.Failed)
        }
}
