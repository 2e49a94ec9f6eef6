package com.zendemex.domain.delivery.status

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether a week skipped past its cut-off may still be unpaused ("ultimate unpause" flag).
 */
class IsUltimateUnpauseEnabledUseCase @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> = Single.fromCallable { featureFlagProvider.isEnabled("ultimate_unpause") }
}
