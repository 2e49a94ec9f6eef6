/*
 * Chooses which title the ultimate-unpause change-delivery-date dialog shows for one
 * subscription's delivery date. The get call zips four sources: the delivery date, the eligibility
 * result, the missing-delivery-after-plan-settings flag and the entry-point flag. It keeps only
 * the first combined value. The flag wins over eligibility, a Suitable result then picks a title
 * by entry point, and every other case gets the fallback title.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.domain.usecases

import com.zendemex.core.ultimateunpause.MissingDeliveryAfterPlanSettingsRescheduleSourceFlag
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.status.IsEligibleForUltimateUnpauseUseCase
import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models.UltimateUnpauseEntryPoint
import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models.UltimateUnpauseEntryPointFlag
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.domain.models.UltimateUnpauseChangeDeliveryDateTitle
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetDialogTitleForUltimateUnpauseUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val isEligibleForUltimateUnpauseUseCase: IsEligibleForUltimateUnpauseUseCase,
    private val missingDeliveryAfterPlanFlag: MissingDeliveryAfterPlanSettingsRescheduleSourceFlag,
    private val entryPointFlag: UltimateUnpauseEntryPointFlag,
) : UseCase<GetDialogTitleForUltimateUnpauseUseCase.Params, UltimateUnpauseChangeDeliveryDateTitle> {

    /**
     * Observable.zip waits for one item from each of the four sources before calling the combiner,
     * and firstOrError turns that first combination into the Single; if a source completes without
     * emitting, the Single fails with NoSuchElementException.
     */
    override fun get(params: Params): Single<UltimateUnpauseChangeDeliveryDateTitle> =
        Observable
            .zip(
                getDeliveryDateUseCase.observe(
                    GetDeliveryDateUseCase.Params(
                        subscriptionId = params.subscriptionId,
                        deliveryDateId = params.deliveryDateId
                    )
                ),
                isEligibleForUltimateUnpauseUseCase.get(
                    IsEligibleForUltimateUnpauseUseCase.Params(
                        subscriptionId = params.subscriptionId,
                        deliveryDateId = params.deliveryDateId
                    )
                ).toObservable(),
                missingDeliveryAfterPlanFlag.observe(),
                entryPointFlag.observe()
            ) { deliveryDate, eligibilityResult, isMissingDeliveryAfterPlanSettingsReschedule, entryPoint ->
                when {
                    // Checked first, so this title is shown even when the delivery is eligible.
                    isMissingDeliveryAfterPlanSettingsReschedule -> {
                        UltimateUnpauseChangeDeliveryDateTitle.MissingDeliveryAfterPlanSettingsReschedule
                    }
                    // The smart cast lets this branch read firstAvailableDeliveryDate from the
                    // Suitable result.
                    eligibilityResult is IsEligibleForUltimateUnpauseUseCase.Result.Suitable -> {
                        getUltimateUnpauseTitle(
                            oldDate = deliveryDate.defaultDeliveryDate,
                            firstAvailableDeliveryDate = eligibilityResult.firstAvailableDeliveryDate,
                            entryPoint = entryPoint
                        )
                    }
                    else -> {
                        // Any other eligibility result while the flag is false ends here.
                        UltimateUnpauseChangeDeliveryDateTitle.Fallback
                    }
                }
            }.firstOrError()

    /**
     * The when is an expression, so the compiler requires it to cover every
     * UltimateUnpauseEntryPoint value; adding a value means adding a branch here.
     */
    private fun getUltimateUnpauseTitle(
        oldDate: String,
        firstAvailableDeliveryDate: String,
        entryPoint: UltimateUnpauseEntryPoint
    ): UltimateUnpauseChangeDeliveryDateTitle.UltimateUnpause =
        when (entryPoint) {
            UltimateUnpauseEntryPoint.HOME_BANNER -> UltimateUnpauseChangeDeliveryDateTitle.UltimateUnpause.HomeBannerEntryPoint
            // Only this variant carries dates: the default delivery date as old and the first
            // available date as new.
            UltimateUnpauseEntryPoint.MY_MENU -> UltimateUnpauseChangeDeliveryDateTitle.UltimateUnpause.Default(
                oldDate = oldDate,
                newDate = firstAvailableDeliveryDate
            )
        }


    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String
    )
}
