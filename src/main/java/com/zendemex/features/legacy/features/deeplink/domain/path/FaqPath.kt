package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.deeplink.model.DeepLink

/**
 * Help center links: open the FAQ over the profile tab, on the category in the path or the "categoryId" parameter when given.
 */
internal class FaqPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "faq",
    "faq/:categoryId",
    "help",
    "help/:categoryId",
    "account-settings/help",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        val categoryId = params["categoryId"] ?: uri.queryParameter("categoryId").orEmpty()
        val intent = deeplinkIntentFactory.createMainIntent(
            deepLink = DeepLink.ProfileTab.OpenHelpCenterFaq(categoryId),
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
