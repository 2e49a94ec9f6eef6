/*
 * Builds the query parameters for the reactivation web view from the deep link's own parameters,
 * the screen entry point, the subscription id and a chosen voucher code. The first stored voucher
 * and the startup flag are awaited together, then combined with the incoming params into one map.
 */
package com.zendemex.features.reactivationwebview.domain

import com.zendemex.domain.reactivation.usecase.IsReactivationWebViewOnStartupEnabledUseCase
import com.zendemex.domain.reactivationvoucher.GetStoredReactivationVoucherUseCase
import com.zendemex.domain.reactivationvoucher.ReactivationVoucher
import com.zendemex.domain.url.UrlQueryParams
import com.zendemex.features.reactivationwebview.ui.model.ReactivationWebViewParams
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

class GetWebViewQueryParametersUseCase(
    private val getStoredReactivationVoucherUseCase: GetStoredReactivationVoucherUseCase,
    private val isReactivationWebViewOnStartupEnabledUseCase: IsReactivationWebViewOnStartupEnabledUseCase
) {

    /**
     * Single.zip emits only after both sources succeed. firstOrError takes the first stored
     * voucher and fails if that stream completes without one.
     */
    fun execute(reactivationWebViewParams: ReactivationWebViewParams): Single<UrlQueryParams> =
        Single.zip(
            getStoredReactivationVoucherUseCase.observe(Unit).firstOrError(),
            isReactivationWebViewOnStartupEnabledUseCase.get(),
            BiFunction { storedVoucher: ReactivationVoucher, isRedirectionExperimentEnabled: Boolean ->
                val finalVoucherCode = getFinalVoucherCode(
                    isRedirectionExperimentEnabled,
                    reactivationWebViewParams.deepLinkQueryParameters,
                    storedVoucher
                )

                // Keys listed after the spread override deep-link keys with the same name. "c" is
                // only set when the chosen code is non-empty.
                mutableMapOf(
                    *reactivationWebViewParams.deepLinkQueryParameters.toList().toTypedArray(),
                    "appEntryPoint" to reactivationWebViewParams.screenEntryPoint,
                    "subscriptionId" to reactivationWebViewParams.subscriptionId
                ).apply { if (finalVoucherCode.isNotEmpty()) put("c", finalVoucherCode) }
                    .let { params ->
                        UrlQueryParams(params)
                    }
            }
        )

    private fun getFinalVoucherCode(
        isRedirectionExperimentEnabled: Boolean,
        directDeeplinkParams: Map<String, String>,
        storedVoucher: ReactivationVoucher
    ): String = when {
        // With no deep-link params, the flag on and a non-application voucher source, no code is
        // sent. Otherwise a non-empty deep-link "c" wins, and the stored code is the fallback.
        directDeeplinkParams.isEmpty() && isRedirectionExperimentEnabled && !storedVoucher.isApplicationSource -> ""
        else -> directDeeplinkParams.getOrDefault("c", "").ifEmpty { storedVoucher.code }
    }

    companion object
}
