/*
 * Reports, as a Single, whether one feature flag is on. The flag is read through the injected
 * provider each time the Single is subscribed, not when get is called.
 */
package com.zendemex.domain.cpmpaymentmethods.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single

class IsNativeChangePaymentMethodEnabledUseCase(
    private val featureFlagProvider: FeatureFlagProvider,
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit) = Single.fromCallable {
        isFeatureEnabled()
    }

    private fun isFeatureEnabled(): Boolean =
        featureFlagProvider.isEnabled("npd_for_cpm_webview")

    companion object
}
