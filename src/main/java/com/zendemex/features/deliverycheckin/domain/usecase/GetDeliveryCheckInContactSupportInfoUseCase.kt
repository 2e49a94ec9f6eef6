/*
 * Reads the configuration when the Single is subscribed, not when it is built, and wraps the FAQ
 * link. A missing link gives an empty address, and a failing configuration read becomes the
 * Single's error.
 */
package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInInfo
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/** Customer care's page of the country (its help pages), where an issue is reported. */
class GetDeliveryCheckInContactSupportInfoUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
) : UseCase<Unit, DeliveryCheckInInfo> {

    override fun get(params: Unit): Single<DeliveryCheckInInfo> = Single.fromCallable {
        DeliveryCheckInInfo.ContactSupport(configurationRepository.getConfiguration().website.links.faq.orEmpty())
    }
}
