/*
 * Serves the benefit banner on a category screen: it hands the UI a Flow of banner info from the
 * category provider, asks the price-summary benefits component to refresh after a benefit swap,
 * and sends display and click analytics. Both tracking calls go through one private helper. That
 * helper subscribes to an Rx tracking-info stream, forwards only non-DEFAULT results with the
 * mapped screen label, logs errors with Timber, and keeps the subscription in a
 * CompositeDisposable that onCleared disposes.
 */
package com.zendemex.benefitbanner.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.benefitbanner.BenefitCategoryBannerInfoProvider
import com.zendemex.benefitbanner.api.analytics.BenefitBannerTrackingInfoProvider
import com.zendemex.benefitbanner.api.analytics.model.BannerTrackingInfo
import com.zendemex.benefitbanner.api.model.BenefitBannerInfo
import com.zendemex.benefitbanner.domain.analytics.BannerTrackingHelper
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.price.summary.api.domain.PriceSummaryBenefitsComponent
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class CategoryBenefitBannerViewModel @Inject constructor(
    private val bannerTrackingHelper: BannerTrackingHelper,
    private val benefitBannerTrackingInfoProvider: BenefitBannerTrackingInfoProvider,
    private val refresherComponent: PriceSummaryBenefitsComponent,
    private val bannerInfoProvider: BenefitCategoryBannerInfoProvider,
) : ViewModel() {

    /**
     * Holds every tracking subscription, so lookups still pending when the view model is cleared
     * stop delivering events.
     */
    private val disposables = CompositeDisposable()

    fun benefitsBannerInfoFor(
        weekId: WeekId,
        categoryId: String,
        screenSource: ScreenSource
    ): Flow<BenefitBannerInfo> {
        // The Flow is passed straight through and never collected or cached here, so each call
        // asks the provider again for that week, category and source.
        return bannerInfoProvider.provide(weekId, categoryId, screenSource)
    }

    fun onBenefitSwapped() {
        // Launched in viewModelScope, so the refresh is cancelled if the view model is cleared
        // before it finishes.
        viewModelScope.launch {
            refresherComponent.refreshData()
        }
    }

    fun trackBenefitBannerDisplay(
        weekId: WeekId,
        categoryId: String,
        screenSource: ScreenSource,
    ) {
        // The event's screen name also goes through mappedLabel, so it matches the label used in
        // the lookup, for example "CATEGORY_DETAILS" for a PARENT_CATEGORY screen.
        getTrackingInfo(
            weekId = weekId,
            categoryId = categoryId,
            screenSource = screenSource
        ) { trackingInfo ->
            bannerTrackingHelper.trackBannerDisplayEvent(
                screenName = screenSource.mappedLabel(),
                trackingInfo = trackingInfo
            )
        }
    }

    fun trackBenefitBannerClicked(
        weekId: WeekId,
        categoryId: String,
        screenSource: ScreenSource,
    ) {
        // Same lookup as the display path; only the helper method that receives the result
        // differs.
        getTrackingInfo(
            weekId = weekId,
            categoryId = categoryId,
            screenSource = screenSource
        ) { trackingInfo ->
            bannerTrackingHelper.trackBannerClickEvent(
                screenName = screenSource.mappedLabel(),
                trackingInfo = trackingInfo
            )
        }
    }

    private fun getTrackingInfo(
        weekId: WeekId,
        categoryId: String,
        screenSource: ScreenSource,
        trackEvent: (BannerTrackingInfo) -> Unit,
    ) {
        // The provider always gets withBenefitsData = true and the mapped label, so
        // PARENT_CATEGORY is requested as CATEGORY_DETAILS.
        val disposable: Disposable = benefitBannerTrackingInfoProvider
            .provide(
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId,
                source = screenSource.mappedLabel(),
                categoryId = categoryId,
                withBenefitsData = true
            )
            .subscribe(
                { trackingInfo ->
                    if (trackingInfo != BannerTrackingInfo.DEFAULT) {
                        // A DEFAULT result counts as no data, so the event is skipped rather than
                        // sent with default fields.
                        trackEvent(trackingInfo)
                    }
                },
                { error -> Timber.e(error) }
            )
        // Each tracking call adds one more entry, and the entries are kept until onCleared.
        disposables.add(disposable)
    }

    override fun onCleared() {
        // After dispose, any later add is disposed at once, so tracking calls made after clearing
        // never run.
        disposables.dispose()
        super.onCleared()
    }
}
