/*
 * Watches the cart info banner for the intent's week and turns each banner value into a short
 * sequence of UI intents: a below-minimum-meals flag, the mapped banner model and, for two banner
 * kinds, a show or hide command for the selection-saved message. Before mapping, each value goes
 * through tracking, which records a display event when the banner is AddMinimumMeal.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.autosave.api.domain.components.AutoSaveTracker
import com.zendemex.food.autosave.api.domain.components.BelowMinimumMealsBannerDisplayEventKey
import com.zendemex.food.autosave.cart.infobanner.api.domain.model.CartInfoBannerInfo
import com.zendemex.food.autosave.cart.infobanner.api.domain.model.CartInfoBannerInfo.AddMinimumMeal
import com.zendemex.food.autosave.cart.infobanner.api.domain.usecase.GetCartInfoBannerInfoUseCase
import com.zendemex.food.autosave.cart.infobanner.api.ui.mapper.CartInfoBannerUiModelMapper
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.InitialData
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable

class CartInfoBannerMiddleware(
    private val getCartInfoBannerInfoUseCase: GetCartInfoBannerInfoUseCase,
    private val cartInfoBannerUiModelMapper: CartInfoBannerUiModelMapper,
    private val autoSaveTracker: AutoSaveTracker
) : BaseMviMiddleware<InitialData, EditableOrderSummaryIntent, EditableOrderSummaryState>() {

    /**
     * The Class<out InitialData> signature allows the filter to be InitialData itself, so
     * processIntent accepts any InitialData intent and reads only its weekId.
     */
    override fun getFilterType(): Class<out InitialData> = InitialData::class.java

    override fun getErrorHandler(throwable: Throwable): EditableOrderSummaryIntent = Internal.Error(throwable)

    override fun processIntent(
        intent: InitialData,
        state: EditableOrderSummaryState
    ): Observable<EditableOrderSummaryIntent> {
        // Tracking runs in doOnNext, once per upstream value and before that value's intents.
        // switchMap drops what is left of an older value's intents when a newer value arrives, but
        // fromIterable emits synchronously, so each list normally goes out whole.
        return getCartInfoBannerInfoUseCase.observe(intent.weekId)
            .doOnNext { handleTracking(it) }
            .switchMap { cartInfoBannerInfo ->
                val intents = mutableListOf<EditableOrderSummaryIntent>()
                // Intents go out in this order: below-minimum flag, banner model, then the
                // optional save-message intent. The first two are present for every banner value.
                intents.add(toBelowMinimumMealsIntent(cartInfoBannerInfo))
                intents.add(toInfoBannerIntent(cartInfoBannerInfo))
                toSaveMessageIntent(cartInfoBannerInfo)?.let { intents.add(it) }
                Observable.fromIterable(intents)
            }
    }

    private fun toBelowMinimumMealsIntent(cartInfoBanner: CartInfoBannerInfo): Internal.BelowMinimumMeals {
        return Internal.BelowMinimumMeals(cartInfoBanner is AddMinimumMeal)
    }

    private fun toInfoBannerIntent(cartInfoBanner: CartInfoBannerInfo): Internal.CartInfoBanner {
        val infoBannerModel = cartInfoBannerUiModelMapper.apply(cartInfoBanner)
        return Internal.CartInfoBanner(infoBannerModel)
    }

    /**
     * Returns null for any banner kind other than CutOffDateSaved and AddMinimumMeal, in which
     * case only two intents are emitted for that value.
     */
    private fun toSaveMessageIntent(cartInfoBanner: CartInfoBannerInfo): Internal? {
        return when(cartInfoBanner) {
            is CartInfoBannerInfo.CutOffDateSaved -> Internal.ShowSelectionSavedMessage
            is AddMinimumMeal -> Internal.HideSelectionSavedMessage
            else -> null
        }
    }

    private fun handleTracking(cartInfoBanner: CartInfoBannerInfo) {
        when (cartInfoBanner) {
            is CartInfoBannerInfo.AddMinimumMeal ->
                autoSaveTracker.track(BelowMinimumMealsBannerDisplayEventKey)
            else -> Unit
        }
    }
}
