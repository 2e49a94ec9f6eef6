/*
 * Turns each ReactivationHomeCommand into an Observable of Internal events, keeping no state
 * between calls: every input comes from the command's payload or from the injected sources. The
 * first load zips two sources on the IO scheduler, and the plan section reprices on each stored
 * voucher it observes. Tips, banners and the error model are built directly from the command's
 * data and localised strings. The first load, the plan section and analytics log their failures
 * and replace them with an event or with silent completion, so none of them ends the caller's
 * stream with an error.
 */
package com.zendemex.features.reactivationhome.ui

import com.zendemex.core.reactivationsection.ui.mapper.ReactivationSectionUiModelMapper
import com.zendemex.core.reactivationsharedui.model.ErrorUiModel
import com.zendemex.core.reactivationtipcarousel.domain.mapper.ReactivationTipsUiModelMapper
import com.zendemex.core.stickybutton.util.ReactivationCtaUtil
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.data.configuration.model.feature.BannerType
import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.domain.reactivation.ReactivationRepository
import com.zendemex.domain.reactivation.models.SubscriptionBFF
import com.zendemex.domain.reactivation.tracking.ReactivationTrackerHelper
import com.zendemex.domain.reactivation.usecase.GetPriceCalculationWithVoucherUseCase
import com.zendemex.domain.reactivation.usecase.GetReactivationSubscriptionUseCase
import com.zendemex.domain.reactivationvoucher.GetStoredReactivationVoucherUseCase
import com.zendemex.features.reactivationhome.ui.model.ReactivationHomeCommand
import com.zendemex.features.reactivationhome.ui.model.ReactivationHomeEvent
import com.zendemex.features.reactivationhome.ui.model.uimodels.ReactivationBannerUiModel
import com.zendemex.features.reactivationhome.ui.model.uimodels.ReactivationBannersSectionUiModel
import com.zendemex.features.reactivationhome.ui.model.uimodels.ReactivationGreetingsUiModel
import com.zendemex.features.reactivationhome.ui.model.uimodels.SectionHeaderUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.ReactivationWebViewRoute
import com.zendemex.support.presentation.model.UrlPresentation
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * Loads the reactivation home: the customer's cancelled subscription and the configured tips and
 * banners first, then each section on its own (greeting, plan with the stored voucher's price,
 * tips, banners). A failed first load shows the retryable error; a section whose data is missing
 * stays hidden.
 */
