/*
 * Handles deep links carrying a "c" or "ac" query parameter. It opens either the next editable
 * week or the week given in Args in edit mode, both on the MY_MENU tab. Any "c" code is also
 * handed to the VoucherProcessor while the result is built.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.features.legacy.features.deeplink.domain.path.VoucherProcessor
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.DeepLinkAction
import com.zendemex.route.deeplink.model.action.OpenEditWeekInEditMode
import com.zendemex.route.deeplink.model.action.OpenNextEditableWeek

class OpenNextEditableWeekWithBoxVoucherHandler(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
    private val voucherProcessor: VoucherProcessor
) {

    /**
     * Either parameter alone is enough. Only "c" is read later, so a URI with just "ac" is
     * accepted but puts no voucher in the action and triggers no processor call.
     */
    private fun DeepLinkUri.getShouldHandle() = queryParameter("c") != null || queryParameter("ac") != null

    fun shouldHandle(uri: DeepLinkUri): Boolean = uri.getShouldHandle()

    fun getDeepLinkResult(uri: DeepLinkUri, args: Args): DeepLinkResult {
        // A null week opens the next editable week. A week "W" gives OpenEditWeekInEditMode("W",
        // c), where c is the "c" value or null.
        val navigationAction: DeepLinkAction = if (args.week == null) {
            OpenNextEditableWeek(boxVoucher = uri.queryParameter("c"))
        } else {
            OpenEditWeekInEditMode(weekId = args.week, boxVoucher = uri.queryParameter("c"))
        }

        val action = DeepLinkTarget.Action(navigationAction, tabId = MainRoute.NavigationTabId.MY_MENU)

        // Runs after the action is built, and only reaches the processor when "c" is present.
        uri.saveBoxVoucherCode()

        return DeepLinkResult(deeplinkIntentFactory.createDeepLinkIntent(action, uri.toString()), true)
    }

    private fun DeepLinkUri.saveBoxVoucherCode(): Unit? = queryParameter("c")?.let { voucherCode ->
        voucherProcessor.invoke(voucherCode = voucherCode, isBoxVoucher = false)
        Unit
    }

    data class Args(val week: String?)
}
