package com.zendemex.features.reactivationwebview.ui.model

/**
 * The reactivation the web page asks the app to charge once a payment method is added: the
 * subscription, its market, the week and voucher, the box and the delivery option.
 */
data class ChargeAtReactivationJsModel(
    val subscriptionId: String,
    val businessUnit: String,
    val locale: String,
    val hfWeek: String,
    val voucherCode: String,
    val productSku: String,
    val deliveryOption: String,
    val deliveryShiftDisabled: Boolean,
)
