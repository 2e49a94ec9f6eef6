/*
 * Turns wallet screen events into new state and side-effect commands in a reducer that keeps the
 * two apart. UI events, such as taps and acknowledgements that the screen has reacted, mostly emit
 * commands for loading, navigation handling and analytics. Internal events bring loaded data or
 * outcomes back and update state. A full load runs Init, LoadInitialData, InitialDataLoaded,
 * LoadBenefits and then BenefitsDataLoaded. One-shot fields such as the deep link, the loyalty
 * target and the apply error are set by internal events and cleared by UI acknowledgement events,
 * so the view acts once per signal.
 */
package com.zendemex.features.standalonewallet.landing.ui

import com.zendemex.core.customerwallet.model.StandaloneScreenType
import com.zendemex.features.standalonewallet.landing.ui.model.ApplyDiscountErrorUiModel
import com.zendemex.features.standalonewallet.landing.ui.model.LoyaltyScreen
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletCommand
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletEvent
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The two class arguments let the base class send each incoming event to ui or internal according
 * to its subtype.
 */
class StandaloneWalletReducer :
    ScreenDslReducer<StandaloneWalletEvent, StandaloneWalletEvent.Ui, StandaloneWalletEvent.Internal, StandaloneWalletState, StandaloneWalletCommand>(
        StandaloneWalletEvent.Ui::class,
        StandaloneWalletEvent.Internal::class,
    ) {

    /**
     * Analytics commands here read weekId from state, so events sent before InitialDataLoaded
     * carry whatever weekId the initial state holds.
     */
    override fun Result.ui(
        event: StandaloneWalletEvent.Ui
    ) = when (event) {
        is StandaloneWalletEvent.Ui.Init ->
            commands {
                +StandaloneWalletCommand.LoadInitialData
                +StandaloneWalletCommand.WalletReached(event.entryPoint)
                +StandaloneWalletCommand.Analytics.LogWalletLoadStart
            }

        is StandaloneWalletEvent.Ui.DetailsButtonClick -> commands {
            +StandaloneWalletCommand.LoadDetailsData(event.benefitIndex, state.weekId)
            +StandaloneWalletCommand.Analytics.LogOfferClick(state.weekId, event.benefitIndex, true)
        }

        is StandaloneWalletEvent.Ui.BackButtonClick -> commands {
            +StandaloneWalletCommand.HandleBackButtonClick(currentScreen = state.currentScreen, entryPoint = event.entryPoint)
        }

        is StandaloneWalletEvent.Ui.AddDiscountButtonClick -> commands {
            +StandaloneWalletCommand.Analytics.LogClick(state.weekId, "addNewDiscount")
        }

        is StandaloneWalletEvent.Ui.SelectButtonClick -> commands {
            +StandaloneWalletCommand.Analytics.LogOfferClick(state.weekId, event.benefitIndex, source = event.source)
        }

        is StandaloneWalletEvent.Ui.OnFaqItemClick -> commands {
            +StandaloneWalletCommand.Analytics.LogOnFaqItemClick(state.weekId, event.index)
        }

        // Clears the deep link stored by NavigateToReferFriends once the view has used it, so the
        // same link is not opened again on the next render.
        StandaloneWalletEvent.Ui.OnNavigateToReferFriends -> state {
            copy(rafDeepLink = null)
        }

        is StandaloneWalletEvent.Ui.ReferFriendsCardClick -> commands {
            +StandaloneWalletCommand.Analytics.LogClick(state.weekId, "moreBenefitsReferFriends")
            +StandaloneWalletCommand.HandleReferFriendsClick
        }

        is StandaloneWalletEvent.Ui.LoyaltyChallengeCardClick -> commands {
            +StandaloneWalletCommand.HandleLoyaltyRewardClick
            +StandaloneWalletCommand.Analytics.LogClick(state.weekId, "moreBenefitsRewards")
        }

        is StandaloneWalletEvent.Ui.LoyaltyProgramCardClick -> commands {
            +StandaloneWalletCommand.HandleLoyaltyRewardClick
        }

        is StandaloneWalletEvent.Ui.ApplyDiscountClick -> commands {
            +StandaloneWalletCommand.ApplyDiscount(event.promiseId, state.weekId, event.discountIndex)
            +StandaloneWalletCommand.Analytics.LogPopupClick(state.weekId, event.discountIndex)
            +StandaloneWalletCommand.Analytics.LogReplaceDiscountStart
        }

        is StandaloneWalletEvent.Ui.OnApplyDiscountErrorSeen -> {
            // Resetting to EMPTY hides the error popup, which DiscountAppliedError had shown; the
            // error is logged only when the user has seen it.
            state {
                copy(applyDiscountErrorUiModel = ApplyDiscountErrorUiModel.EMPTY)
            }
            commands {
                +StandaloneWalletCommand.Analytics.LogError(state.weekId, "wallet.standalone.error")
            }
        }

        is StandaloneWalletEvent.Ui.ApplyDiscountPopUpDisplay -> commands {
            +StandaloneWalletCommand.Analytics.LogPopupDisplay(state.weekId, event.discountIndex)
        }

        // Clears the target set by NavigateToLoyaltyProgram or NavigateToLoyaltyChallenge, so the
        // loyalty screen opens once per request.
        StandaloneWalletEvent.Ui.OnLoyaltyScreenShown -> state {
            copy(navigateToLoyaltyScreen = LoyaltyScreen.NONE)
        }

        // Switches back to the main screen and reloads the benefit cards for the current weekId.
        StandaloneWalletEvent.Ui.OnViewAllButtonClick -> {
            state {
                copy(currentScreen = StandaloneScreenType.MAIN)
            }
            commands {
                +StandaloneWalletCommand.LoadBenefits(state.weekId)
            }
        }
    }

    override fun Result.internal(
        event: StandaloneWalletEvent.Internal
    ) = when (event) {
        // Leaves state unchanged and emits no commands.
        StandaloneWalletEvent.Internal.Ignored -> Unit

        is StandaloneWalletEvent.Internal.InitialDataLoaded -> {
            // Replaces every section model and weekId at once, and forces the main screen no
            // matter which screen was current.
            state {
                copy(
                    uiModel = event.uiModel,
                    noDiscountsUiModel = event.noDiscountsUiModel,
                    faqSectionUiModel = event.faqSectionUiModel,
                    moreBenefitsUiModel = event.moreBenefitsUiModel,
                    contactUiModel = event.contactUiModel,
                    weekId = event.weekId,
                    isInitiated = true,
                    currentScreen = StandaloneScreenType.MAIN,
                )
            }
            // Benefit cards load in a second step, so the main sections can show before the cards
            // arrive.
            commands {
                +StandaloneWalletCommand.LoadBenefits(state.weekId)
            }
        }

        is StandaloneWalletEvent.Internal.BenefitsDataLoaded -> {
            state {
                copy(
                    isInitiated = true,
                    benefitCards = event.benefitCards,
                )
            }
            // One display event per shown benefit card
            event.benefitCards.forEachIndexed { index, _ ->
                commands {
                    +StandaloneWalletCommand.Analytics.LogOfferDisplay(state.weekId, index)
                }
            }
            // For example, three cards give offer-display logs for indices 0, 1 and 2, and then
            // the page-display and load-end logs.
            commands {
                +StandaloneWalletCommand.Analytics.LogPageDisplay(state.weekId)
                +StandaloneWalletCommand.Analytics.LogWalletLoadEnd
            }
        }

        // The flag still becomes true on failure, so the screen does not keep waiting, and
        // benefitCards keeps its earlier value.
        StandaloneWalletEvent.Internal.BenefitsDataLoadedError -> state {
            copy(isInitiated = true)
        }

        is StandaloneWalletEvent.Internal.DiscountDetailsDataLoaded -> state {
            // Stores the loaded details with the index of the chosen benefit and moves to the
            // details screen.
            copy(
                discountDetailsUiModel = event.discountDetailsUiModel,
                benefitIndex = event.benefitIndex,
                currentScreen = StandaloneScreenType.DETAILS,
            )
        }

        is StandaloneWalletEvent.Internal.DiscountApplied -> {
            // Both navigation flags are copied from the event as they are; this reducer never
            // clears them.
            state {
                copy(
                    navigateToMarket = event.navigateToMarket,
                    navigateToPremiumMeals = event.navigateToPremiumMeals,
                )
            }
            // Pairs with LogReplaceDiscountStart, which ApplyDiscountClick emits.
            commands {
                +StandaloneWalletCommand.Analytics.LogReplaceDiscountEnd
            }
        }

        is StandaloneWalletEvent.Internal.DiscountAppliedError -> state {
            // This error model stays in state until OnApplyDiscountErrorSeen sets it back to
            // EMPTY.
            copy(applyDiscountErrorUiModel = event.applyDiscountErrorUiModel)
        }

        is StandaloneWalletEvent.Internal.NavigateToLoyaltyProgram ->
            state {
                copy(navigateToLoyaltyScreen = LoyaltyScreen.PROGRAM)
            }
        StandaloneWalletEvent.Internal.NavigateToLoyaltyChallenge ->
            state { copy(navigateToLoyaltyScreen = LoyaltyScreen.CHALLENGE) }
        is StandaloneWalletEvent.Internal.NavigateToReferFriends ->
            state { copy(rafDeepLink = event.deepLink) }
        // isFinishFlow is only ever set to true in this reducer and is never reset here.
        StandaloneWalletEvent.Internal.CloseFlow ->
            state {
                copy(shouldCloseFlow = true)
            }

        is StandaloneWalletEvent.Internal.NavigateToScreen -> state {
            // Takes the screen type from the event, so any command handler can move the screen
            // without passing through this reducer's own screen rules.
            copy(currentScreen = event.screenType)
        }
    }
}
