package com.zendemex.payment.api.domain

import com.zendemex.featureflagapi.FeatureFlagProvider
import javax.inject.Inject

/**
 * Whether payment methods are managed on the native payment screen (NativePaymentRoute) rather than
 * on the web payment wallet page; read on each call.
 */
class NativePaymentMethodScreenFeatureFlagState @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) {
    fun isEnabled(): Boolean = featureFlagProvider.isEnabled(NATIVE_PAYMENT_METHOD_SCREEN)

    private companion object {
        const val NATIVE_PAYMENT_METHOD_SCREEN = "native_payment_method_screen"
    }
}
