/*
 * Reports whether the freebie section flag is on, wrapped in a Single to fit the UseCase contract.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class IsFreebieCardEnabledUseCase @Inject constructor(
    private val statsigFeatureFlagProvider: FeatureFlagProvider,
) : UseCase<Unit, Boolean> {

    /**
     * The provider is queried when get is called, not at subscription, so a stored Single keeps
     * that value.
     */
    override fun get(params: Unit): Single<Boolean> {
        return Single.just(
            statsigFeatureFlagProvider.isEnabled(FEATURE_FLAG_FREEBIE_SECTION)
        )
    }

    private companion object {
        const val FEATURE_FLAG_FREEBIE_SECTION = "enable_freebie_section"
    }
}
