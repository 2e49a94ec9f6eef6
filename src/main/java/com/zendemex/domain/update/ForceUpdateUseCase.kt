/*
 * Reports whether the force_update_client flag is enabled, and reads it only when the Single is
 * subscribed.
 */
package com.zendemex.domain.update

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import timber.log.Timber

class ForceUpdateUseCase @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> =
        Single.fromCallable {
            val enabled = isForceUpdateEnabled()
            Timber.d("Force update enabled: $enabled")
            enabled
        }.onErrorReturn { false }

    private fun isForceUpdateEnabled(): Boolean =
        featureFlagProvider.isEnabled("force_update_client")

    companion object
}
