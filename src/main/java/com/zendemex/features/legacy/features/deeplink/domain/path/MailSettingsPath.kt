package com.zendemex.features.legacy.features.deeplink.domain.path

import android.net.Uri
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.deeplink.model.DeepLink

/**
 * Newsletter sign-up confirmation links: open the confirmation page (the "url" parameter, else the configured newsletter link) over the profile tab; invalid when there is neither.
 */
internal class MailSettingsPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "account-settings/mail-settings",
    "mail-settings",
    "newsletter/confirm",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        val url = uri.queryParameter("url") ?: env.configurations.website.links.newsletterOptIn
            ?: return DeepLinkResult(deeplinkIntentFactory.createMainIntent(uri = Uri.parse(uri.toString())), isValid = false)
        val intent = deeplinkIntentFactory.createMainIntent(
            deepLink = DeepLink.ProfileTab.OpenMailSubscriptionConfirmation(url),
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
