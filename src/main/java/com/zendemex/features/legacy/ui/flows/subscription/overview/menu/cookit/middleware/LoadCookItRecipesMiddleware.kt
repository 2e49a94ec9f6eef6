/*
 * Loads the recipes of one delivery when the screen asks for initial data. It answers with one
 * ShowRecipes intent, or with a load error intent on failure. A flag from
 * IsolateProductCardUsageProvider, read on each intent, chooses between ready product card models
 * and the cook-it info use case. ShowRecipes is filled through a different named argument on each
 * path.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.middleware

import com.zendemex.core.productcard.api.provider.IsolateProductCardUsageProvider
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItIntents
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItState
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.error.MenuError
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.sharedui.view.ErrorPlaceholderType
import com.zendemex.single.week.domain.usecase.GetCookItInfoUseCase
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber
import javax.inject.Inject

class LoadCookItRecipesMiddleware @Inject constructor(
    private val isolateProductCardUsageProvider: IsolateProductCardUsageProvider,
    private val cookingItemsUiModelProvider: CookingItemsUiModelProvider,
    private val getCookItInfoUseCase: GetCookItInfoUseCase,
    private val errorHandler: ErrorHandler
) : BaseMviMiddleware<CookItIntents.LoadInitialData, CookItIntents, CookItState>() {

    override fun getFilterType(): Class<CookItIntents.LoadInitialData> = CookItIntents.LoadInitialData::class.java

    override fun processIntent(intent: CookItIntents.LoadInitialData, state: CookItState): Observable<CookItIntents> = when (isolateProductCardUsageProvider()) {
        true -> {
            // The delivery date id is passed as the week id that CookingItemsUiModelProvider
            // expects.
            cookingItemsUiModelProvider(intent.deliveryDateId)
                .toObservable()
                .map { uiModelList -> CookItIntents.ShowRecipes(uiModelList = uiModelList) }
        }
        false -> {
            // Only this path uses the subscription id and the current expanded flag from the
            // state.
            getCookItInfoUseCase.get(GetCookItInfoUseCase.Params(intent.subscriptionId, intent.deliveryDateId, state.isExpanded))
                .toObservable()
                .map { cookItInfo -> CookItIntents.ShowRecipes(cookItInfo = cookItInfo) }
        }
    }

    override fun getErrorHandler(throwable: Throwable): CookItIntents {
        Timber.e(MenuError("getCookItDataUseCase has failed", throwable))
        // An OTHER placeholder is turned into BACKEND, so this handler never returns OTHER; every
        // other type passes through unchanged.
        val errorPlaceholderType = errorHandler.getErrorPlaceholderType(throwable).let {
            if (it == ErrorPlaceholderType.OTHER) ErrorPlaceholderType.BACKEND else it
        }
        return CookItIntents.ShowLoadInitialDataError(errorPlaceholderType)
    }
}
