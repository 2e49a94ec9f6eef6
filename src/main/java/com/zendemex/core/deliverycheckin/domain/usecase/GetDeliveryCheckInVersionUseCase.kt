/*
 * Reads the deliveryCheckInFinal feature through FeatureLoader when the Single is subscribed, not
 * when the use case is built.
 */
package com.zendemex.core.deliverycheckin.domain.usecase

import com.zendemex.data.configuration.FeatureLoader
import com.zendemex.data.configuration.extension.isEnabled
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/** Which version of the delivery check-in the country's configuration runs. */
class GetDeliveryCheckInVersionUseCase @Inject constructor(
    private val featureLoader: FeatureLoader,
) : UseCase<Unit, DeliveryCheckInVersion> {

    override fun get(params: Unit): Single<DeliveryCheckInVersion> = Single.fromCallable {
        // Only an enabled feature yields Final; every other result of isEnabled falls back to Mvp.
        if (featureLoader { it.deliveryCheckInFinal }.isEnabled()) DeliveryCheckInVersion.Final else DeliveryCheckInVersion.Mvp
    }
}
