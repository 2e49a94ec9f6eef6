package com.zendemex.features.benefitdrawer.drawer.ui.model

import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.food.menu.api.WeekId

/**
 * The drawer's state: the week and wallet it shows, the screen on top, the models of both screens,
 * the last error, and what happened (a swap, an unskip) that the drawer reports when it closes.
 */
data class BenefitDrawerState(
    val weekId: WeekId,
    val screenName: String?,
    val screen: Screen,
    val walletInfo: WalletInfo,
    val drawerUiModel: BenefitDrawerUiModel,
    val detailsUiModel: BenefitDrawerDetailsUiModel,
    val errorUiModel: BenefitDrawerErrorUiModel,
    val isDataLoaded: Boolean,
    val closeDrawer: Boolean,
    val swapCompleted: Boolean,
    val unSkipEventTracked: Boolean,
) {
    enum class Screen { MAIN, DETAILS }

    companion object {
        val EMPTY = BenefitDrawerState(
            weekId = WeekId("", ""),
            screenName = null,
            screen = Screen.MAIN,
            walletInfo = WalletInfo(benefits = emptyList(), numBoxesShipped = 0, isActiveWeek = true),
            drawerUiModel = BenefitDrawerUiModel.EMPTY,
            detailsUiModel = BenefitDrawerDetailsUiModel.EMPTY,
            errorUiModel = BenefitDrawerErrorUiModel.EMPTY,
            isDataLoaded = false,
            closeDrawer = false,
            swapCompleted = false,
            unSkipEventTracked = false,
        )
    }
}
