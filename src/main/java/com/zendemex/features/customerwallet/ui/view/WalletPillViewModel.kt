/*
 * Supplies the wallet pill's data and analytics. The pill model comes from the feature provider's
 * Rx stream, converted to a Flow. Display and click events each fetch banner tracking info first,
 * then send the matching event to the Firebase-qualified tracking processor. Every tracking
 * subscription is held in one CompositeDisposable, which is cleared when the ViewModel is cleared.
 */
package com.zendemex.features.customerwallet.ui.view

import androidx.lifecycle.ViewModel
import com.zendemex.benefitbanner.api.analytics.BenefitBannerTrackingInfoProvider
import com.zendemex.benefitbanner.api.analytics.event.BannerClickEvent
import com.zendemex.benefitbanner.api.analytics.event.BannerDisplayEvent
import com.zendemex.benefitbanner.api.analytics.model.BannerTrackingInfo
import com.zendemex.core.customerwallet.api.WalletPillFeatureProvider
import com.zendemex.core.customerwallet.api.domain.model.WalletPillSource
import com.zendemex.core.customerwallet.api.ui.model.WalletPillUiModel
import com.zendemex.rx.extensions.addTo
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

@HiltViewModel
internal class WalletPillViewModel @Inject constructor(
    private val walletPillFeatureProvider: WalletPillFeatureProvider,
    @FirebaseEventProcessor
    private val trackingEventProcessor: TrackingEventProcessor,
    private val benefitBannerTrackingInfoProvider: BenefitBannerTrackingInfoProvider
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Each call builds a new Flow over the provider's stream; asFlow subscribes to the Rx source
     * only while the Flow is being collected.
     */
    fun getPillUiModel(
        weekId: String,
        subscriptionId: String
    ): Flow<WalletPillUiModel> = walletPillFeatureProvider.bindPillUiModel(weekId, subscriptionId).asFlow()

    fun trackPillDisplayed(weekId: String, subscriptionId: String, walletPillSource: WalletPillSource) {
        getTrackingInfo(weekId, subscriptionId, walletPillSource.source) { trackingInfo ->
            trackingEventProcessor.track(BannerDisplayEvent(walletPillSource.screenName, trackingInfo))
        }
    }

    fun trackPillClicked(weekId: String, subscriptionId: String, walletPillSource: WalletPillSource) {
        getTrackingInfo(weekId, subscriptionId, walletPillSource.source) { trackingInfo ->
            trackingEventProcessor.track(BannerClickEvent(walletPillSource.screenName, trackingInfo))
        }
    }

    /**
     * HOME tags carry the week id, so week "W1" gives TAG_PILL_CONTAINER_CUSTOMER_WALLET_W1, while
     * MY_DELIVERIES uses the bare prefix for every week.
     */
    fun getPillTestTag(weekId: String, walletPillSource: WalletPillSource) = when (walletPillSource) {
        WalletPillSource.HOME -> "TAG_PILL_CONTAINER_CUSTOMER_WALLET_$weekId"
        WalletPillSource.MY_DELIVERIES -> "TAG_PILL_CONTAINER_CUSTOMER_WALLET_"
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes any tracking lookup still in flight, so its success callback cannot run
        // after the ViewModel is gone.
        compositeDisposable.clear()
    }

    private fun getTrackingInfo(
        weekId: String,
        subscriptionId: String,
        source: String,
        onSuccess: (result: BannerTrackingInfo) -> Unit
    ) {
        // The event is sent only after this lookup succeeds, so a failed lookup drops that event
        // without any retry.
        val disposable = benefitBannerTrackingInfoProvider.provide(
            weekId,
            subscriptionId,
            source,
            null,
            true
        )
            .withDefaultSchedulers()
            .subscribe(
                { result -> onSuccess(result) },
                // Tracking failures are ignored
                { }
            )
        disposable.addTo(compositeDisposable)
    }
}
