package com.zendemex.system.services.implementation

import android.app.Activity
import android.content.ActivityNotFoundException
import com.zendemex.sharedui.view.StoreUtils
import javax.inject.Inject

/**
 * Asks the user for a store review. There is no in-app review service here, so the app's store
 * page is opened instead; [onComplete] runs once it opened, [onError] when it could not be.
 */
class InAppReviewManagerImpl @Inject constructor() {

    fun startPlayStoreReviewActivity(
        activity: Activity?,
        onComplete: () -> Unit,
        onError: () -> Unit,
    ) {
        if (activity == null || activity.isFinishing) {
            onError()
            return
        }
        try {
            activity.startActivity(StoreUtils.getPlayStoreIntent(activity))
            onComplete()
        } catch (notFound: ActivityNotFoundException) {
            onError()
        }
    }
}
