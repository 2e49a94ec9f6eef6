/*
 * Supplies the banner composable for payment methods: it reads banner state from a Hilt-provided
 * BannerViewModel and draws it with TopBanner whenever that state is not BannerUiModel.None. On
 * first composition it asks the view model to check for banners. After that, it forwards each new
 * non-None bannerType from the caller to the view model.
 */
package com.zendemex.features.payment.methods.banner.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel

import com.zendemex.features.payment.methods.banner.api.domain.BannerType
import com.zendemex.features.payment.methods.banner.api.ui.BannerComposableProvider
import com.zendemex.features.payment.methods.banner.ui.model.BannerUiModel
import com.zendemex.features.payment.methods.banner.ui.viewmodel.BannerViewModel

class DefaultBannerComposableProvider : BannerComposableProvider {

    /**
     * @param [bannerType] If it is not [BannerType.None], it is passed to the [BannerViewModel]
     * whenever it changes, unless the current banner already equals it.
     */
    @Composable
    override fun Provide(
        modifier: Modifier,
        bannerType: BannerType,
        onBannerDismissed: () -> Unit,
    ) {
        val viewModel = hiltViewModel<BannerViewModel>()
        // Recomposes this provider each time the view model's banner state flow emits a new value.
        val bannerUiModel by viewModel.bannerUiModel.collectAsState()

        bannerUiModel.let { uiModel ->
            if (uiModel != BannerUiModel.None) {
                // Closing first asks the view model to dismiss the banner and then notifies the
                // caller, so both sides learn of the dismissal from one tap.
                TopBanner(
                    uiModel = uiModel,
                    modifier = modifier,
                    onBannerCloseClick = {
                        viewModel.dismissBanner()
                        onBannerDismissed()
                    },
                )
            }
        }

        // Keyed on Unit, so the check runs once when the provider enters composition and is not
        // repeated on recomposition.
        LaunchedEffect(Unit) {
            viewModel.checkForBanners()
        }

        // Restarts each time bannerType changes, cancelling a previous run that has not finished.
        LaunchedEffect(bannerType) {
            if (bannerType != BannerType.None && bannerUiModel != bannerType) {
                viewModel.updateBannerType(type = bannerType)
            }
        }
    }
}
