/*
 * Reports whether the pay-now banner feature flag is enabled. Single.fromCallable defers the
 * FeatureFlagProvider lookup, so the flag is read at each subscription rather than when get is
 * called.
 */
package com.zendemex.features.paymentbanner.domain.usecase.paynow

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import kotlin.Unit

internal class IsPayNowBannerEnabledUseCase(
    private val featureFlagProvider: FeatureFlagProvider
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> = Single.fromCallable {
        isFeatureEnabled()
    }

    private fun isFeatureEnabled() = featureFlagProvider.isEnabled(PayNowBanner)

    companion object {
        internal const val PayNowBanner = "payments_paynow_banner"
    }
}