class ReactivationHomeMiddlewareDelegate(
    private val getReactivationSubscriptionUseCase: GetReactivationSubscriptionUseCase,
    private val reactivationRepository: ReactivationRepository,
    private val getStoredReactivationVoucherUseCase: GetStoredReactivationVoucherUseCase,
    private val getPriceCalculationWithVoucherUseCase: GetPriceCalculationWithVoucherUseCase,
    private val customerRepository: CustomerRepository,
    private val tipsUiModelMapper: ReactivationTipsUiModelMapper,
    private val sectionUiModelMapper: ReactivationSectionUiModelMapper,
    private val reactivationTrackerHelper: ReactivationTrackerHelper,
    private val reactivationCtaUtil: ReactivationCtaUtil,
    private val stringProvider: StringProvider,
) : MiddlewareDelegate<ReactivationHomeCommand, ReactivationHomeEvent.Internal> {

    /**
     * Each command yields one Observable. Branches using Observable.just build their event while
     * processCommands runs, and branches using fromCallable defer their work and its side effects
     * until subscription. Only the first load and the plan section switch to Schedulers.io(); the
     * other branches set no scheduler here.
     */
    override fun processCommands(command: ReactivationHomeCommand): Observable<ReactivationHomeEvent.Internal> =
        when (command) {
            ReactivationHomeCommand.LoadInitialData -> loadInitialData()
            ReactivationHomeCommand.LoadGreetingsData -> loadGreetings()
            is ReactivationHomeCommand.LoadReactivationPlanSection -> loadPlanSection(command.subscriptionBFF)
            is ReactivationHomeCommand.LoadTipItems -> Observable.just(
                if (command.tips.isEmpty()) {
                    // An empty tip list yields Ignore rather than a ShowTips built from an empty
                    // mapped model.
                    ReactivationHomeEvent.Internal.Ignore
                } else {
                    ReactivationHomeEvent.Internal.ShowTips(tipsUiModelMapper.apply(command.tips))
                },
            )
            is ReactivationHomeCommand.LoadBannersData -> Observable.just(loadBanners(command.bannerList))
            // The coming-up menu and the cookbook have no source for cancelled customers yet:
            // their sections stay hidden.
            is ReactivationHomeCommand.LoadDeliveriesSection,
            ReactivationHomeCommand.LoadCookBook,
            is ReactivationHomeCommand.TrackPriceMonitoring -> Observable.just(ReactivationHomeEvent.Internal.Ignore)
            is ReactivationHomeCommand.Analytics -> reactivationTrackerHelper
                .asyncTrackEvent(SCREEN_NAME, command.event)
                .ignoreElement()
                .doOnError(Timber::e)
                .onErrorComplete()
                .toObservable()
            is ReactivationHomeCommand.ScrollReactivateButton -> Observable.fromCallable {
                // Because fromCallable defers the call, the CTA helper sees the scroll only once
                // the Observable is subscribed. The event is Ignore because the delegate has
                // nothing to show for a scroll.
                reactivationCtaUtil.onScroll(command.reactivationScroll)
                ReactivationHomeEvent.Internal.Ignore
            }
            // Builds the retry screen's message and button text from localised strings.
            // ServiceError, which a failed first load emits, carries no texts.
            ReactivationHomeCommand.ProcessServerError -> Observable.just(
                ReactivationHomeEvent.Internal.ShowServiceError(
                    ErrorUiModel(
                        message = stringProvider.getString(KEY_ERROR_MESSAGE),
                        retryButtonText = stringProvider.getString(KEY_ERROR_RETRY),
                    ),
                ),
            )
        }

    /**
     * Single.zip subscribes to both sources and emits once both succeed, pairing their results in
     * InitialDataLoaded. If either fails, zip disposes the other, and the error is logged and
     * replaced by ServiceError, so the caller gets exactly one event either way. The explicit
     * BiFunction type arguments widen the result to Internal, which lets onErrorReturnItem accept
     * ServiceError.
     */
    private fun loadInitialData(): Observable<ReactivationHomeEvent.Internal> =
        Single.zip(
            getReactivationSubscriptionUseCase.get(GetReactivationSubscriptionUseCase.Params()),
            reactivationRepository.getHomeConfiguration(),
            BiFunction<SubscriptionBFF, com.zendemex.domain.reactivation.models.ReactivationHomeConfiguration, ReactivationHomeEvent.Internal> { subscription, configuration ->
                ReactivationHomeEvent.Internal.InitialDataLoaded(subscription, configuration)
            },
        )
            .subscribeOn(Schedulers.io())
            .doOnError(Timber::e)
            .onErrorReturnItem(ReactivationHomeEvent.Internal.ServiceError)
            .toObservable()

    private fun loadGreetings(): Observable<ReactivationHomeEvent.Internal> = Observable.fromCallable {
        // Reads the customer at subscription time on the subscriber's thread, since this branch
        // sets no scheduler.
        val firstName = customerRepository.readCustomer().firstName
        // The first name is passed to the title string as its format argument; the subtitle takes
        // none.
        ReactivationHomeEvent.Internal.ShowGreetings(
            ReactivationGreetingsUiModel(
                title = stringProvider.getString(KEY_GREETING_TITLE, firstName),
                subtitle = stringProvider.getString(KEY_GREETING_SUBTITLE),
            ),
        )
    }

    /**
     * The plan with the price the stored voucher gives it; without a voucher (or when it can't be
     * applied) the plan's own price; again for each voucher kept later.
     */
    private fun loadPlanSection(subscription: SubscriptionBFF): Observable<ReactivationHomeEvent.Internal> =
        getStoredReactivationVoucherUseCase.observe(Unit)
            .switchMapSingle { voucher ->
                getPriceCalculationWithVoucherUseCase
                    .get(GetPriceCalculationWithVoucherUseCase.Param(subscription.id, voucher.code))
                    .map { price ->
                        ReactivationHomeEvent.Internal.ShowReactivationSection(
                            sectionUiModelMapper.apply(subscription, voucher, price, ReactivationWebViewRoute.ScreenEntryPoint.REACTIVATION_HOME),
                            subscription,
                        ) as ReactivationHomeEvent.Internal
                    }
            }
            .subscribeOn(Schedulers.io())
            .doOnError(Timber::e)
            .onErrorReturnItem(ReactivationHomeEvent.Internal.Ignore)

    /**
     * A plain mapping that runs eagerly inside Observable.just when LoadBannersData is processed.
     * Banners keep their list order. Each banner's headline and message are used as string keys
     * and resolved through the StringProvider, not shown as they are.
     */
    private fun loadBanners(bannerList: List<HomeBannerRaw>): ReactivationHomeEvent.Internal {
        // No banners yields Ignore instead of a section holding a header and an empty list.
        if (bannerList.isEmpty()) return ReactivationHomeEvent.Internal.Ignore
        // Fallbacks apply per banner. A missing or malformed backgroundColor or fontColor takes
        // its default, a null imageURL becomes an empty string, and an empty linkURL becomes
        // UrlPresentation.None, so that banner carries no link.
        return ReactivationHomeEvent.Internal.ShowBanners(
            ReactivationBannersSectionUiModel(
                sectionHeaderUiModel = SectionHeaderUiModel(
                    title = stringProvider.getString(KEY_BANNERS_TITLE),
                    actionButtonText = stringProvider.getString(KEY_BANNERS_MORE),
                ),
                banners = bannerList.map { banner ->
                    ReactivationBannerUiModel(
                        type = BannerType.from(banner.type),
                        title = stringProvider.getString(banner.headline),
                        text = stringProvider.getString(banner.message),
                        backgroundColor = parseColor(banner.backgroundColor, DEFAULT_BACKGROUND),
                        textColor = parseColor(banner.fontColor, DEFAULT_TEXT),
                        imageURL = banner.imageURL.orEmpty(),
                        linkURL = if (banner.linkURL.isEmpty()) UrlPresentation.None else UrlPresentation.Value(banner.linkURL),
                        campaignID = banner.campaignID,
                    )
                },
            ),
        )
    }

    /** "#RRGGBB" or "#AARRGGBB" as ARGB; [default] for none or a malformed one. */
    private fun parseColor(value: String?, default: Long): Long {
        // Null input returns the default at once. One leading "#" is removed if present, so
        // "1A2B3C" and "#1A2B3C" parse the same way.
        val hex = value?.removePrefix("#") ?: return default
        // Only 6 or 8 hex digits are accepted; any other length, such as the five digits of
        // "#12345", returns the default.
        val argb = when (hex.length) {
            // Six digits get full opacity prepended: "#1A2B3C" becomes "FF1A2B3C", which parses to
            // 0xFF1A2B3C.
            6 -> "FF$hex"
            // Eight digits are read as alpha first, then red, green and blue.
            8 -> hex
            else -> return default
        }
        // The result is a Long because a full-alpha value such as 0xFF1A2B3C exceeds
        // Int.MAX_VALUE. Non-hex characters, as in "#GG0000", make toLongOrNull return null, and
        // the default is used.
        return argb.toLongOrNull(16) ?: default
    }

    private companion object {
        /**
         * Screen name sent with the event of every Analytics command.
         */
        const val SCREEN_NAME = "reactivation_home"
        /**
         * Keys resolved through the StringProvider, not texts shown as they are.
         */
        const val KEY_GREETING_TITLE = "reactivation.home.greetings.title"
        const val KEY_GREETING_SUBTITLE = "reactivation.home.greetings.subtitle"
        const val KEY_BANNERS_TITLE = "reactivation.home.banners.title"
        const val KEY_BANNERS_MORE = "reactivation.home.banners.more"
        const val KEY_ERROR_MESSAGE = "reactivation.home.error.message"
        const val KEY_ERROR_RETRY = "reactivation.home.error.retry"
        /**
         * These literals exceed the Int range, so Kotlin types them as Long, which matches
         * parseColor's parameter and return type.
         */
        const val DEFAULT_BACKGROUND = 0xFFE8F5E9
        const val DEFAULT_TEXT = 0xFF242424
    }
}
