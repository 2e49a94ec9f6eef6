/*
 * Turns the deeplink action carried by a HandleDeeplinkAction command into one internal event for
 * the single-week screen. Wallet, edit-delivery and add-on scrolling map straight to navigation
 * events. Opening a recipe also needs the current UI model, because the recipe's position is found
 * in the selected-recipes carousel. Any action that cannot be acted on yields NoOp.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipesCarouselUiModel
import com.zendemex.route.deeplink.model.action.FirstEditableWeekAction
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class DeeplinkActionMiddleware @Inject constructor() : SimpleMiddleware<SingleWeekCommand.HandleDeeplinkAction, SingleWeekEvent.Internal> {

    override fun execute(command: SingleWeekCommand.HandleDeeplinkAction): Observable<SingleWeekEvent.Internal> {
        // Each branch wraps a single event in Observable.just, so the stream emits once and then
        // completes.
        return when (command.deepLinkAction) {
            is FirstEditableWeekAction.OpenWalletDrawer -> Observable.just(SingleWeekEvent.Internal.Deeplink.NavigateToWallet)
            is FirstEditableWeekAction.OpenRecipe -> Observable.just(
                findRecipeUIModel(command)?.let {
                    // This is reached only when a carousel recipe matched. Otherwise the elvis
                    // falls back to NoOp instead of navigating without a position.
                    SingleWeekEvent.Internal.Deeplink.NavigateToRecipe(
                        recipeId = it.recipeId,
                        recipePosition = it.recipePosition
                    )
                } ?: SingleWeekEvent.Internal.NoOp
            )

            is FirstEditableWeekAction.OpenWeek -> if (command.deepLinkAction.scrollToAddons) {
                Observable.just(SingleWeekEvent.Internal.Deeplink.ScrollToAddOns)
            } else {
                Observable.just(SingleWeekEvent.Internal.NoOp)
            }

            is FirstEditableWeekAction.OpenEditDelivery -> Observable.just(SingleWeekEvent.Internal.Deeplink.OpenEditDelivery)
            else -> Observable.just(SingleWeekEvent.Internal.NoOp)
        }
    }

    /**
     * Called only from the OpenRecipe branch, which is why the unchecked cast holds. Returns null
     * unless the UI model is PreCutOff with a Default carousel. Otherwise it returns the first
     * recipe whose recipeId equals the action's handle. With handle "r2" and recipes r1, r2, it
     * returns r2 and its recipePosition.
     */
    private fun findRecipeUIModel(command: SingleWeekCommand.HandleDeeplinkAction): MenuViewInterfaceSelectedRecipeUiModel? =
        (command.deepLinkAction as FirstEditableWeekAction.OpenRecipe)
            .let { openRecipeAction ->
                (command.uiModel as? SingleWeekState.UiModel.PreCutOff)
                    ?.menuViewInterfaceSelectedRecipesCarouselUiModel
                    ?.let { recipesCarouselUiModel ->
                        when (recipesCarouselUiModel) {
                            is MenuViewInterfaceSelectedRecipesCarouselUiModel.Default ->
                                recipesCarouselUiModel.recipes.firstOrNull { it.recipeId == openRecipeAction.handle }
                            else -> null
                        }
                    }
            }
}
