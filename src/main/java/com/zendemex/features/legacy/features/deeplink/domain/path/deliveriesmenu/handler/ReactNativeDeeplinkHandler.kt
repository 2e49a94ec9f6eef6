/*
 * Opens a store screen from a deep link, first applying a voucher when the link carries one and
 * the React active journey is enabled. handle checks that flag, then starts a coroutine that waits
 * for the React bridge to report it is initialized and loads the current subscription. It then
 * applies an additional voucher or a box voucher, depending on the query parameters. Finally it
 * navigates to a "store?" path that carries the original query plus the voucher outcome. The
 * voucher steps are skipped when no subscription can be loaded.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler

import com.zendemex.auth.api.domain.model.exception.UserNotAuthenticated
import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.customerwallet.api.domain.model.ApplyVoucherCodeResult
import com.zendemex.core.customerwallet.api.ui.VoucherAttachmentDelegate
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.domain.customerwallet.usecase.ApplyAdditionalVoucherCodeUseCase
import com.zendemex.react.api.IsReactBridgeInitialized
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.galtezo.navigation.Navigation
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.await
import timber.log.Timber

class ReactNativeDeeplinkHandler(
    private val dispatcher: CoroutineDispatcher,
    private val navigation: Navigation,
    private val isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val voucherAttachmentDelegate: VoucherAttachmentDelegate,
    private val applyAdditionalVoucherCodeUseCase: ApplyAdditionalVoucherCodeUseCase,
    private val isReactBridgeInitialized: IsReactBridgeInitialized
) {

    fun handle(uri: DeepLinkUri) {
        // When the flag is off, the link is dropped entirely and no navigation happens.
        if (!isReactActiveJourneyEnabled.invoke()) {
            return
        }

        // Each call builds a new scope on the injected dispatcher, so handle returns at once and
        // the suspending steps run inside the launched coroutine.
        CoroutineScope(dispatcher).launch {
            // Wait for bridge initialization before handling deeplinks
            waitForBridgeInitialization()

            val subscription = getSubscription()
            // "ac" is checked before "c", so a link with both applies only the additional voucher.
            // If there is no subscription, voucherResult is null and the path gets no voucher
            // parameters.
            val voucherResult = when {
                isAdditionalVoucher(uri) -> subscription?.let { handleAdditionalVoucher(uri, it) }
                isBoxVoucher(uri) -> subscription?.let { handleBoxVoucher(it) }
                else -> null
            }

            val path = generatePath(uri, voucherResult)
            navigation.executeDeepLink(path)
        }
    }

    /**
     * Example: query "c=ABC" with result (true, "attached") yields
     * "store?c=ABC&voucherApplied=true&voucherMessage=attached". The message is URL-encoded, so a
     * space becomes "+".
     */
    private fun generatePath(uri: DeepLinkUri, result: VoucherResult?): String {
        val path = getPathAndQuery(uri)
        return result?.let {
            val voucherMessage = URLEncoder.encode(it.message, "UTF-8")
            path + "&voucherApplied=${it.applied}&voucherMessage=$voucherMessage"
        } ?: path
    }

    private suspend fun handleBoxVoucher(subscription: Subscription): VoucherResult {
        val result = applyBoxVoucher(subscription)
        // Both Replaced and AskConfirmation count as applied. Any other result gives applied=false
        // with an empty message, which still appends the parameters with an empty voucherMessage.
        val applied = result is ApplyVoucherCodeResult.Replaced || result is ApplyVoucherCodeResult.AskConfirmation
        val message = when (result) {
            is ApplyVoucherCodeResult.Replaced -> "attached"
            is ApplyVoucherCodeResult.AskConfirmation -> {
                "ask_confirmation"
            }
            else -> ""
        }
        return VoucherResult(applied, message)
    }

    private suspend fun handleAdditionalVoucher(uri: DeepLinkUri, subscription: Subscription): VoucherResult {
        val result = applyAdditionalVoucher(uri, subscription)
        // Only Success counts as applied, but an Error's message is still forwarded in
        // voucherMessage.
        val isApplied = result is ApplyAdditionalVoucherCodeUseCase.Result.Success
        val message = when (result) {
            is ApplyAdditionalVoucherCodeUseCase.Result.Success -> result.message
            is ApplyAdditionalVoucherCodeUseCase.Result.Error -> result.message
            else -> ""
        }
        return VoucherResult(isApplied, message)
    }

    private fun isAdditionalVoucher(uri: DeepLinkUri): Boolean = uri.queryParameter("ac") != null

    private fun isBoxVoucher(uri: DeepLinkUri): Boolean = uri.queryParameter("c") != null

    private fun getPathAndQuery(uri: DeepLinkUri): String {
        return "store?${uri.query()}"
    }

    private suspend fun applyBoxVoucher(subscription: Subscription): ApplyVoucherCodeResult =
        voucherAttachmentDelegate.applyVoucher(subscription).await()

    /**
     * Only UserNotAuthenticated and IllegalStateException are logged and turned into null. Any
     * other exception propagates out of the launched coroutine, so no navigation happens.
     */
    private suspend fun getSubscription(): Subscription? {
        return try {
            getCurrentSubscriptionUseCase.get(Unit).await()
        } catch (e: UserNotAuthenticated) {
            Timber.e(e)
            null
        } catch (e: IllegalStateException) {
            Timber.e(e)
            null
        }
    }

    private suspend fun applyAdditionalVoucher(
        uri: DeepLinkUri,
        subscription: Subscription
    ): ApplyAdditionalVoucherCodeUseCase.Result {
        // A subscriptionId query parameter takes precedence over the current subscription's id.
        val subscriptionId = uri.queryParameter("subscriptionId") ?: subscription.id
        return applyAdditionalVoucherCodeUseCase.get(subscriptionId).await()
    }

    private suspend fun waitForBridgeInitialization() {
        // Suspends until the first true emission and ignores false values. If true never arrives,
        // the coroutine never navigates.
        isReactBridgeInitialized.invoke()
            .asFlow()
            .first { isInitialized -> isInitialized }
    }

    /**
     * Holds the outcome flag and message that generatePath renders as voucherApplied and
     * voucherMessage.
     */
    private data class VoucherResult(val applied: Boolean, val message: String)
}
