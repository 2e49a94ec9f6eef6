/*
 * Turns an OpenRecipeDetails action into a product details route and navigates to it through the
 * route coordinator inside a debounce. The action's week identifier supplies both the delivery
 * date id and the subscription id. The footer type depends on whether the week is skipped. The
 * view-cart callback opens the cart through CartAction, passing ConfirmAction's confirm as its
 * argument.
 */
package com.zendemex.storefront.presentation.action

import com.zendemex.core.actionprocessor.api.ActionReceiver
import com.zendemex.core.food.store.api.action.OpenRecipeDetails
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RecipePosition
import com.zendemex.storefront.presentation.delegate.CartAction
import com.zendemex.storefront.presentation.delegate.ConfirmAction

class OpenRecipeDetailsActionReceiver(
    private val routeCoordinator: RouteCoordinator,
    private val cartAction: CartAction,
    private val confirmAction: ConfirmAction,
) : ActionReceiver<OpenRecipeDetails> {
    private val debounce: DebounceClick = DebounceClick.get()

    override fun execute(action: OpenRecipeDetails) {
        // The route is built on every call. The onViewCartClicked lambda only captures the
        // delegates and runs when the details screen invokes it.
        val route =
            ProductDetailsFragmentRoute(
                deliveryDateId = action.weekId.id,
                recipeId = action.recipeId,
                recipePosition = RecipePosition(action.recipePosition),
                subscriptionId = action.weekId.subscriptionId,
                footerType = action.getFooterType(),
                source = action.source,
                onViewCartClicked = { cartAction.openCart(confirmAction::confirm) },
                category = action.category,
                subCategory = action.subCategory,
            )
        debounce {
            routeCoordinator.navigateTo(route)
        }
    }

    /**
     * For example, an action with isSkippedWeek true gets FooterType.None, so no meal-editing
     * footer is shown for a skipped week; any other week gets EditableMeal.
     */
    private fun OpenRecipeDetails.getFooterType(): ProductDetailsFragmentRoute.FooterType =
        if (isSkippedWeek) {
            ProductDetailsFragmentRoute.FooterType.None
        } else {
            ProductDetailsFragmentRoute.FooterType.EditableMeal
        }
}
