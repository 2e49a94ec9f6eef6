package com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model

/**
 * What happens on the guest home tab: its own events ([Ui]) and loaded data ([Internal]).
 */
sealed class GuestHomeEvent {
    sealed class Ui : GuestHomeEvent() {
        data object Init : Ui()
        data class SetRequiredRefreshScreen(val refreshScreen: Boolean) : Ui()
        data object CheckRequiredRefreshScreen : Ui()
    }

    sealed class Internal : GuestHomeEvent() {
        data class InitialDataLoaded(val screenModel: GuestHomeScreenModel) : Internal()
        data object Ignored : Internal()
    }
}
