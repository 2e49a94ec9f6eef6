/*
 * Turns shop landing events into commands and state for the store. Ui events leave state untouched
 * and only emit commands: the initial data load, or analytics for screen open, banner click and
 * plan click. The single Internal event, InitialDataLoaded, rebuilds state from the loaded model.
 */
package com.zendemex.features.shoplanding.ui

import com.zendemex.core.sustainabilitypromo.ui.model.SustainabilityPromoUiModel
import com.zendemex.features.shoplanding.model.ShopLandingCommand
import com.zendemex.features.shoplanding.model.ShopLandingEvent
import com.zendemex.features.shoplanding.model.ShopLandingState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

class ShopLandingReducer : ScreenDslReducer<
    ShopLandingEvent,
    ShopLandingEvent.Ui,
    ShopLandingEvent.Internal,
    ShopLandingState,
    ShopLandingCommand
    >(
    ShopLandingEvent.Ui::class,
    ShopLandingEvent.Internal::class
) {
    override fun Result.ui(event: ShopLandingEvent.Ui) {
        when (event) {
            is ShopLandingEvent.Ui.Init -> commands {
                +ShopLandingCommand.LoadInitialData
            }

            is ShopLandingEvent.Ui.OnScreenOpened -> commands {
                +ShopLandingCommand.Analytics.OnScreenOpened
            }

            is ShopLandingEvent.Ui.OnBannerClicked -> commands {
                +ShopLandingCommand.Analytics.OnBannerClicked(event.title)
            }

            is ShopLandingEvent.Ui.OnPlanButtonClicked -> commands {
                +ShopLandingCommand.Analytics.OnPlanButtonClicked
            }
        }
    }

    override fun Result.internal(event: ShopLandingEvent.Internal) {
        when (event) {
            is ShopLandingEvent.Internal.InitialDataLoaded -> state {
                // A banner equal to SustainabilityPromoUiModel.EMPTY counts as absent.
                val hasShopPromoBanner = event.model.shopPromoBanner != SustainabilityPromoUiModel.EMPTY
                val isBannerDeeplink = event.model.shopPromoBanner.isDeeplink
                // The arguments are positional, so their order must match the copy parameters. The
                // third and fourth are complements, so exactly one of them is true. A deeplink
                // banner gives false then true, and any other banner gives true then false.
                copy(
                    event.model,
                    hasShopPromoBanner,
                    !isBannerDeeplink,
                    isBannerDeeplink
                )
            }
        }
    }
}
