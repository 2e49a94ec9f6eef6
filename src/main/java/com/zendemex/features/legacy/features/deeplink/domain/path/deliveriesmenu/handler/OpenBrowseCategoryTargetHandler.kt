/*
 * Maps deep links that carry a category query parameter to an intent opening the browse-category
 * screen on the MY_MENU tab, for the week given in Args.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.OpenBrowseCategoryScreen

class OpenBrowseCategoryTargetHandler(
    private val deeplinkIntentFactory: DeeplinkIntentFactory
) {

    /**
     * True for any present value, including an empty one.
     */
    private fun DeepLinkUri.isCategory() = queryParameter("category") != null

    fun shouldHandle(uri: DeepLinkUri): Boolean = uri.isCategory()

    /**
     * Missing values become empty strings rather than null. For example, category=x with no
     * subCategory and a null week yields weekId "", category "x" and subcategory "".
     */
    fun getDeepLinkResult(uri: DeepLinkUri, args: Args): DeepLinkResult {
        val action = DeepLinkTarget.Action(
            action = OpenBrowseCategoryScreen(
                weekId = args.week.orEmpty(),
                category = uri.queryParameter("category").orEmpty(),
                subcategory = uri.queryParameter("subCategory").orEmpty()
            ),
            tabId = MainRoute.NavigationTabId.MY_MENU
        )

        return DeepLinkResult(deeplinkIntentFactory.createDeepLinkIntent(action, uri.toString()), true)
    }

    data class Args(val week: String?)
}
