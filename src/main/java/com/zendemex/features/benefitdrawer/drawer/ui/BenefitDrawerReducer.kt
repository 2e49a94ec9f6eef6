/*
 * Turns drawer events into a new BenefitDrawerState plus commands for loading, swapping,
 * unskipping and analytics. User events arrive through ui, which usually turns the loader on and
 * issues a load or action command. Results of those commands come back as Internal events to
 * internal, which stores loaded data, switches between the main and details screens, records
 * errors and sets flags such as closeDrawer and swapCompleted. Every branch changes state only
 * through copy, so fields it does not name keep their earlier values.
 */
package com.zendemex.features.benefitdrawer.drawer.ui

import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerCommand
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerEvent
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerState
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerUiModel
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The two class references name the Ui and Internal event families, matching the ui and internal
 * handlers below.
 */
internal class BenefitDrawerReducer : ScreenDslReducer<BenefitDrawerEvent, BenefitDrawerEvent.Ui, BenefitDrawerEvent.Internal, BenefitDrawerState, BenefitDrawerCommand>(
    BenefitDrawerEvent.Ui::class,
    BenefitDrawerEvent.Internal::class
) {
    /**
     * Handles user-driven events. Most branches set showLoader to true and pass work to a command
     * whose outcome comes back through internal, where the loader is cleared again.
     */
    override fun Result.ui(event: BenefitDrawerEvent.Ui) {
        when (event) {
            is BenefitDrawerEvent.Ui.Init.StoreBenefits -> {
                // Store and deliveries inits record the week here, because the later analytics and
                // unskip commands read weekId from state rather than from their own events.
                state {
                    copy(
                        drawerUiModel = drawerUiModel.copy(showLoader = true),
                        weekId = event.weekId,
                        screenName = event.screenName
                    )
                }
                commands {
                    +BenefitDrawerCommand.LoadInitialData.LoadStoreBenefits(event.weekId)
                }
            }
            is BenefitDrawerEvent.Ui.Init.DeliveriesBenefits -> {
                state {
                    copy(
                        drawerUiModel = drawerUiModel.copy(showLoader = true),
                        weekId = event.weekId,
                        screenName = event.screenName
                    )
                }
                commands {
                    +BenefitDrawerCommand.LoadInitialData.LoadDeliveriesBenefits(event.weekId)
                }
            }
            is BenefitDrawerEvent.Ui.Init.LoyaltyBenefits -> {
                // Loyalty init leaves weekId as it was. It can only be filled later by
                // InitialDataLoaded, and only when that event carries a week.
                state {
                    copy(
                        drawerUiModel = drawerUiModel.copy(showLoader = true),
                        screenName = event.screenName
                    )
                }
                commands {
                    +BenefitDrawerCommand.LoadInitialData.LoadLoyaltyBenefits(event.loyaltyInfo)
                }
            }
            is BenefitDrawerEvent.Ui.OnSelectActionClick -> {
                // Clears swapCompleted. Within this reducer it becomes true again only when a
                // BenefitSwapped event arrives.
                state { copy(swapCompleted = false) }
                commands {
                    +BenefitDrawerCommand.Analytics.TrackBenefitSelectClick(
                        screen = state.screen,
                        screenName = state.screenName,
                        weekId = state.weekId,
                        drawerUiModel = state.drawerUiModel,
                        benefits = state.walletInfo.benefits,
                        benefitPosition = event.position
                    )
                }
            }
            is BenefitDrawerEvent.Ui.OnBenefitDetailsClicked -> {
                // The screen does not switch to details here. It changes to DETAILS only when
                // BenefitDetailsLoaded arrives, while the tracking command is sent together with
                // the load.
                commands {
                    +BenefitDrawerCommand.LoadBenefitDetails(
                        benefitPosition = event.benefitPosition,
                        weekId = state.weekId,
                        drawerUiModel = state.drawerUiModel,
                        walletInfo = state.walletInfo
                    )
                    +BenefitDrawerCommand.Analytics.TrackBenefitDetailsClick(
                        screenName = state.screenName,
                        weekId = state.weekId,
                        drawerUiModel = state.drawerUiModel,
                        benefits = state.walletInfo.benefits,
                        benefitPosition = event.benefitPosition
                    )
                }
            }
            is BenefitDrawerEvent.Ui.OnBenefitDetailsBackClicked -> {
                state {
                    copy(screen = BenefitDrawerState.Screen.MAIN)
                }
                // The back event carries no position, so the tracked position comes from
                // detailsUiModel, which the last BenefitDetailsLoaded set.
                commands {
                    +BenefitDrawerCommand.Analytics.TrackBackClick(
                        screenName = state.screenName,
                        weekId = state.weekId,
                        drawerUiModel = state.drawerUiModel,
                        benefits = state.walletInfo.benefits,
                        benefitPosition = state.detailsUiModel.position
                    )
                }
            }
            is BenefitDrawerEvent.Ui.OnBenefitSwapClick -> {
                // The loader stays on until BenefitSwapError clears it. A BenefitSwapped event
                // changes only swapCompleted and leaves showLoader untouched.
                state {
                    copy(
                        drawerUiModel = drawerUiModel.copy(
                            showLoader = true
                        )
                    )
                }
                commands {
                    +BenefitDrawerCommand.HandleBenefitSwapClick(event.promiseId)
                }
            }
            is BenefitDrawerEvent.Ui.OnUnskipClicked -> {
                state {
                    copy(
                        drawerUiModel = drawerUiModel.copy(
                            showLoader = true
                        )
                    )
                }
                // state.weekId.id relies on weekId having been set, either by a store or
                // deliveries init or by InitialDataLoaded.
                commands {
                    +BenefitDrawerCommand.UnskipWeek(state.weekId.id)
                    +BenefitDrawerCommand.Analytics.TrackUnskipClick(
                        screenName = state.screenName,
                        weekId = state.weekId,
                        drawerUiModel = state.drawerUiModel,
                        benefits = state.walletInfo.benefits
                    )
                }
            }
            is BenefitDrawerEvent.Ui.CheckAllMyBenefitsClick -> {
                // Sets closeDrawer at once, without waiting for a result event. The select action
                // is different: its close waits for SelectButtonEventTracked.
                state { copy(closeDrawer = true) }
                commands {
                    +BenefitDrawerCommand.Analytics.TrackCheckAllMyBenefitsClick(
                        screenName = state.screenName,
                        weekId = state.weekId,
                        drawerUiModel = state.drawerUiModel,
                        benefits = state.walletInfo.benefits
                    )
                }
            }
        }
    }

    /**
     * Handles the result events produced after the commands issued by ui.
     */
    override fun Result.internal(event: BenefitDrawerEvent.Internal) {
        when (event) {
            is BenefitDrawerEvent.Internal.InitialDataLoaded -> {
                // showLoader is forced to false on the loaded model. This ends the loader that the
                // Init branches turned on.
                state {
                    copy(
                        isDataLoaded = true,
                        screen = event.screen,
                        walletInfo = event.walletInfo,
                        drawerUiModel = event.uiModel.copy(showLoader = false)
                    )
                }
                // Applied only when the event's weekId is non-null. For example, a loyalty init
                // that never set weekId gets its week here, while a null value keeps the week from
                // the store or deliveries Init event.
                event.weekId?.let { weekId ->
                    state { copy(weekId = weekId) }
                }
                commands {
                    +BenefitDrawerCommand.Analytics.TrackBenefitDrawerDisplay(
                        screen = event.screen,
                        screenName = state.screenName,
                        weekId = state.weekId,
                        drawerUiModel = state.drawerUiModel,
                        benefits = state.walletInfo.benefits
                    )
                }
            }
            // On failure the model is replaced by EMPTY and closeDrawer is set. Unlike a
            // successful load, no analytics command is sent.
            BenefitDrawerEvent.Internal.InitialDataLoadedError -> {
                state {
                    copy(
                        drawerUiModel = BenefitDrawerUiModel.EMPTY,
                        closeDrawer = true
                    )
                }
            }
            is BenefitDrawerEvent.Internal.BenefitDetailsLoaded -> {
                state {
                    copy(
                        detailsUiModel = event.benefitDetailsUiModel,
                        screen = BenefitDrawerState.Screen.DETAILS
                    )
                }
            }
            is BenefitDrawerEvent.Internal.BenefitSwapError -> {
                // Error branches clear the loader but keep the screen and the loaded data. The
                // drawer therefore keeps its last content alongside errorUiModel.
                state {
                    copy(
                        errorUiModel = event.swapDiscountErrorUiModel,
                        drawerUiModel = drawerUiModel.copy(showLoader = false),
                        swapCompleted = false
                    )
                }
            }
            // Closing is tied to this tracking result rather than to the select click itself.
            BenefitDrawerEvent.Internal.SelectButtonEventTracked -> {
                state { copy(closeDrawer = true) }
            }
            is BenefitDrawerEvent.Internal.BenefitSwapped -> {
                state { copy(swapCompleted = true) }
            }
            is BenefitDrawerEvent.Internal.WeekUnskipped -> {
                // A successful unskip sets closeDrawer and unSkipEventTracked. It does not clear
                // showLoader, so the loader stays on while the drawer closes.
                state { copy(closeDrawer = true, unSkipEventTracked = true) }
            }
            is BenefitDrawerEvent.Internal.WeekUnskippedError -> {
                state {
                    copy(
                        errorUiModel = event.errorUiModel,
                        drawerUiModel = drawerUiModel.copy(showLoader = false)
                    )
                }
            }
        }
    }
}
