package com.zendemex.payment.token.component.ui.storeholder

import com.zendemex.payment.token.component.ui.model.Event
import com.zendemex.payment.token.component.ui.model.State
import com.zendemex.support.tea.holder.ViewModelStoreHolder
import com.zendemex.support.tea.store.Store
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Holds the payment methods view store and sends [Event.Ui.Init] to it when created.
 */
@HiltViewModel
internal class StoreHolder @Inject constructor(paymentMethodsViewStore: Store<Event, State>) :
    ViewModelStoreHolder<Event, State>(paymentMethodsViewStore) {

    /**
     * Runs once per holder instance, so each holder sends Init to its store exactly once.
     */
    init {
        store.accept(Event.Ui.Init)
    }
}
