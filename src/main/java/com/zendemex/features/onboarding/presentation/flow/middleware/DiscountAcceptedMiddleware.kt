/*
 * Turns an AcceptDiscountClicked intent into one follow-up navigation intent. It fetches the guest
 * promo and the revamp flag together, then emits one of three intents: a plans page URI with the
 * promo parameter, DiscountAccepted with the raw deep link, or a plain OpenWebPlansPage. Errors
 * fall back to the plain plans page.
 */
package com.zendemex.features.onboarding.presentation.flow.middleware

import com.zendemex.domain.guesthome.usecase.IsGuestHomeRevampEnabledUseCase
import com.zendemex.features.onboarding.domain.usecase.GetGuestUserPromoUseCase
import com.zendemex.features.onboarding.domain.usecase.PromoResult
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowIntent
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowState
import com.zendemex.features.onboarding.util.UriFormatter
import com.zendemex.rx.extensions.pair
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class DiscountAcceptedMiddleware(
    private val getGuestUserPromoUseCase: GetGuestUserPromoUseCase,
    private val isGuestHomeRevampEnabledUseCase: IsGuestHomeRevampEnabledUseCase,
    private val uriFormatter: UriFormatter
) : BaseMviMiddleware<
    OnboardingFlowIntent.AcceptDiscountClicked,
    OnboardingFlowIntent,
    OnboardingFlowState
>() {

    override fun getFilterType(): Class<out OnboardingFlowIntent.AcceptDiscountClicked> =
        OnboardingFlowIntent.AcceptDiscountClicked::class.java

    override fun processIntent(
        intent: OnboardingFlowIntent.AcceptDiscountClicked,
        state: OnboardingFlowState
    ): Observable<OnboardingFlowIntent> {
        // zip waits for both use case results before deciding, and a failure in either one fails
        // the whole stream.
        return Single.zip(
            getGuestUserPromoUseCase.get(Unit),
            isGuestHomeRevampEnabledUseCase.get(Unit),
            pair()
        ).flatMapObservable { (promoResult, revampEnabled) ->
            when {
                // A declined discount, or any result other than OnboardingPromo, falls through to
                // the plain plans page.
                promoResult is PromoResult.OnboardingPromo && intent.isAccepted -> {
                    val deepLink = uriFormatter.getQueryParamFromDeeplink(promoResult.deepLink)
                    // The web plans URI needs both the flag and a value extracted from the deep
                    // link. If extraction returns null, DiscountAccepted is emitted instead.
                    if (revampEnabled && deepLink != null) {
                        val uri = uriFormatter.appendParam(PLANS_RECOMMENDED_KEY, deepLink)
                        Observable.just(OnboardingFlowIntent.OpenWebPlansPage(uri))
                    } else {
                        Observable.just(OnboardingFlowIntent.DiscountAccepted(promoResult.deepLink))
                    }
                }

                else ->
                    Observable.just(OnboardingFlowIntent.OpenWebPlansPage())
            }
        }
    }

    // Matches the fallback branch, so a failure still opens the plans page.
    override fun getErrorHandler(throwable: Throwable): OnboardingFlowIntent =
        OnboardingFlowIntent.OpenWebPlansPage()

    private companion object {
        const val PLANS_RECOMMENDED_KEY = "c"
    }
}
