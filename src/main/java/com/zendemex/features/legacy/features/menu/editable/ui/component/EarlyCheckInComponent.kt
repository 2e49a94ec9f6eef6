/*
 * Forwards the early check-in snackbar visibility from MyDeliveriesPublisher to the view for as
 * long as the associate is bound.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.component

import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.base.BaseEditableMenuAssociate
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesPublisher
import com.zendemex.rx.extensions.withDefaultSchedulers
import javax.inject.Inject

class EarlyCheckInComponent @Inject constructor(
    private val myDeliveriesPublisher: MyDeliveriesPublisher
) : BaseEditableMenuAssociate(), MyMenuContract.EarlyCheckIn.Internal {

    /**
     * The base onBind runs first, then a new visibility subscription starts on each bind.
     */
    override fun onBind() {
        super.onBind()
        observeSnackBarVisibility()
    }

    /**
     * The view is nullable, so a change emitted while no view is attached is dropped.
     */
    private fun observeSnackBarVisibility() {
        myDeliveriesPublisher.isEarlyCheckInSnackbarShowing.withDefaultSchedulers()
            .subscribeToDisposeLater { view?.onSnackBarVisibilityChange(it) }
    }
}
