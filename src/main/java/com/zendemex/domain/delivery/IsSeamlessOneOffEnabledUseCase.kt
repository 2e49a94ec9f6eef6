package com.zendemex.domain.delivery

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * Whether the week's box may grow beyond its meal count by choosing more meals (the backend then
 * moves the delivery to the bigger box of the same family on save).
 */
class IsSeamlessOneOffEnabledUseCase(
    private val featureFlagProvider: FeatureFlagProvider
) : UseCase<IsSeamlessOneOffEnabledUseCase.Params, Boolean> {

    override fun get(params: Params): Single<Boolean> =
        Single.fromCallable { featureFlagProvider.isEnabled("android_seamless_one_off") }

    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String
    )
}
