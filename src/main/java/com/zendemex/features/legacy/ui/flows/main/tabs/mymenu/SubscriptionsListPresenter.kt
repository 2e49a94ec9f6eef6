/*
 * Loads subscription list info when the view attaches, maps it to UI models and drives progress,
 * empty, error and offline states. It serves as the adapter's click listener, sending row and
 * reactivate clicks to navigation. It listens to MY_DELIVERIES deep links only after a successful
 * load. Each new subscription to the load first drops the deep-link subscription. The last raw
 * info is kept for the blocked-message action.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.mymenu

import com.zendemex.blocked.message.domain.BlockedMessage
import com.zendemex.features.legacy.ui.flows.main.deeplink.MainDeeplinkHandler
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.features.legacy.ui.flows.subscription.OnSubscriptionClickListener
import com.zendemex.features.legacy.ui.flows.subscription.settings.GetSubscriptionListInfoUseCase
import com.zendemex.features.legacy.ui.flows.subscription.settings.SubscriptionListInfo
import com.zendemex.features.legacy.ui.flows.subscription.settings.SubscriptionListMapper
import com.zendemex.features.legacy.ui.flows.subscription.settings.SubscriptionListUiModel
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.NavigationItem
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.LaunchTraceFlow
import com.zendemex.performance.flow.MyMenuLaunchTraceFlow
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.subscription.api.repository.MultipleSubscriptionRepository
import com.zendemex.subscription.api.usecase.ReloadSubscriptionsUseCase
import com.zendemex.system.services.NetworkHelper
import com.zendemex.tracking.ScreenNameTracker

import io.reactivex.rxjava3.disposables.Disposable

import timber.log.Timber

class SubscriptionsListPresenter(
    private val getSubscriptionListInfoUseCase: GetSubscriptionListInfoUseCase,
    private val reloadSubscriptionsUseCase: ReloadSubscriptionsUseCase,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val multipleSubscriptionRepository: MultipleSubscriptionRepository,
    private val subscriptionListMapper: SubscriptionListMapper,
    private val trackingHelper: ScreenNameTracker,
    private val networkHelper: NetworkHelper,
    private val tracer: Tracer,
    private val mainDeeplinkHandler: MainDeeplinkHandler,
    private val stringProvider: StringProvider
) : BasePresenter<SubscriptionsListContract.View>(), OnSubscriptionClickListener {

    companion object {
        /**
         * Tag used for every Timber log from this presenter.
         */
        private const val TAG = "SubscriptionsListPrest"
    }

    /**
     * Non-null while a deep-link subscription is held. It is also added to compositeDisposable.
     */
    private var deeplinksDisposable: Disposable? = null
    /**
     * Last raw info emitted by the use case. It is null until the first emission and is read only
     * by onBlockedMessageActionClick.
     */
    private var info: SubscriptionListInfo? = null

    override fun onPostAttach() {
        super.onPostAttach()
        loadSubscriptionsInfo()
        view?.setToolbarTitle(stringProvider.getString("my_menu"))
    }

    fun onPullToRefresh() {
        // Starts a reload and keeps its disposable. Nothing in this method updates the view or
        // shows progress.
        reloadSubscriptionsUseCase.reloadSubscriptions(Unit)
            .withDefaultSchedulers()
            .subscribeToDisposeLater()
    }

    override fun onSubscriptionClick(subscriptionUiModel: SubscriptionUiModel) {
        view?.run {
            // The seasonal check comes first, so a seasonal row opens its description even if
            // enabled. A non-seasonal row with isEnabled false does nothing. Note that isEnabled
            // differs from isCellEnabled, which the adapter checks.
            if (subscriptionUiModel.isSeasonal) {
                openSeasonalDescription(subscriptionUiModel.productTypeFamilyHandle)
            } else if (subscriptionUiModel.isEnabled) {
                multipleSubscriptionRepository.setSelectedSubscription(subscriptionUiModel.id)
                openMyDeliveries(subscriptionUiModel.id)

                // The trace flow starts only after the selection is stored and navigation is
                // requested.
                tracer.startTraceFlow(MyMenuLaunchTraceFlow())
            }
        }
    }

    override fun onReactivateButtonClick(subscriptionId: String) {
        // Uses the same screen name string as openScreen's tracking event.
        view?.openSubscriptionReactivation(subscriptionId, "Subscriptions List")
    }

    fun openScreen() = trackingHelper.sendOpenScreenEvent("Subscriptions List")

    fun onBlockedMessageActionClick() {
        // Does nothing before the first info has been loaded.
        info?.let {
            val webUrl = (it.blockedMessage as BlockedMessage.Visible).url
            view?.openWebView(webUrl, stringProvider.getString("blockedCustomer.currentBillingProblem.action"))
        }
    }

    /**
     * Each emission is first stored in info, then mapped, so info always matches the model being
     * rendered.
     */
    private fun loadSubscriptionsInfo() {
        getSubscriptionListInfoUseCase.observe(Unit)
            .doOnNext { info = it }
            .map(subscriptionListMapper::toUiModel)
            .withDefaultSchedulers()
            .doOnSubscribe {
                // Deeplinks are re-subscribed once the list has loaded again
                unsubscribeDeeplinks()
                // Progress appears on subscribe and is hidden by the first emission or by
                // termination.
                view?.showProgress(true)
            }
            .doOnNext { view?.showProgress(false) }
            .doAfterTerminate {
                // Runs after completion or error and stops the launch trace flow in both cases.
                view?.showProgress(false)
                tracer.stopTraceFlow(LaunchTraceFlow::class)
            }
            .subscribeToDisposeLater(
                {
                    // Each emission renders and then tries to subscribe to deep links. The null
                    // check in subscribeToDeeplinks keeps repeated emissions from adding more
                    // subscriptions.
                    onGetInfoSuccess(it)
                    subscribeToDeeplinks()
                },
                ::onGetInfoFailure
            )
    }

    private fun onGetInfoSuccess(model: SubscriptionListUiModel) {
        // If no view is attached, the emission is dropped.
        val view = view ?: return

        // The blocked message is rendered only when the list is non-empty.
        if (model.subscriptionListUiModel.isEmpty()) {
            view.showEmptyState()
        } else {
            view.showSubscriptions(model.subscriptionListUiModel)
            view.renderBlockedMessage(model.blockedMessageUiModel)
        }
    }

    internal fun onGetInfoFailure(throwable: Throwable) {
        val view = view ?: return

        Timber.tag(TAG).e(throwable)

        // Connectivity is checked when the failure happens, not taken from the error. For example,
        // a server error while offline still shows the offline placeholder.
        if (!networkHelper.hasNetworkConnection()) {
            view.showNoInternetConnectionPlaceholder()
        } else {
            view.showError(stringProvider.getString("toast_error_has_occurred_try_later"))
        }
    }

    private fun subscribeToDeeplinks() {
        // Ensures at most one deep-link subscription at a time.
        if (deeplinksDisposable != null) return

        deeplinksDisposable = mainDeeplinkHandler
            .subscribe(NavigationItem.MY_DELIVERIES, ::onNewDeeplink) { e ->
                Timber.tag(TAG).d(e)
            }
            .also { compositeDisposable.add(it) }
    }

    private fun unsubscribeDeeplinks() {
        deeplinksDisposable?.dispose()
        // Resetting to null lets the next subscribeToDeeplinks call subscribe again.
        deeplinksDisposable = null
    }

    internal fun onNewDeeplink(deeplink: ProcessedDeepLink) {
        // Only the week-overview deep link is handled; every other kind is ignored.
        when (deeplink) {
            is ProcessedDeepLink.MenuTab.OpenSubscriptionWeekOverview -> {
                onOpenSubscriptionWeekOverviewDeepLink(deeplink.weekId)
            }
            else -> Unit
        }
    }

    private fun onOpenSubscriptionWeekOverviewDeepLink(weekId: String) {
        // Takes the first emitted list of accessible subscriptions and opens the week for the
        // first subscription in it. An empty list opens nothing. A stream that completes without
        // emitting makes firstOrError fail, and that error is logged.
        customerSubscriptionRepository.getSubscriptions(SubscriptionFilters.accessible, false)
            .firstOrError()
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                { accessibleSubscriptions ->
                    accessibleSubscriptions.firstOrNull()?.let { subscription ->
                        view?.openSubscriptionOverviewForWeek(subscription.id, weekId)
                    }
                },
                { e -> Timber.tag(TAG).e(e) }
            )
    }
}
