/*
 * Resolves inbox links in one of two ways. A path carrying a message id is handed, as an Android
 * Uri, to an activity named by a class string. A plain inbox path selects the inbox bottom tab
 * through createDeepLinkIntent. Both outcomes are valid.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import android.net.Uri
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget

/**
 * Inbox links: select the inbox tab; a link that names a message (`inbox/<message id>`) opens that message through
 * the notification inbox's resolver.
 */
internal class InboxPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "inbox",
    "notifications/inbox",
    "inbox/:$MESSAGE_ID",
    "notifications/inbox/:$MESSAGE_ID",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // Only the two patterns ending in the message id segment put this key into params, so its
        // presence alone picks the message branch.
        if (MESSAGE_ID in params) {
            // The DeepLinkUri is turned back into a string and parsed again, because
            // createActivityIntent is given an android.net.Uri here.
            return DeepLinkResult(
                deeplinkIntentFactory.createActivityIntent(INBOX_DEEP_LINK_RESOLVER, Uri.parse(uri.toString())),
                isValid = true,
            )
        }
        val intent = deeplinkIntentFactory.createDeepLinkIntent(
            deepLinkTarget = DeepLinkTarget.BottomTab(MainRoute.NavigationTabId.INBOX),
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }

    private companion object {
        const val MESSAGE_ID = "messageId"
        /**
         * The target activity is named by a string, so renaming or moving that class is not caught
         * when compiling.
         */
        const val INBOX_DEEP_LINK_RESOLVER = "com.zendemex.features.notificationcenter.deeplink.InboxDeepLinkResolverActivity"
    }
}
