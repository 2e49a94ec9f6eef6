/*
 * For a LoadMenu intent, joins the delivery status and the selected recipes for one week into
 * ShowMenu intents. The subscription id comes from the state and the week comes from the intent. A
 * missing menu hides that week instead of raising an error.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.domain.menu.model.MenuNotFoundError
import com.zendemex.features.legacy.features.home.domain.usecase.GetHomeDeliveryStatusForWeekUseCase
import com.zendemex.features.legacy.features.home.domain.usecase.GetSelectedRecipesForWeekUseCase
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadRecipesMiddleware @Inject constructor(
    private val getRecipes: GetSelectedRecipesForWeekUseCase,
    private val deliveryStatusForWeekUseCase: GetHomeDeliveryStatusForWeekUseCase
) : BaseMviMiddleware<HomeIntents.Internal.LoadMenu, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Internal.LoadMenu::class.java

    override fun getErrorHandler(throwable: Throwable) =
        HomeIntents.Error(throwable)

    override fun processIntent(
            intent: HomeIntents.Internal.LoadMenu,
            state: HomeState
    ): Observable<HomeIntents> {
        // The subscription id is read from the state passed with this intent. A later change in
        // state does not re-key streams that are already built.
        val deliveryStatus =
                deliveryStatusForWeekUseCase.observe(
                        GetHomeDeliveryStatusForWeekUseCase.Params(state.subscriptionId,
                                intent.weekId))

        val recipes = getRecipes.observe(GetSelectedRecipesForWeekUseCase.Params(state.subscriptionId,
                intent.weekId)
        )
        // combineLatest emits only once both sources have produced a value. Menus with no recipes
        // are filtered out, so nothing is shown until a non-empty menu arrives. After that, each
        // new status or menu is paired with the latest value of the other. The following map
        // widens the type to HomeIntents so that onErrorReturn can return other subtypes.
        return Observable.combineLatest(deliveryStatus, recipes.filter { homeMenu -> homeMenu.recipes.isNotEmpty() },
                { status, homeMenu -> HomeIntents.Internal.ShowMenu(intent.weekIndex, homeMenu, status) }
        )
                .map<HomeIntents> { it }
                .onErrorReturn  { throwable: Throwable ->
                    if (throwable is MenuNotFoundError  )  {
                        // onErrorReturn emits this single intent and then ends the stream, so no
                        // further updates for this week follow.
                        HomeIntents.Internal.HideWeek(intent.weekIndex)
                    } else  {
                        // Any other failure also ends the stream, after emitting Error with the
                        // original throwable.
                        HomeIntents.Error(throwable)
                    }
                }
    }
}
