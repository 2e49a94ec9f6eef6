/*
 * Reads the deliveryCheckIn feature through FeatureLoader when the Single is subscribed, not at
 * construction.
 */
package com.zendemex.core.deliverycheckin.domain.usecase

import com.zendemex.data.configuration.FeatureLoader
import com.zendemex.data.configuration.extension.isEnabled
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/** Whether the country's configuration offers the delivery check-in at all. */
class IsDeliveryCheckInEnabledUseCase @Inject constructor(
    private val featureLoader: FeatureLoader,
) : UseCase<Unit, Boolean> {

    /**
     * The read runs inside fromCallable, so an exception while loading the feature reaches
     * subscribers as a Single error.
     */
    override fun get(params: Unit): Single<Boolean> =
        Single.fromCallable { featureLoader { it.deliveryCheckIn }.isEnabled() }
}
