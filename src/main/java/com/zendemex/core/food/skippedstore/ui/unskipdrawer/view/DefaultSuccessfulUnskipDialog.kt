/*
 * Shows the post-unskip bottom sheet and records which action the user took. Each invoke call
 * creates a new fragment and its own CompositeDisposable, then binds three handlers. Each handler
 * first runs the caller's callback and then starts a tracking event built from the same
 * AnalyticsData. The fragment's onClear hook disposes the composite, so any tracking calls still
 * running are cancelled when the fragment is destroyed. track runs each tracker Completable on the
 * IO scheduler and logs its errors through Timber.
 */
package com.zendemex.core.food.skippedstore.ui.unskipdrawer.view

import androidx.fragment.app.FragmentManager
import com.zendemex.core.food.skippedstore.api.ui.analytics.SkippedStoreTracker
import com.zendemex.core.food.skippedstore.api.ui.analytics.event.SkippedStoreDismissUnpauseDrawerTrackingEvent
import com.zendemex.core.food.skippedstore.api.ui.analytics.event.SkippedStoreKeepShoppingTrackingEvent
import com.zendemex.core.food.skippedstore.api.ui.analytics.event.SkippedStoreTrackingEvent
import com.zendemex.core.food.skippedstore.api.ui.analytics.event.SkippedStoreViewCartTrackingEvent
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.SuccessfulUnskipDialog
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.AnalyticsData
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.SuccessfulUnskipUiModel
import com.zendemex.rx.extensions.subscribeOnError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class DefaultSuccessfulUnskipDialog(
    private val skippedStoreTracker: SkippedStoreTracker,
) : SuccessfulUnskipDialog {

    override fun invoke(
        fragmentManager: FragmentManager,
        uiModel: SuccessfulUnskipUiModel,
        analyticsData: AnalyticsData,
        onViewCartClick: () -> Unit,
        onKeepShoppingClick: () -> Unit,
        onCancel: () -> Unit,
    ) {
        val dialog = SuccessfulUnskipBottomSheetDialog()
        // One composite per shown dialog, shared by all three handlers so that a single dispose
        // cancels every tracking subscription.
        val disposable = CompositeDisposable()
        // Binding happens before show, so the sheet already has its model when it first composes.
        // Otherwise BottomSheetContent would return early and render nothing.
        dialog.bind(
            uiModel = uiModel,
            onViewCartClick = {
                onViewCartClick()
                track(
                    trackingEvent = SkippedStoreViewCartTrackingEvent(
                        subscriptionId = analyticsData.weekId.subscriptionId,
                        weekId = analyticsData.weekId.id,
                        screen = analyticsData.screen,
                    ),
                    disposable = disposable,
                )
            },
            onKeepShoppingClick = {
                onKeepShoppingClick()
                track(
                    trackingEvent = SkippedStoreKeepShoppingTrackingEvent(
                        subscriptionId = analyticsData.weekId.subscriptionId,
                        weekId = analyticsData.weekId.id,
                        screen = analyticsData.screen,
                    ),
                    disposable = disposable,
                )
            },
            onCancel = {
                onCancel()
                track(
                    trackingEvent = SkippedStoreDismissUnpauseDrawerTrackingEvent(
                        subscriptionId = analyticsData.weekId.subscriptionId,
                        weekId = analyticsData.weekId.id,
                        screen = analyticsData.screen,
                    ),
                    disposable = disposable,
                )
            },
            onClear = disposable::dispose,
        )
        // The tag is the interface's simple class name, so every instance shown this way uses the
        // same tag.
        dialog.show(fragmentManager, SuccessfulUnskipDialog::class.java.simpleName)
    }

    /**
     * Passing Timber's error logger to subscribeOnError gives tracking failures an error handler.
     * The subscription is kept in the dialog's composite so that it can be cancelled later.
     */
    private fun track(trackingEvent: SkippedStoreTrackingEvent<*>, disposable: CompositeDisposable) {
        val trackingCompletable = skippedStoreTracker.track(trackingEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        disposable.add(trackingCompletable.subscribeOnError(Timber.Forest::e))
    }
}
