/*
 * Reports whether the HelloShare section flag is on, returning a one-value Single built eagerly,
 * like the freebie flag check.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class IsHelloShareCardEnabledUseCase @Inject constructor(
    private val statsigFeatureFlagProvider: FeatureFlagProvider,
) : UseCase<Unit, Boolean> {

    /**
     * isEnabled runs before Single.just, so later flag changes do not reach a Single that is
     * already built.
     */
    override fun get(params: Unit): Single<Boolean> {
        return Single.just(
            statsigFeatureFlagProvider.isEnabled(FEATURE_FLAG_HELLOSHARE_SECTION)
        )
    }

    private companion object {
        const val FEATURE_FLAG_HELLOSHARE_SECTION = "enable_helloshare_section"
    }
}
