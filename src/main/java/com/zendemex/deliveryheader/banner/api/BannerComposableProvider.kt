/*
 * Renders one kind of banner UI model in Compose and reports user actions through onIntent as
 * BannerIntent values.
 */
package com.zendemex.deliveryheader.banner.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.deliveryheader.banner.api.view.BannerIntent

interface BannerComposableProvider<T : BannerUiModel> {
    @Composable
    fun Provide(
        data: T,
        modifier: Modifier,
        onIntent: (BannerIntent) -> Unit,
    )
}
