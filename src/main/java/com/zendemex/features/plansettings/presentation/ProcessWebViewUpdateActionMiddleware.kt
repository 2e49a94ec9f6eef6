/*
 * Performs the data reloads requested by web-view Update actions, handling only
 * OnUpdateMobileActionEventReceived intents. processIntent chooses a path from the action's entity
 * and the subscription id in state. Each reload is a Completable chain turned into an intent
 * stream framed by page-load intents: OnPageLoadStart first, then OnPageLoadEnd on success, or
 * OnPageLoadError followed by Error on failure. Because failures become intents inside each chain,
 * the returned stream completes normally either way.
 */
package com.zendemex.features.plansettings.presentation

import com.zendemex.core.loyaltyprogram.domain.usecase.ReloadEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.ReloadProgramUseCase
import com.zendemex.domain.menu.usecase.ReloadDeliveryDatesBySubscriptionUseCase
import com.zendemex.features.plansettings.domain.ReloadMenusBySubscriptionUseCase
import com.zendemex.features.plansettings.domain.ReloadSubscriptionUseCase
import com.zendemex.subscription.api.usecase.ReloadSubscriptionsUseCase
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.web.api.WebViewAction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class ProcessWebViewUpdateActionMiddleware(
    private val reloadSubscriptionUseCase: ReloadSubscriptionUseCase,
    private val reloadSubscriptionsUseCase: ReloadSubscriptionsUseCase,
    private val reloadDeliveryDatesBySubscriptionUseCase: ReloadDeliveryDatesBySubscriptionUseCase,
    private val reloadMenusBySubscriptionUseCase: ReloadMenusBySubscriptionUseCase,
    private val reloadLoyaltyProgramUseCase: ReloadProgramUseCase,
    private val reloadLoyaltyEnrollmentUseCase: ReloadEnrollmentUseCase,
) : BaseMviMiddleware<
    PlanSettingsIntents.OnUpdateMobileActionEventReceived,
    PlanSettingsIntents,
    PlanSettingsState,
    >() {

    override fun getFilterType() = PlanSettingsIntents.OnUpdateMobileActionEventReceived::class.java

    override fun processIntent(
        intent: PlanSettingsIntents.OnUpdateMobileActionEventReceived,
        state: PlanSettingsState,
    ): Observable<PlanSettingsIntents> = when {
        // Checked before the subscription-id guard, so loyalty reloads run even with no
        // subscription id in state; they do not use it.
        intent.entity == WebViewAction.Entity.LOYALTY_ENROLLMENT -> reloadLoyaltyProgram()

        // Every other entity needs a subscription id; without one the update is logged as
        // SubscriptionIdNotSetError and ignored, with no page-load intents emitted.
        state.subscriptionId.isEmpty() -> {
            Timber.tag("ProcessWebViewUpdateActionMiddleware").e(SubscriptionIdNotSetError())
            Observable.just(PlanSettingsIntents.Ignore)
        }

        // A SUBSCRIPTION update goes to notifySubSwitch instead of a reload whenever
        // shouldNotifySubscriptionChange returns true.
        intent.entity == WebViewAction.Entity.SUBSCRIPTION && shouldNotifySubscriptionChange() -> notifySubSwitch()
        else -> when (intent.entity) {
            WebViewAction.Entity.SUBSCRIPTION -> reloadSubscription(state.subscriptionId)
            WebViewAction.Entity.DELIVERY -> reloadDeliveries(state.subscriptionId)
            // Any entity not listed here yields Ignore from the else branch below.
            WebViewAction.Entity.MENU -> reloadMenus(state.subscriptionId)
            else -> Observable.just(PlanSettingsIntents.Ignore)
        }
    }

    override fun getErrorHandler(throwable: Throwable): PlanSettingsIntents.Error =
        PlanSettingsIntents.Error(throwable)

    // Emits NotifySubscriptionTypeChanged wrapped in page load start and end after a sub-switch.
    private fun notifySubSwitch(): Observable<PlanSettingsIntents> {
        // No use case is called on this path; the three intents are emitted immediately.
        return Observable.just(
            PlanSettingsIntents.OnPageLoadStart,
            PlanSettingsIntents.NotifySubscriptionTypeChanged,
            PlanSettingsIntents.OnPageLoadEnd,
        )
    }

    private fun shouldNotifySubscriptionChange() = true

    /**
     * andThen starts the subscriptions-list reload only after the single-subscription reload
     * completes; a failure in either skips the rest and resumes with OnPageLoadError then Error.
     * startWithItem is applied after onErrorResumeNext, so OnPageLoadStart comes first on both
     * paths: success gives Start, End; failure gives Start, LoadError, Error.
     */
    private fun reloadSubscription(subscriptionId: String): Observable<PlanSettingsIntents> =
        reloadSubscriptionUseCase.execute(subscriptionId)
            .andThen(reloadSubscriptionsUseCase.reloadSubscriptions(Unit))
            .andThen(Observable.just<PlanSettingsIntents>(PlanSettingsIntents.OnPageLoadEnd))
            .onErrorResumeNext { throwable: Throwable ->
                Observable.just(
                    PlanSettingsIntents.OnPageLoadError,
                    PlanSettingsIntents.Error(throwable),
                )
            }
            .startWithItem(PlanSettingsIntents.OnPageLoadStart)

    /**
     * Same framing as reloadSubscription, around a single delivery-dates reload for the
     * subscription.
     */
    private fun reloadDeliveries(subscriptionId: String): Observable<PlanSettingsIntents> =
        reloadDeliveryDatesBySubscriptionUseCase
            .execute(ReloadDeliveryDatesBySubscriptionUseCase.Params(subscriptionId))
            .andThen(Observable.just<PlanSettingsIntents>(PlanSettingsIntents.OnPageLoadEnd))
            .onErrorResumeNext { throwable: Throwable ->
                Observable.just(
                    PlanSettingsIntents.OnPageLoadError,
                    PlanSettingsIntents.Error(throwable),
                )
            }
            .startWithItem(PlanSettingsIntents.OnPageLoadStart)

    /**
     * Same framing again; the error intent comes from getErrorHandler, which builds the same
     * Error(throwable) as the other chains.
     */
    private fun reloadMenus(subscriptionId: String): Observable<PlanSettingsIntents> =
        reloadMenusBySubscriptionUseCase
            .execute(ReloadMenusBySubscriptionUseCase.Params(subscriptionId))
            .andThen(Observable.just<PlanSettingsIntents>(PlanSettingsIntents.OnPageLoadEnd))
            .onErrorResumeNext { throwable: Throwable ->
                Observable.just(
                    PlanSettingsIntents.OnPageLoadError,
                    getErrorHandler(throwable),
                )
            }
            .startWithItem(PlanSettingsIntents.OnPageLoadStart)

    /**
     * Completable.merge subscribes to both loyalty reloads at once, so OnPageLoadEnd follows only
     * after both complete; an error from either ends the merge and yields OnPageLoadError and
     * Error.
     */
    private fun reloadLoyaltyProgram(): Observable<PlanSettingsIntents> =
        Completable.merge(
            listOf(
                reloadLoyaltyProgramUseCase(),
                reloadLoyaltyEnrollmentUseCase(),
            ),
        )
            .andThen(Observable.just<PlanSettingsIntents>(PlanSettingsIntents.OnPageLoadEnd))
            .onErrorResumeNext { throwable: Throwable ->
                Observable.just(
                    PlanSettingsIntents.OnPageLoadError,
                    getErrorHandler(throwable),
                )
            }
            .startWithItem(PlanSettingsIntents.OnPageLoadStart)
}
