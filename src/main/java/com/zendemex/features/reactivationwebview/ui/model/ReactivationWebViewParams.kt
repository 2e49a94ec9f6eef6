package com.zendemex.features.reactivationwebview.ui.model

import java.io.Serializable

/**
 * What the reactivation web page opens with: the subscription, the screen it was entered from
 * ([screenEntryPoint], as tracking names it), the query parameters of the deep link that opened
 * it, if any, and whether the page may offer vouchers.
 */
data class ReactivationWebViewParams(
    val subscriptionId: String,
    val screenEntryPoint: String,
    val deepLinkQueryParameters: Map<String, String>,
    val isOpenedThroughDeepLink: Boolean,
    val isVoucherDiscoverabilityEnabled: Boolean,
) : Serializable
