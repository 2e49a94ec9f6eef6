/*
 * Reports whether the RAF page is enabled from the "raf_page_enabled" feature flag; the flag is
 * read once, when get is called, and wrapped in an already-completed Single.
 */
package com.zendemex.features.legacy.ui.flows.main.navigation

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

class IsRafPageEnabledUseCase(private val featureFlagProvider: FeatureFlagProvider) : UseCase<Unit, Boolean> {
    override fun get(params: Unit): Single<Boolean> =
        Single.just(featureFlagProvider.isEnabled(RafPageEnabledFlag))

    private companion object {
        const val RafPageEnabledFlag = "raf_page_enabled"
    }
}
