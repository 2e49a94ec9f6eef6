/*
 * Turns a menu week into a stream that says which cart info banner to show. If the auto-save flag
 * is off, the stream emits None once. Otherwise it combines three sources: the below-minimum
 * check, the delivery date and the menu save state. A missing-meals warning always takes priority.
 * The saved-cutoff variant uses the shared display state, so it appears on only one emission per
 * reset.
 */
package com.zendemex.features.autosave.cart.infobanner.domain.usecase

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.food.autosave.api.domain.components.BelowMinimumProvider
import com.zendemex.food.autosave.api.domain.model.MealsBelowMinimum
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.autosave.cart.infobanner.api.domain.WasCartInfoBannerDisplayed
import com.zendemex.food.autosave.cart.infobanner.api.domain.model.CartInfoBannerInfo
import com.zendemex.food.autosave.cart.infobanner.api.domain.usecase.GetCartInfoBannerInfoUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import com.zendemex.food.savedpilll.api.domain.flag.SaveState

import io.reactivex.rxjava3.core.Observable

internal class DefaultGetCartInfoBannerInfoUseCase(
    private val belowMinimumProvider: BelowMinimumProvider,
    private val deliveryDateUseCase: GetDeliveryDateUseCase,
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
    private val menuSelectionStatusComponent: MenuSelectionStatusComponent,
    private val wasCartInfoBannerDisplayed: WasCartInfoBannerDisplayed
) : GetCartInfoBannerInfoUseCase {

    /**
     * Calls consume on the shared state, so this has a side effect. The first call after a reset
     * returns true and marks the banner as displayed, which makes every later call return false.
     */
    private fun getShouldDisplayCartInfoBanner(): Boolean {
        return !wasCartInfoBannerDisplayed.consume()
    }

    override fun observe(params: WeekId): Observable<CartInfoBannerInfo> {
        // The flag is read once, when observe is called, so a change to the flag does not affect a
        // stream that is already subscribed.
        return if (autoSaveFeatureFlagState.isEnabled()) getCartBannerInfo(params) else Observable.just(CartInfoBannerInfo.None)
    }

    private fun getCartBannerInfo(params: WeekId): Observable<CartInfoBannerInfo> {
        // combineLatest waits until each of the three sources has emitted once. After that it
        // recomputes the result whenever any one of them emits again.
        return Observable.combineLatest(
            belowMinimumProvider.observe(params),
            deliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.id)),
            menuSelectionStatusComponent.observe(params.id)
        ) { belowMinimum, deliveryDate, saveState ->
            when (belowMinimum) {
                is MealsBelowMinimum.Yes -> CartInfoBannerInfo.AddMinimumMeal(belowMinimum.numberOfMissingMeals)
                else ->
                    if (saveState == SaveState.SAVED && getShouldDisplayCartInfoBanner()) {
                        // Because of the && short-circuit, consume runs only when the state is
                        // SAVED. For example, the first SAVED emission gives CutOffDateSaved, and
                        // a later emission in the same session falls through to CutOffDateNormal.
                        CartInfoBannerInfo.CutOffDateSaved(deliveryDate.cutoffDate)
                    } else {
                        CartInfoBannerInfo.CutOffDateNormal(deliveryDate.cutoffDate)
                    }
            }
        }
    }
}
