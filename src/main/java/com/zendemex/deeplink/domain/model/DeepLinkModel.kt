package com.zendemex.deeplink.domain.model

import android.content.Intent
import android.net.Uri
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject

/**
 * A deep link as it reached the app: from an intent (a tapped link, a push, the launcher) or from a
 * URL the app got elsewhere (a magic-link redirect, a web page).
 *
 * @property uri the link, null when there is none.
 * @property url the link as a [URL] when it is a web (http/https) link, else null.
 * @property host the link's host ("" when it has none); for app-scheme links such as
 * `zendemex://subscriptions` the host is the first path word (`subscriptions`).
 * @property dataString the link as text, "" when there is none.
 * @property referrer who sent the link (the referring app or page), when the intent says so.
 */
data class DeepLinkModel(
    val uri: Uri?,
    val url: URL?,
    val host: String,
    val dataString: String,
    val referrer: String?,
) {

    /**
     * Builds [DeepLinkModel]s; unscoped, each injection gets its own.
     */
    class Builder @Inject constructor() {

        fun fromIntent(intent: Intent): DeepLinkModel {
            val uri = intent.data
            return build(uri, intent.dataString ?: uri?.toString().orEmpty(), referrerOf(intent))
        }

        fun fromUrl(url: String): DeepLinkModel = build(Uri.parse(url), url, referrer = null)

        fun fromUri(uri: Uri): DeepLinkModel = build(uri, uri.toString(), referrer = null)

        private fun build(uri: Uri?, dataString: String, referrer: String?) = DeepLinkModel(
            uri = uri,
            url = webUrlOf(uri, dataString),
            host = uri?.host.orEmpty(),
            dataString = dataString,
            referrer = referrer,
        )

        private fun webUrlOf(uri: Uri?, dataString: String): URL? {
            val scheme = uri?.scheme?.lowercase() ?: return null
            if (scheme != "http" && scheme != "https") return null
            return try {
                URL(dataString)
            } catch (e: MalformedURLException) {
                null
            }
        }

        @Suppress("DEPRECATION")
        private fun referrerOf(intent: Intent): String? =
            intent.getParcelableExtra<Uri>(Intent.EXTRA_REFERRER)?.toString()
                ?: intent.getStringExtra(Intent.EXTRA_REFERRER_NAME)
    }
}
