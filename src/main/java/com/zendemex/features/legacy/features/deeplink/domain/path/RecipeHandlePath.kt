/*
 * Resolves recipe-handle deep links, choosing by the weekly navigation experiment flag between a
 * first-editable-week OpenRecipe action on the home tab and a menu-tab main intent for the home
 * next editable week.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.FirstEditableWeekAction
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled

class RecipeHandlePath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
) : BasePath<DeepLinkResult>(
    "recipe/label/:handle"
) {
    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // handle is the only placeholder in the pattern, so getValue expects the parser to supply
        // it, and it throws NoSuchElementException if the key is missing.
        val recipeHandle = params.getValue("handle")
        // The flag is invoked on every resolve, so the branch follows its value at the moment the
        // link is opened, not when the path was built.
        val intent = if (isWeeklyNavigationExperimentEnabled()) {
            deeplinkIntentFactory.createDeepLinkIntent(
                deepLinkTarget = DeepLinkTarget.Action(
                    action = FirstEditableWeekAction.OpenRecipe(recipeHandle),
                    tabId = MainRoute.NavigationTabId.HOME,
                ),
                source = uri.toString(),
            )
        } else {
            deeplinkIntentFactory.createMainIntent(
                deepLink = DeepLink.MenuTab.OpenHomeNextEditableWeekRecipeHandle(recipeHandle),
                source = uri.toString(),
            )
        }
        return DeepLinkResult(intent, true)
    }
}
