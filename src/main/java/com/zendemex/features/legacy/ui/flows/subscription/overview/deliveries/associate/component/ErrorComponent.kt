/*
 * Turns a failure on the deliveries screen into user feedback. execute logs the throwable at debug
 * level, stops the progress indicator and shows a generic localized error message fetched from
 * StringProvider.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesContract
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesState
import com.zendemex.legacy.mvp.BaseMvpAssociate
import com.zendemex.localisation.api.stringprovider.StringProvider
import timber.log.Timber
import javax.inject.Inject

internal class ErrorComponent @Inject constructor(
    private val stringProvider: StringProvider
) : BaseMvpAssociate<MyDeliveriesContract.View, MyDeliveriesState>() {

    fun execute(throwable: Throwable) {
        Timber.tag("MyDeliveriesPresenter").d(throwable, "onError")
        // With no attached view the error is only logged and nothing is shown.
        val view = view ?: return
        view.showProgress(false)
        val errorMessage = stringProvider.getString("toast_error_has_occurred_try_later")
        view.showError(errorMessage)
    }
}
