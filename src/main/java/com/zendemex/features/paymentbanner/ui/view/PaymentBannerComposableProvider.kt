/*
 * Connects PaymentBanner to the BannerComposableProvider contract by turning taps into
 * BannerIntent values for the host's onClick. Closing the banner sends Dismiss with the model's
 * id, and the action button is routed by bannerType.
 */
package com.zendemex.features.paymentbanner.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.deliveryheader.banner.api.BannerComposableProvider
import com.zendemex.deliveryheader.banner.api.view.BannerIntent
import com.zendemex.features.paymentbanner.ui.model.BannerType
import com.zendemex.features.paymentbanner.ui.model.PaymentBannerUiModel
import com.zendemex.route.TopUpWalletRoute

class PaymentBannerComposableProvider : BannerComposableProvider<PaymentBannerUiModel> {
    @Composable
    override fun Provide(
        uiModel: PaymentBannerUiModel,
        modifier: Modifier,
        onClick: (BannerIntent) -> Unit,
    ) {
        PaymentBanner(
            model = uiModel,
            onCloseClick = { onClick.invoke(BannerIntent.Dismiss(uiModel.id)) },
            onButtonClick = { uiModel.handleBannerType(onClick) },
        )
    }

    /**
     * For PayNow, a null url makes return leave before onClick is called, so nothing happens, and
     * a null browserTitle becomes an empty string. For TopUp, the app navigates to the top-up
     * wallet with the DELIVERY_BANNER entry point.
     */
    private fun PaymentBannerUiModel.handleBannerType(onClick: (BannerIntent) -> Unit) {
        when (bannerType) {
            BannerType.PayNow -> onClick.invoke(BannerIntent.WebBrowser(url ?: return, browserTitle.orEmpty()))
            is BannerType.TopUp -> onClick.invoke(
                BannerIntent.Navigation(TopUpWalletRoute(TopUpWalletRoute.EntryPoint.DELIVERY_BANNER))
            )
        }
    }
}
