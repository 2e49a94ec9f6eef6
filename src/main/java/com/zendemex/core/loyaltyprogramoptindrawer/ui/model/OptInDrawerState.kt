package com.zendemex.core.loyaltyprogramoptindrawer.ui.model

/** The opt-in drawer: its pages, the web page to open and the page showing. */
data class OptInDrawerState(
    val uiModel: OptInDrawerUiModel,
    val webPageNavigation: WebPageNavigation,
    val optInDrawerTrackingInfo: OptInDrawerTrackingInfo,
    val currentScreen: CurrentScreen,
) {
    companion object {
        val EMPTY = OptInDrawerState(
            uiModel = OptInDrawerUiModel.EMPTY,
            webPageNavigation = WebPageNavigation.DoNothing,
            optInDrawerTrackingInfo = OptInDrawerTrackingInfo.EMPTY,
            currentScreen = CurrentScreen.PRE_OPT_IN,
        )
    }
}
