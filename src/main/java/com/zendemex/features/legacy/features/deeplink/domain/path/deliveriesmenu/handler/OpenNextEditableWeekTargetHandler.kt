/*
 * Handles deep links with edit=true by opening a week in edit mode on the MY_MENU tab. When a "c"
 * voucher code is present, building the result also passes that code to the VoucherProcessor as a
 * side effect.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.features.legacy.features.deeplink.domain.path.VoucherProcessor
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.OpenEditWeekInEditMode

class OpenNextEditableWeekTargetHandler(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
    private val voucherProcessor: VoucherProcessor
) {

    private fun DeepLinkUri.isEditMode() = queryParameter("edit") == "true"

    fun shouldHandle(uri: DeepLinkUri): Boolean = uri.isEditMode()

    /**
     * A null week becomes an empty weekId. The "c" value goes both into the navigation action and
     * to the voucher processor. The action is built first, then the code is saved, then the intent
     * is created.
     */
    fun getDeepLinkResult(uri: DeepLinkUri, args: Args): DeepLinkResult {
        val action = DeepLinkTarget.Action(
            action = OpenEditWeekInEditMode(
                weekId = args.week.orEmpty(),
                boxVoucher = uri.queryParameter("c")
            ),
            tabId = MainRoute.NavigationTabId.MY_MENU
        )
        uri.saveBoxVoucherCode()

        return DeepLinkResult(deeplinkIntentFactory.createDeepLinkIntent(action, uri.toString()), true)
    }

    /**
     * When "c" is absent, this calls nothing and returns null; otherwise it forwards the code with
     * isBoxVoucher false and returns Unit.
     */
    private fun DeepLinkUri.saveBoxVoucherCode(): Unit? = queryParameter("c")?.let { voucherCode ->
        voucherProcessor.invoke(voucherCode = voucherCode, isBoxVoucher = false)
        Unit
    }

    data class Args(val week: String?)
}
