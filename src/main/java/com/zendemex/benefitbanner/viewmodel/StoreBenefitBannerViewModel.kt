/*
 * Serves the benefit banner on the store screen: it returns a STORE-sourced banner Flow for a
 * week, asks the price-summary benefits component to refresh after a swap, and fires display and
 * click tracking through an Rx tracker whose success value is ignored. Each tracking subscription
 * goes into a CompositeDisposable that onCleared disposes.
 */
package com.zendemex.benefitbanner.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.benefitbanner.BenefitBannerInfoProvider
import com.zendemex.benefitbanner.api.analytics.BenefitBannerTracker
import com.zendemex.benefitbanner.api.model.BannerSource
import com.zendemex.benefitbanner.api.model.BenefitBannerInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.price.summary.api.domain.PriceSummaryBenefitsComponent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber

class StoreBenefitBannerViewModel(
    private val benefitBannerTracker: BenefitBannerTracker,
    private val refresherComponent: PriceSummaryBenefitsComponent,
    private val benefitBannerInfoProvider: BenefitBannerInfoProvider,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    fun benefitsBannerInfoFor(weekId: WeekId): Flow<BenefitBannerInfo> {
        // BannerSource.STORE is fixed here, so callers pass only the week.
        return benefitBannerInfoProvider.provide(weekId, BannerSource.STORE)
    }

    fun onBenefitSwapped() {
        viewModelScope.launch {
            refresherComponent.refreshData()
        }
    }

    /**
     * The WeekId is split into its id and subscription id for the tracker. Unlike the category
     * path, no tracking info is fetched or filtered here.
     */
    fun trackBenefitBannerDisplay(weekId: WeekId) {
        disposables.add(
            benefitBannerTracker.trackBannerDisplayEvent(
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId
            ).subscribe(
                { /* Do nothing */ },
                { error -> Timber.e(error) }
            )
        )
    }

    fun trackBenefitBannerClicked(weekId: WeekId) {
        disposables.add(
            benefitBannerTracker.trackBannerClickEvent(
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId
            ).subscribe(
                { /* Do nothing */ },
                { error -> Timber.e(error) }
            )
        )
    }

    override fun onCleared() {
        // Disposing cancels tracking calls still in flight, and any later add is disposed at once.
        disposables.dispose()
        super.onCleared()
    }
}
