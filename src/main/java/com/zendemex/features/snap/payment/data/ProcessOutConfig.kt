package com.zendemex.features.snap.payment.data

/** What the sheet asks ProcessOut's EBT form to do: nothing yet, save the customer's card, or pay an invoice with it. */
sealed interface ProcessOutConfig {

    data object None : ProcessOutConfig

    data class Tokenization(
        val gatewayConfigurationId: String,
        val customerId: String,
    ) : ProcessOutConfig

    data class Authorization(
        val gatewayConfigurationId: String,
        val invoiceId: String,
    ) : ProcessOutConfig
}
