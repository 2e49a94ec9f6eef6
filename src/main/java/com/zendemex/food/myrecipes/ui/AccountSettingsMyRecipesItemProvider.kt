/*
 * Supplies the account settings row that opens My Recipes. It renders a default list item with a
 * title looked up through StringProvider and a recipe card icon. On click it tracks the event
 * through MyRecipesViewModel, navigates to MyRecipesRoute and starts a performance trace flow for
 * loading recipe favourites.
 */
package com.zendemex.food.myrecipes.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.features.food.myrecipes.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.LoadMenuRecipeFavorites
import com.zendemex.route.MyRecipesRoute

class AccountSettingsMyRecipesItemProvider(
    private val stringProvider: StringProvider,
    private val routeCoordinator: RouteCoordinator,
    private val tracer: Tracer
) : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so
        // recompositions reuse one view model.
        val viewModel = hiltViewModel<MyRecipesViewModel>()

        val onMyRecipesItemClick = {
            viewModel.trackClickEvent()

            routeCoordinator.navigateTo(MyRecipesRoute)

            tracer.startTraceFlow(LoadMenuRecipeFavorites())
        }

        AccountSettingDefaultListItem(
            title = stringProvider.getString(MY_RECIPES),
            icon = R.drawable.ic_recipe_card_outline_24,
            testTag = "myRecipesItem",
            onClick = onMyRecipesItemClick
        )
    }

    companion object {
        /**
         * This is a translation key passed to StringProvider, not display text; MyRecipesActivity
         * uses the same key for its title.
         */
        private const val MY_RECIPES = "accountSettings.myRecipes"
    }
}
