package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.data.configuration.FeatureLoader
import com.zendemex.data.configuration.extension.isEnabled
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/** Whether the app's own ingredients self-reporting (for credit) is on in the country. */
class IsDeliveryCheckInCertEnabledUseCase @Inject constructor(
    private val featureLoader: FeatureLoader,
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> =
        Single.fromCallable { featureLoader { it.seamlessSelfReporting }.isEnabled() }
}
