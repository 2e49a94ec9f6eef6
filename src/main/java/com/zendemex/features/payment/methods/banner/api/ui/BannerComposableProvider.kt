package com.zendemex.features.payment.methods.banner.api.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.features.payment.methods.banner.api.domain.BannerType

/** Draws the payment methods screen's top banner for [bannerType] (and the top-up status one). */
interface BannerComposableProvider {
    @Composable
    fun Provide(
        modifier: Modifier,
        bannerType: BannerType,
        onBannerDismissed: () -> Unit,
    )
}
