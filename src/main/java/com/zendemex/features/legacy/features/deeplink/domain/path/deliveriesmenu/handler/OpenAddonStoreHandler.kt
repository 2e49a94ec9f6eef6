/*
 * Handles deep links with landing=view-addons-store by building a main intent to the add-on store.
 * It picks one of four menu-tab destinations. The choice depends on whether the URI has a
 * menuAddOn parameter, which focuses on that item, and whether Args carries a week, which selects
 * that week instead of the editable week.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.route.deeplink.model.DeepLink

@Deprecated("")
class OpenAddonStoreHandler(
    private val deeplinkIntentFactory: DeeplinkIntentFactory
) {

    private fun DeepLinkUri.isAddonStore() = queryParameter("landing") == "view-addons-store"

    fun shouldHandle(uri: DeepLinkUri): Boolean = uri.isAddonStore()

    fun getDeepLinkResult(uri: DeepLinkUri, args: Args): DeepLinkResult {
        // The let branch always yields a DeepLink, so the category path runs only when menuAddOn
        // is absent. For example, week "W" with menuAddOn "42" gives
        // OpenWeekInformedAndOpenAddonStoreFocusOnItem("W", "42"). With no menuAddOn, a null week
        // and a null category, the result is OpenEditableWeekAndOpenAddonStore("").
        val deepLink: DeepLink = with(args) {
            uri.queryParameter("menuAddOn")?.let { menuAddOn ->
                getDeepLinkForAddonStoreFocusOnItem(week, menuAddOn)
            } ?: getDeepLinkForAddonStoreFocusOnCategory(week, category.orEmpty())
        }

        return DeepLinkResult(deeplinkIntentFactory.createMainIntent(deepLink, source = uri.toString()), true)
    }

    private fun getDeepLinkForAddonStoreFocusOnItem(week: String?, addonId: String): DeepLink = if (week != null) {
        DeepLink.MenuTab.OpenWeekInformedAndOpenAddonStoreFocusOnItem(week, addonId)
    } else {
        DeepLink.MenuTab.OpenEditableWeekAndOpenAddonStoreFocusOnItem(addonId)
    }

    private fun getDeepLinkForAddonStoreFocusOnCategory(week: String?, category: String): DeepLink = if (week != null) {
        DeepLink.MenuTab.OpenWeekAndOpenAddonStore(week, category)
    } else {
        DeepLink.MenuTab.OpenEditableWeekAndOpenAddonStore(category)
    }

    data class Args(
        val week: String?,
        val category: String?
    )
}
