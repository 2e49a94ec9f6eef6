/*
 * Answers deep links carrying showSkipHelp=true with a main-screen intent that opens the next
 * editable week on the home menu tab, with the edit-plan tap target shown.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.route.deeplink.model.DeepLink

class EditPlanTapTargetHandler(
    private val deeplinkIntentFactory: DeeplinkIntentFactory
) {

    private fun DeepLinkUri.getNeedToShowEditPlanTapTarget() = queryParameter("showSkipHelp") == "true"

    fun shouldHandle(uri: DeepLinkUri): Boolean = uri.getNeedToShowEditPlanTapTarget()

    /**
     * Ignores args and every other query parameter, and always returns the intent with the flag
     * set to true.
     */
    fun getDeepLinkResult(uri: DeepLinkUri, args: Unit): DeepLinkResult {
        val intent = deeplinkIntentFactory.createMainIntent(
            deepLink = DeepLink.MenuTab.OpenHomeNextEditableWeekEditPlanTapTarget,
            source = uri.toString()
        )
        return DeepLinkResult(intent, true)
    }
}
