package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Whether the delivery check-in offers only the chat with customer care (no other options).
 */
class IsDeliveryCheckInChatOnlyEnabledUseCase @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) : ObservableUseCase<Unit, Boolean> {

    override fun observe(params: Unit): Observable<Boolean> =
        Observable.fromCallable { featureFlagProvider.isEnabled(FLAG_KEY) }

    private companion object {
        const val FLAG_KEY = "delivery_check_in_chat_only"
    }
}
