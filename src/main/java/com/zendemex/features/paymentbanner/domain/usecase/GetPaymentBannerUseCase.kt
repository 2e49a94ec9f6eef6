/*
 * Merges several payment banner sources into one stream. Sources are sorted by priority and
 * chained with flatMap, so a later source is subscribed only for NotAvailable emissions of the
 * chain before it. The result falls back to NotAvailable and drops repeats.
 */
package com.zendemex.features.paymentbanner.domain.usecase

import com.zendemex.deliveryheader.banner.api.BannerProvider
import com.zendemex.features.paymentbanner.domain.model.PaymentBanner
import com.zendemex.features.paymentbanner.domain.usecase.paynow.GetPayNowBannerUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable

class GetPaymentBannerUseCase(
    private val useCases: List<@JvmSuppressWildcards ObservableUseCase<BannerProvider.Params, PaymentBanner>>,
) : BannerProvider<PaymentBanner> {
    override fun observe(params: BannerProvider.Params): Observable<PaymentBanner> {
        // Stable sort. Pay-now (0) comes first, and all others (Int.MAX_VALUE) keep their given
        // order.
        val useCases = useCases.sortedBy { getBannerPriority(it) }

        // Seeding with NotAvailable makes the first source subscribe at once.
        var resultObservable = Observable.just<PaymentBanner>(PaymentBanner.NotAvailable)

        // Each use case is only consulted while no earlier one produced an available banner
        useCases.forEach { useCase ->
            resultObservable =
                resultObservable.flatMap { paymentBanner ->
                    if (paymentBanner != PaymentBanner.NotAvailable) {
                        Observable.just(paymentBanner)
                    } else {
                        useCase.observe(params)
                    }
                }
        }

        // defaultIfEmpty covers a chain that completes without emitting. Example: NotAvailable,
        // PayNow(a), PayNow(a) reaches subscribers as NotAvailable, PayNow(a).
        return resultObservable
            .defaultIfEmpty(PaymentBanner.NotAvailable)
            .distinctUntilChanged()
    }

    /**
     * Only GetPayNowBannerUseCase ranks ahead; matching is by runtime type.
     */
    private fun getBannerPriority(useCase: ObservableUseCase<BannerProvider.Params, PaymentBanner>): Int {
        return when (useCase) {
            is GetPayNowBannerUseCase -> 0

            else -> Int.MAX_VALUE
        }
    }
}
