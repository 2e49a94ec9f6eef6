/*
 * Builds a stream of HomeDeliveryWeek values for one delivery by joining wallet-pill info and the
 * week's menu with combineLatest. The wallet source is cut to its first value, while the menu
 * source keeps emitting, so each new menu is mapped again with the latest wallet info. An error in
 * either source is logged and replaced by an empty fallback, so neither source ends the combined
 * stream with an error.
 */
package com.zendemex.core.homedeliveries.domain

import android.util.Log
import com.zendemex.core.customerwallet.api.WalletPillFeatureProvider
import com.zendemex.core.customerwallet.api.domain.model.WalletPillInfo
import com.zendemex.core.food.menu.providers.api.MenuProvider
import com.zendemex.core.food.skippedstore.api.domain.SkippedStoreFeatureFlagState
import com.zendemex.core.homedeliveries.domain.mapper.RecipeInfoMapper
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.model.Meals
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.browsebycategories.CategoriesToBrowse
import com.zendemex.homedeliveries.api.domain.model.HomeDeliveryWeek
import com.zendemex.rx.extensions.pair
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ObserveHomeDeliveryWeekUseCase @Inject constructor(
    private val walletPillFeatureProvider: WalletPillFeatureProvider,
    private val skippedStoreFeatureFlagState: SkippedStoreFeatureFlagState,
    private val menuProvider: MenuProvider,
    private val recipeInfoMapper: RecipeInfoMapper
) {

    fun observe(deliveryStatusInfo: DeliveryStatusInfo): Observable<HomeDeliveryWeek> {
        // Emits nothing until both sources have produced a value, and the skipped-store flag is
        // read again on every emission.
        return Observable.combineLatest(
            getWalletInfo(deliveryStatusInfo.deliveryInfo),
            getMenu(deliveryStatusInfo.deliveryInfo.weekId),
            pair()
        ).map {
            HomeDeliveryWeek(
                deliveryStatusInfo = deliveryStatusInfo,
                walletInfo = it.first,
                recipeInfo = recipeInfoMapper.map(menu = it.second),
                isSkippedStoreEnabled = skippedStoreFeatureFlagState.isEnabled()
            )
        }
    }

    private fun getWalletInfo(deliveryInfo: DeliveryInfo): Observable<WalletPillInfo> {
        return walletPillFeatureProvider.bindInfoModel(deliveryInfo.weekId, deliveryInfo.subscriptionId)
            .firstOrError()
            .toObservable()
            .onErrorReturn { throwable ->
                Log.e(LOG_TAG, "Empty Wallet info for ${deliveryInfo.weekId}", throwable)
                WalletPillInfo.EMPTY
            }
    }

    private fun getMenu(weekId: String): Observable<Menu> {
        return menuProvider.observeMenu(weekId)
            .onErrorReturn { error ->
                Log.e(LOG_TAG, "Empty Menu for $weekId")
                // After an error the menu stream emits this fallback and completes, and with the
                // one-value wallet source also done, the combined stream then completes.
                getEmptyMenu(weekId)
            }
    }

    /**
     * With no courses or addons, RecipeInfoMapper yields an empty recipe list and mealsPreselected
     * false.
     */
    private fun getEmptyMenu(weekId: String): Menu {
        return Menu(
            week = weekId,
            meals = Meals(emptyList(), mealsPreselected = false),
            extras = Extras(addons = emptyList(), selectionLimit = 0),
            categoriesToBrowse = CategoriesToBrowse.EMPTY
        )
    }

    private companion object {
        const val LOG_TAG = "GetHomeDeliveryWeekListUseCase"
    }
}
