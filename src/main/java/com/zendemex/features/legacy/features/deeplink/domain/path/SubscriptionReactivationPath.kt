/*
 * Handles subscription reactivation deep links under several equivalent route patterns in three
 * steps. First it forwards a rewritten copy of the query to the React navigation layer. Next it
 * submits any voucher code found in the query to the voucher processor with errors hidden. Last it
 * returns a main intent that opens the reactivation web view with the query's non-empty
 * parameters. The subscriptionId segment, the matched params and the environment are never read,
 * so every match resolves the same way and is always reported valid.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.react.api.ReactDeeplinkNavigation
import com.zendemex.route.deeplink.model.DeepLink

internal class SubscriptionReactivationPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
    private val voucherProcessor: VoucherProcessor,
    private val reactDeeplinkNavigation: ReactDeeplinkNavigation,
) : BasePath<DeepLinkResult>(
    "account/subscription/reactivation",
    "account/subscription/reactivation/:subscriptionId",
    "account-settings/subscription-settings/reactivate/",
    "account-settings/subscription-settings/reactivate/:subscriptionId",
    "settings/plan/reactivate",
    "settings/plan/reactivate/:subscriptionId",
    "reactivate",
    "reactivate/:subscriptionId"
) {
    override fun resolve(
        uri: DeepLinkUri,
        params: Map<String, String>,
        env: Environment
    ): DeepLinkResult {
        // The React route gets the query with "reactivation" renamed to "c"; when no key=value
        // pair survives, the string is empty and the route ends in a bare "?".
        val reactParamString = uri.query().processedParameters()
        reactDeeplinkNavigation.executeDeepLink(
            "account-settings/subscription-settings/reactivate?$reactParamString"
        )

        // "c" takes priority over "reactivation": for ?c=A&reactivation=B the processor receives
        // A.
        val voucherCode = uri.queryParameter("c") ?: uri.queryParameter("reactivation")

        voucherCode?.let {
            voucherProcessor(coupon = it, showError = false)
        }
        // Unlike the React string, keys keep their original names here, so "reactivation" is not
        // renamed; parameters whose value is missing or empty are dropped.
        val parameters = uri
            .queryParameterNames()
            .associateWith { uri.queryParameter(it).orEmpty() }
            .filterValues { it.isNotEmpty() }
        return DeepLinkResult(
            intent = deeplinkIntentFactory.createMainIntent(
                deepLink = DeepLink.Reactivation.OpenWebView(parameters),
                source = uri.toString()
            ),
            isValid = true
        )
    }

    /**
     * Parts without "=" are skipped, each part splits only at its first "=" so a=b=c keeps the
     * value b=c, and a repeated key keeps its last value. Example: reactivation=X&x=1 becomes
     * x=1&c=X, because the removed key is re-added at the end of the insertion-ordered map.
     */
    private fun String?.processedParameters(): String {
        if (this.isNullOrBlank()) return ""
        val parameters = split("&")
            .mapNotNull { part ->
                part.split("=", limit = 2)
                    .takeIf { it.size == 2 }
                    ?.let { it[0] to it[1] }
            }
            .toMap()
            .toMutableMap()

        // Renames the "reactivation" param to "c" unless "c" is already present
        val voucherCode = parameters["reactivation"]
        if (voucherCode != null && !parameters.containsKey("c")) {
            parameters.remove("reactivation")
            parameters["c"] = voucherCode
        }

        return if (parameters.isEmpty()) {
            ""
        } else {
            parameters.entries
                .joinToString("&") { entry ->
                    "${entry.key}=${entry.value}"
                }
        }
    }
}
