package com.zendemex.features.legacy.features.demandsteering.domain.tracking

/** The optional parameters of a demand-steering GA4 event; a null one is not sent. */
data class GA4EventParams(
    val oldDeliveryDate: String? = null,
    val oldDeliveryWindow: String? = null,
    val oldShippingFee: String? = null,
    val newDeliveryDate: String? = null,
    val newDeliveryWindow: String? = null,
    val newShippingFee: String? = null,
    val activeOptionsShown: String? = null,
)
