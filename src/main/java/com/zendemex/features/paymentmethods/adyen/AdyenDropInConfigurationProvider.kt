package com.zendemex.features.paymentmethods.adyen

import android.content.Context
import com.adyen.checkout.dropin.DropInConfiguration
import com.zendemex.buildconfig.BuildConfigProvider

/** The Adyen drop-in's options: the account's client key, live in production builds, test otherwise. */
class AdyenDropInConfigurationProvider(
    private val buildConfigProvider: BuildConfigProvider,
) {
    fun getDropInConfiguration(context: Context, clientKey: String): DropInConfiguration =
        DropInConfiguration(
            clientKey = clientKey,
            environment = if (buildConfigProvider.isProductionBuild()) "live" else "test",
        )
}
