/*
 * Each command becomes a stream of Internal events; commands with only side effects emit Ignore,
 * or nothing for tracking. ApplyNewVoucher stores the voucher with isApplicationSource set, and
 * emits VoucherApplied only after the store completes. Only the validity check moves to the io
 * scheduler and replaces a failure with an event. SetRefreshWebview publishes true on the same
 * refresh publisher that the reactivation web navigator uses for reloads.
 */
package com.zendemex.features.reactivationnativevoucher.ui

import com.zendemex.domain.reactivation.publisher.ReactivationHomeWebRefreshPublisher
import com.zendemex.domain.reactivation.tracking.ReactivationCommonAnalyticsEvent
import com.zendemex.domain.reactivation.tracking.ReactivationTrackerHelper
import com.zendemex.domain.reactivationvoucher.GetStoredReactivationVoucherUseCase
import com.zendemex.domain.reactivationvoucher.InvalidReactivationVoucherUseCase
import com.zendemex.domain.reactivationvoucher.UpdateReactivationVoucherUseCase
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import com.zendemex.features.reactivationnativevoucher.ui.model.ReactivationNativeVoucherCommand as Command
import com.zendemex.features.reactivationnativevoucher.ui.model.ReactivationNativeVoucherEvent as Event
import com.zendemex.features.reactivationnativevoucher.ui.model.ReactivationNativeVoucherState as State

/**
 * The voucher sheet's work: its texts (with the voucher already kept), the backend's check of a
 * typed voucher, keeping it for the reactivation, asking the web page to load again, and tracking.
 * A check that fails for another reason than a refused voucher counts as refused.
 */
class ReactivationNativeVoucherDelegate(
    private val getStoredReactivationVoucherUseCase: GetStoredReactivationVoucherUseCase,
    private val invalidReactivationVoucherUseCase: InvalidReactivationVoucherUseCase,
    private val updateReactivationVoucherUseCase: UpdateReactivationVoucherUseCase,
    private val reactivationHomeWebRefreshPublisher: ReactivationHomeWebRefreshPublisher,
    private val reactivationTrackerHelper: ReactivationTrackerHelper,
    private val stringProvider: StringProvider,
) : MiddlewareDelegate<Command, Event.Internal> {

    /**
     * LoadInitialData reads only the first stored voucher. hasVoucher is true just when its code
     * is non-empty, and promoAppliedTitle is formatted with that code even when it is empty.
     */
    override fun processCommands(command: Command): Observable<Event.Internal> = when (command) {
        is Command.LoadInitialData -> getStoredReactivationVoucherUseCase.observe(Unit)
            .firstOrError()
            .map<Event.Internal> { voucher ->
                Event.Internal.InitialDataLoaded(
                    State.ScreenModel(
                        title = stringProvider.getString(KEY_TITLE),
                        subTitle = stringProvider.getString(KEY_SUBTITLE),
                        hasVoucher = voucher.code.isNotEmpty(),
                        promoAppliedTitle = stringProvider.getString(KEY_APPLIED, voucher.code),
                        inputFieldLabel = stringProvider.getString(KEY_INPUT),
                        buttonTitle = stringProvider.getString(KEY_BUTTON),
                        disclaimerTitle = stringProvider.getString(KEY_DISCLAIMER),
                    ),
                )
            }
            .toObservable()
        is Command.CheckVoucherValidity -> invalidReactivationVoucherUseCase
            .observe(InvalidReactivationVoucherUseCase.Param(command.subscriptionId, command.voucher.trim()))
            .map<Event.Internal> { Event.Internal.ValidVoucher(it) }
            .subscribeOn(Schedulers.io())
            .onErrorReturn {
                // Every error, whether the backend refused the voucher or the call failed, is
                // logged at debug level and reported as invalid. ValidVoucher carries the value
                // the use case emits rather than the typed text.
                Timber.d(it)
                // Trimmed as it was sent, so "  SAVE10 " is checked and reported as "SAVE10".
                Event.Internal.InvalidVoucher(command.voucher.trim())
            }
            .toObservable()
        is Command.ApplyNewVoucher -> updateReactivationVoucherUseCase
            .execute(UpdateReactivationVoucherUseCase.Params(command.newVoucher, isApplicationSource = true))
            .andThen(Observable.just<Event.Internal>(Event.Internal.VoucherApplied))
        // Runs on the subscribing thread when the stream is subscribed, not when it is built.
        Command.SetRefreshWebview -> Observable.fromCallable<Event.Internal> {
            reactivationHomeWebRefreshPublisher.publish(true)
            Event.Internal.Ignore
        }
        is Command.Analytics.OpenView -> track(command.entryPoint, ReactivationCommonAnalyticsEvent.OpenScreenEvent(SCREEN_NAME))
        is Command.Analytics.ApplyVoucher -> track(
            command.entryPoint,
            ReactivationCommonAnalyticsEvent.ApplyVoucher(command.success, command.voucher, SOURCE),
        )
    }

    /**
     * The entry point is passed to the tracker as the screen name; the tracker's reply is dropped,
     * and a failure is logged and completes empty.
     */
    private fun track(entryPoint: String, event: ReactivationCommonAnalyticsEvent): Observable<Event.Internal> =
        reactivationTrackerHelper.asyncTrackEvent(entryPoint, event)
            .ignoreElement()
            .doOnError(Timber::e)
            .onErrorComplete()
            .toObservable()

    /**
     * Constants used only by this delegate.
     */
    private companion object {
        // Used only for the open-screen event.
        const val SCREEN_NAME = "reactivation_native_voucher"
        // Tags voucher applications from this sheet, as opposed to "deeplink" in
        // TrackDeepLinkAppliedVoucherUseCase.
        const val SOURCE = "native-voucher"
        // String keys for the sheet's texts; KEY_APPLIED takes the voucher code as its argument.
        const val KEY_TITLE = "reactivation.voucher.title"
        const val KEY_SUBTITLE = "reactivation.voucher.subtitle"
        const val KEY_APPLIED = "reactivation.voucher.applied"
        const val KEY_INPUT = "reactivation.voucher.input"
        const val KEY_BUTTON = "reactivation.voucher.apply"
        const val KEY_DISCLAIMER = "reactivation.voucher.disclaimer"
    }
}
