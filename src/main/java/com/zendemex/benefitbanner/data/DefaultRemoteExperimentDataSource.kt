/*
 * Decides eligibility for a week and subscription: the user must have delivery benefits for that
 * week, and then the loyalty experiment or, failing that, the benefits experiment must be enabled.
 * Only the first emission of the benefits stream is used, and any error along the chain yields
 * false. The parameterless isEnabled always reports true.
 */
package com.zendemex.benefitbanner.data

import com.zendemex.benefitbanner.api.experiment.LoyaltyInCartFeatureFlagState
import com.zendemex.benefitbanner.domain.experiment.BenefitsExperimentStateProvider
import com.zendemex.benefitbanner.domain.experiment.LoyaltyExperimentStateProvider
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsUseCase
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single

internal class DefaultRemoteExperimentDataSource(
  private val getDeliveryBenefitsUseCase: GetDeliveryBenefitsUseCase,
  private val loyaltyExperimentStateProvider: LoyaltyExperimentStateProvider,
  private val benefitsExperimentStateProvider: BenefitsExperimentStateProvider
) : RemoteExperimentDataSource, LoyaltyInCartFeatureFlagState {

  override fun isEnabled(weekId: WeekId): Single<Boolean> {
    return checkIfUserHasBenefits(weekId.id, weekId.subscriptionId)
  }

  override fun isEnabled(): Boolean {
    return true
  }

  private fun checkIfUserHasBenefits(weekId: String, subscriptionId: String): Single<Boolean> {
    return getDeliveryBenefitsUseCase
      .observe(WeekId(weekId, subscriptionId))
      .firstOrError()
      .flatMap {
        when (it) {
          is GetDeliveryBenefitsUseCase.DeliveryBenefitsResult.Data -> checkLoyaltyExperiments()
          // Having no benefits short-circuits to false without consulting either experiment.
          GetDeliveryBenefitsUseCase.DeliveryBenefitsResult.None -> Single.just(false)
        }
      }.onErrorReturn { false }
  }

  private fun checkLoyaltyExperiments(): Single<Boolean> {
    return loyaltyExperimentStateProvider.isEnabled().map {
      if (it) {
        true
      } else {
        // Evaluated inside map, so this call returns a plain Boolean synchronously.
        benefitsExperimentStateProvider.isEnabled()
      }
    }
  }
}
