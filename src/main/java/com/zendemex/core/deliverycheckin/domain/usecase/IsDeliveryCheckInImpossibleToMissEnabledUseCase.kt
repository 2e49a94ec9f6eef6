package com.zendemex.core.deliverycheckin.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether the delivery check-in is the "impossible to miss" card on the delivered week instead of
 * the check-in button and its tooltip.
 */
class IsDeliveryCheckInImpossibleToMissEnabledUseCase @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> =
        Single.fromCallable { featureFlagProvider.isEnabled(FLAG_KEY) }

    private companion object {
        const val FLAG_KEY = "delivery_check_in_impossible_to_miss"
    }
}
