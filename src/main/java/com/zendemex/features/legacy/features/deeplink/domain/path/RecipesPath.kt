/*
 * Resolves recipe links to a screen target for the recipe's cooking steps, with the explore tab as
 * the current tab. The recipe id is taken from the path segment. The result is always valid.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.MainRoute
import com.zendemex.route.RecipeCookingStepsActivityRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget

/**
 * Recipe links: open the recipe's cooking steps over the explore tab.
 */
internal class RecipesPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "recipes/:recipeId",
    "recipe/:recipeId",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // getValue throws if recipeId is absent; both patterns declare that segment, so a match
        // always supplies it.
        val intent = deeplinkIntentFactory.createDeepLinkIntent(
            deepLinkTarget = DeepLinkTarget.Screen(
                route = RecipeCookingStepsActivityRoute(params.getValue("recipeId"), "", "", false),
                currentTabId = MainRoute.NavigationTabId.EXPLORE,
            ),
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
