/*
 * Two banner variants, each choosing its own tracking event names.
 */
package com.zendemex.features.paymentbanner.ui.model

sealed class BannerType {
    data object PayNow : BannerType()
    data object TopUp : BannerType()
}
