/*
 * Turns the sheet's two ProcessOut settings into the SDK's form configuration. Both overloads pass
 * the gateway configuration id; they differ in the second id they hand over.
 */
package com.zendemex.features.snap.payment.data

import com.processout.sdk.ui.napm.PONativeAlternativePaymentConfiguration
import javax.inject.Inject

/** Builds the configuration ProcessOut's native alternative payment (EBT) form is started with. */
class ProcessOutConfigFactory @Inject constructor() {

    /**
     * Saving a card passes the customer id and no invoice id.
     */
    fun create(config: ProcessOutConfig.Tokenization) = PONativeAlternativePaymentConfiguration(
        gatewayConfigurationId = config.gatewayConfigurationId,
        customerId = config.customerId,
    )

    /**
     * Paying passes the invoice id and no customer id, so ProcessOut charges that invoice.
     */
    fun create(config: ProcessOutConfig.Authorization) = PONativeAlternativePaymentConfiguration(
        gatewayConfigurationId = config.gatewayConfigurationId,
        invoiceId = config.invoiceId,
    )
}
