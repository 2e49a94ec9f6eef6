package com.zendemex.feature.editdelivery.donatebox.ui.storeholder

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxEvent
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.tea.holder.ViewModelStoreHolder
import com.zendemex.support.tea.store.Store

@HiltViewModel
class DonateBoxStoreHolder @Inject constructor(
    savedStateHandle: SavedStateHandle,
    donateBoxStore: Store<DonateBoxEvent, DonateBoxState>
) : ViewModelStoreHolder<DonateBoxEvent, DonateBoxState>(donateBoxStore) {

    private val weekId: WeekId

    init {
        // Both navigation arguments are required. If either is missing, checkNotNull throws and
        // the screen never starts.
        val weekIdArg: String = checkNotNull(savedStateHandle["weekId"])
        val subscriptionIdArg: String = checkNotNull(savedStateHandle["subscriptionId"])
        weekId = WeekId(weekIdArg, subscriptionIdArg)
        // Init is sent once, when the holder is built, and it starts the initial data load.
        store.accept(DonateBoxEvent.Ui.Init(weekId))
    }
}
