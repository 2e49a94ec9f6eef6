/*
 * Turns each tab command into a stream of internal events for the tab's store, running the
 * use-case work on the io scheduler. Loading happens in steps that are separate commands:
 * LoadSubscription reports the subscription, and LoadReactivationPlanSection then carries that
 * subscription, whose id is used to price the section. A failed subscription load only emits
 * ServiceError; the localised error texts come later, from the separate ProcessServerError
 * command. Failures in the plan section, recipes and tracking branches are logged and swallowed,
 * so they never end the store's command stream.
 */
package com.zendemex.features.reactivationmymenu.ui.tea.middleware

import com.zendemex.core.reactivationsection.ui.mapper.ReactivationSectionUiModelMapper
import com.zendemex.core.reactivationsharedui.model.ErrorUiModel
import com.zendemex.core.stickybutton.util.ReactivationCtaUtil
import com.zendemex.domain.reactivation.tracking.ReactivationTrackerHelper
import com.zendemex.domain.reactivation.usecase.GetPriceCalculationWithVoucherUseCase
import com.zendemex.domain.reactivation.usecase.GetReactivationSubscriptionUseCase
import com.zendemex.domain.reactivationvoucher.GetStoredReactivationVoucherUseCase
import com.zendemex.features.reactivationmymenu.ui.tea.ReactivationMyMenuTabCommand
import com.zendemex.features.reactivationmymenu.ui.tea.ReactivationMyMenuTabEvent
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.ReactivationWebViewRoute
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * Loads the reactivation menu tab: the cancelled subscription first, then the plan section (priced
 * with the kept voucher) and the coming-up recipes. A subscription that can't be loaded shows the
 * retryable error; recipes that can't be loaded leave the list empty.
 */
class ReactivationMyMenuTabMiddlewareDelegate(
    private val getReactivationSubscriptionUseCase: GetReactivationSubscriptionUseCase,
    private val getStoredReactivationVoucherUseCase: GetStoredReactivationVoucherUseCase,
    private val getPriceCalculationWithVoucherUseCase: GetPriceCalculationWithVoucherUseCase,
    private val sectionUiModelMapper: ReactivationSectionUiModelMapper,
    private val loadComingUpRecipesMiddleware: LoadComingUpRecipesMiddleware,
    private val reactivationTrackerHelper: ReactivationTrackerHelper,
    private val reactivationCtaUtil: ReactivationCtaUtil,
    private val stringProvider: StringProvider,
) : MiddlewareDelegate<ReactivationMyMenuTabCommand, ReactivationMyMenuTabEvent.Internal> {

    /**
     * Single-based branches widen their type with map<Internal> so that the fallback, which is
     * another Internal subtype, type-checks. The plan-section branch reads only the first voucher
     * the store emits, or fails if none arrives. It then prices the subscription id with that
     * voucher's code and maps subscription, voucher and price with the REACTIVATION_MY_MENU entry
     * point. A failure in any of these three steps yields Ignore, so the section already shown
     * stays as it is.
     */
    override fun processCommands(command: ReactivationMyMenuTabCommand): Observable<ReactivationMyMenuTabEvent.Internal> =
        when (command) {
            // Default Params; an error becomes ServiceError rather than ending the stream, so the
            // store can still offer a retry.
            ReactivationMyMenuTabCommand.LoadSubscription -> getReactivationSubscriptionUseCase
                .get(GetReactivationSubscriptionUseCase.Params())
                .map<ReactivationMyMenuTabEvent.Internal> { ReactivationMyMenuTabEvent.Internal.SubscriptionLoaded(it) }
                .subscribeOn(Schedulers.io())
                .doOnError(Timber::e)
                .onErrorReturnItem(ReactivationMyMenuTabEvent.Internal.ServiceError)
                .toObservable()
            is ReactivationMyMenuTabCommand.LoadReactivationPlanSection -> getStoredReactivationVoucherUseCase.observe(Unit)
                .firstOrError()
                .flatMap { voucher ->
                    getPriceCalculationWithVoucherUseCase
                        .get(GetPriceCalculationWithVoucherUseCase.Param(command.subscriptionBFF.id, voucher.code))
                        .map<ReactivationMyMenuTabEvent.Internal> { price ->
                            ReactivationMyMenuTabEvent.Internal.ShowReactivationPlanSection(
                                sectionUiModelMapper.apply(
                                    command.subscriptionBFF,
                                    voucher,
                                    price,
                                    ReactivationWebViewRoute.ScreenEntryPoint.REACTIVATION_MY_MENU,
                                ),
                            )
                        }
                }
                .subscribeOn(Schedulers.io())
                .doOnError(Timber::e)
                .onErrorReturnItem(ReactivationMyMenuTabEvent.Internal.Ignore)
                .toObservable()
            is ReactivationMyMenuTabCommand.LoadComingUpRecipes -> loadComingUpRecipesMiddleware.execute(command)
                .subscribeOn(Schedulers.io())
                .doOnError(Timber::e)
                .onErrorReturnItem(ReactivationMyMenuTabEvent.Internal.Ignore)
            is ReactivationMyMenuTabCommand.ScrollReactivateButton -> Observable.fromCallable {
                // Runs on whichever thread subscribes, because no scheduler is set for this
                // branch.
                reactivationCtaUtil.onScroll(command.reactivationScroll)
                // Scrolling only has a side effect, so Ignore just fills the one event the stream
                // must emit.
                ReactivationMyMenuTabEvent.Internal.Ignore
            }
            is ReactivationMyMenuTabCommand.Analytics -> reactivationTrackerHelper
                .asyncTrackEvent(SCREEN_NAME, command.event)
                .ignoreElement()
                .doOnError(Timber::e)
                .onErrorComplete()
                .toObservable()
            // Only string lookups happen here, so the error is built straight away without
            // switching to io.
            ReactivationMyMenuTabCommand.ProcessServerError -> Observable.just(
                ReactivationMyMenuTabEvent.Internal.ShowServiceError(
                    ErrorUiModel(
                        message = stringProvider.getString(KEY_ERROR_MESSAGE),
                        retryButtonText = stringProvider.getString(KEY_ERROR_RETRY),
                    ),
                ),
            )
        }

    /**
     * Constants used only by this delegate.
     */
    private companion object {
        /**
         * Screen name given to the tracker for every Analytics command; tracking replies are
         * dropped, and a failure is logged and completes empty, so no event results.
         */
        const val SCREEN_NAME = "reactivation_my_menu"
        /**
         * String keys for the error message and its retry button.
         */
        const val KEY_ERROR_MESSAGE = "reactivation.home.error.message"
        const val KEY_ERROR_RETRY = "reactivation.home.error.retry"
    }
}
