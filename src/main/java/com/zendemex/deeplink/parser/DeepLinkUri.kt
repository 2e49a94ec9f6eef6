package com.zendemex.deeplink.parser

import android.net.Uri

/**
 * A link as deep-link paths read it. [path] is the part that paths match: for web links
 * (`https://www.example.com/subscriptions/1`) the URL path, for app links
 * (`zendemex://subscriptions/1`) the host followed by the path; both give `subscriptions/1`.
 */
class DeepLinkUri(private val uri: Uri) {

    val path: String = pathOf(uri)

    fun queryParameter(name: String): String? = uri.getQueryParameter(name)

    fun queryParameterNames(): Set<String> = uri.queryParameterNames

    /** The raw (still encoded) query, null when the link has none. */
    fun query(): String? = uri.encodedQuery

    override fun toString(): String = uri.toString()

    override fun equals(other: Any?): Boolean = other is DeepLinkUri && other.uri == uri

    override fun hashCode(): Int = uri.hashCode()

    companion object {
        fun parse(link: String): DeepLinkUri = DeepLinkUri(Uri.parse(link))

        private fun pathOf(uri: Uri): String {
            val segments = when (uri.scheme?.lowercase()) {
                "http", "https" -> uri.pathSegments
                else -> listOfNotNull(uri.host) + uri.pathSegments
            }
            return segments.filter { it.isNotEmpty() }.joinToString("/")
        }
    }
}
