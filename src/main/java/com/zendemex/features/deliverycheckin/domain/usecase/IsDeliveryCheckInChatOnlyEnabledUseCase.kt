package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.data.configuration.FeatureLoader
import com.zendemex.data.configuration.extension.isEnabled
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Whether the delivery check-in offers only the chat with customer care (no other options), as
 * the country's configuration says.
 */
class IsDeliveryCheckInChatOnlyEnabledUseCase @Inject constructor(
    private val featureLoader: FeatureLoader,
) : ObservableUseCase<Unit, Boolean> {

    override fun observe(params: Unit): Observable<Boolean> =
        Observable.fromCallable { featureLoader { it.deliveryCheckInChatOnly }.isEnabled() }
}
