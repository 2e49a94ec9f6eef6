/*
 * Handles deep links that have edit=true together with a collection parameter. It produces an
 * intent that opens a week in edit mode with that collection, on the MY_MENU tab.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.OpenEditWeekInEditModeWithCollection

@Deprecated("")
class OpenNextEditableWeekWithCollectionTargetHandler(
    private val deeplinkIntentFactory: DeeplinkIntentFactory
) {

    private fun DeepLinkUri.isEditMode() = queryParameter("edit") == "true"

    private fun DeepLinkUri.isCollection() = queryParameter("collection") != null

    /**
     * Both conditions are required. Because edit=true alone also satisfies
     * OpenNextEditableWeekTargetHandler.shouldHandle, a URI with both parameters is accepted by
     * either handler.
     */
    fun shouldHandle(uri: DeepLinkUri): Boolean = uri.isEditMode() && uri.isCollection()

    fun getDeepLinkResult(uri: DeepLinkUri, args: Args): DeepLinkResult {
        // A null week gives weekId "", and a missing collection would give collectionHandle "",
        // although shouldHandle requires the collection to be present.
        val action = DeepLinkTarget.Action(
            action = OpenEditWeekInEditModeWithCollection(
                weekId = args.week.orEmpty(),
                collectionHandle = uri.queryParameter("collection").orEmpty()
            ),
            tabId = MainRoute.NavigationTabId.MY_MENU
        )

        return DeepLinkResult(deeplinkIntentFactory.createDeepLinkIntent(action, uri.toString()), true)
    }

    data class Args(val week: String?)
}
