/*
 * Reduces hub screen events to a new HubState plus commands, handling screen events in ui and
 * command results in internal. One-shot fields work as show-then-reset pairs so each fires once:
 * benefitsDrawerNavigation is reset by OnBenefitDrawerShow, navigateToAbout by
 * OnAboutScreenNavigationComplete, and surveyScreen by OnSurveyShown. Data loading goes through
 * LoadInitialData. Its InitialDataLoaded result then asks for celebration drawers, so celebrations
 * are resolved only after content exists. Celebration drawers are removed one milestone at a time
 * as they are dismissed.
 */
package com.zendemex.features.loyaltyprogram.hub.ui

import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId
import com.zendemex.features.loyaltyprogram.hub.ui.mapper.OneOffRewardAnimatedIconUiMapper
import com.zendemex.features.loyaltyprogram.hub.ui.model.BenefitDrawerNavigation
import com.zendemex.features.loyaltyprogram.hub.ui.model.CelebrationNavigation
import com.zendemex.features.loyaltyprogram.hub.ui.model.HubCommand
import com.zendemex.features.loyaltyprogram.hub.ui.model.HubEvent
import com.zendemex.features.loyaltyprogram.hub.ui.model.HubState
import com.zendemex.features.loyaltyprogram.hub.ui.model.HubUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.SurveyScreen
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

internal class HubReducer(
    private val animatedIconUiMapper: OneOffRewardAnimatedIconUiMapper,
) : ScreenDslReducer<
        HubEvent,
        HubEvent.Ui,
        HubEvent.Internal,
        HubState,
        HubCommand
    >(
        HubEvent.Ui::class,
        HubEvent.Internal::class,
    ) {
    override fun Result.ui(event: HubEvent.Ui) {
        when (event) {
            is HubEvent.Ui.Init -> {
                commands {
                    +HubCommand.CheckPendingCelebrations
                }
            }

            is HubEvent.Ui.OnRetryClick -> {
                // Throws ClassCastException unless the screen is showing an error, so retry is
                // only expected from the error view.
                val currentScreenModel =
                    (state.screenModel as HubUiModel.Error)
                // Sets the error CTA to fetching until InitialDataLoaded or InitialDataLoadedError
                // replaces screenModel.
                state {
                    updateRetryState(currentScreenModel)
                }
                commands {
                    +HubCommand.LoadInitialData
                }
            }

            is HubEvent.Ui.OnRewardCardClick -> {
                // Reward and milestone clicks log the same analytics event and differ only in the
                // handling Type.
                commands {
                    +HubCommand.HandleBenefitsCardClick(event.id, HubCommand.HandleBenefitsCardClick.Type.ONE_OFF_REWARD)
                    +HubCommand.Analytics.LogRewardClick(event.id)
                }
            }

            is HubEvent.Ui.OnMilestoneCardClick -> {
                commands {
                    +HubCommand.HandleBenefitsCardClick(event.id, HubCommand.HandleBenefitsCardClick.Type.NORMAL)
                    +HubCommand.Analytics.LogRewardClick(event.id)
                }
            }

            // Resets to DoNothing once the drawer is on screen, so a later state emission does not
            // reopen it.
            HubEvent.Ui.OnBenefitDrawerShow -> {
                state {
                    copy(
                        benefitsDrawerNavigation = BenefitDrawerNavigation.DoNothing,
                    )
                }
            }

            is HubEvent.Ui.OnCelebrationDrawerDismiss -> {
                // A null here (no drawer pending) also gives a null remainingDrawers below, which
                // falls through to DoNothing.
                val currentCelebrationNavigation = state.celebrationNavigation
                        as? CelebrationNavigation.ShowCelebrationDrawer
                // Drops only the dismissed milestone's drawer. Example: params for A and B,
                // dismiss A gives ShowCelebrationDrawer([B]); dismissing B next leaves an empty
                // list and DoNothing.
                val remainingDrawers = currentCelebrationNavigation
                    ?.params
                    ?.filter { drawerParams -> drawerParams.milestoneId != event.milestoneId }
                state {
                    // Also marks the dismissed milestone's one-off step as animated. The cast
                    // throws if content is not loaded.
                    copy(
                        screenModel = updateStepAnimation(
                            currentScreenModel = screenModel as HubUiModel.Content,
                            milestoneId = event.milestoneId,
                            isAnimated = true,
                        ),
                        celebrationNavigation = if (remainingDrawers.isNullOrEmpty()) {
                            CelebrationNavigation.DoNothing
                        } else {
                            CelebrationNavigation.ShowCelebrationDrawer(remainingDrawers)
                        },
                        triggerConfettiAnimation = false,
                    )
                }
            }

            // Clears any celebration and reloads, so the steps reflect progress after the
            // celebration.
            HubEvent.Ui.OnFullScreenCelebration -> {
                state {
                    copy(
                        celebrationNavigation = CelebrationNavigation.DoNothing,
                    )
                }
                commands {
                    +HubCommand.LoadInitialData
                }
            }

            is HubEvent.Ui.OnOneOffCardAnimationFinished -> {
                // Uses the default isAnimated = false, which stops the step's animation while
                // passing its icon through the mapper again.
                state {
                    copy(
                        screenModel = updateStepAnimation(
                            currentScreenModel = screenModel as HubUiModel.Content,
                            milestoneId = event.id,
                        ),
                    )
                }
            }

            HubEvent.Ui.OnAboutClick -> {
                state {
                    copy(
                        navigateToAbout = true,
                    )
                }
                commands {
                    +HubCommand.Analytics.LogAboutProgramDisplayed
                }
            }

            HubEvent.Ui.OnAboutScreenNavigationComplete -> {
                state {
                    copy(
                        navigateToAbout = false,
                    )
                }
            }

            HubEvent.Ui.OnSurveyShown -> {
                state {
                    copy(
                        surveyScreen = SurveyScreen.DoNothing,
                    )
                }
            }

            HubEvent.Ui.OnScrollStart -> {
                commands {
                    +HubCommand.Analytics.LogScrollStart
                }
            }

            HubEvent.Ui.OnScrollEnd -> {
                commands {
                    +HubCommand.Analytics.LogScrollEnd
                }
            }

            // LogHubDisplayed and ShowSurvey are also emitted after InitialDataLoaded, so one
            // visit can send them twice.
            HubEvent.Ui.OnScreenShow -> {
                commands {
                    +HubCommand.Analytics.LogHubDisplayed
                    +HubCommand.ShowSurvey
                }
            }

            is HubEvent.Ui.OnBenefitDrawerError -> {
                // Only acts when drawers are pending: it re-sets the same params in a new instance
                // and turns confetti off. Otherwise state is left unchanged.
                val currentCelebrationNavigation = state.celebrationNavigation
                        as? CelebrationNavigation.ShowCelebrationDrawer
                if (currentCelebrationNavigation != null) {
                    state {
                        copy(
                            celebrationNavigation = CelebrationNavigation.ShowCelebrationDrawer(
                                params = currentCelebrationNavigation.params,
                            ),
                            triggerConfettiAnimation = false,
                        )
                    }
                }
            }

            is HubEvent.Ui.ShowConfettiAnimation -> {
                state {
                    copy(
                        triggerConfettiAnimation = true,
                    )
                }
            }
        }
    }

    // Rebuilds the step list, changing only OneOffReward steps whose milestoneId matches. With no
    // match, every step is kept as is.
    private fun updateStepAnimation(
        currentScreenModel: HubUiModel.Content,
        milestoneId: MilestoneId,
        isAnimated: Boolean = false,
    ): HubUiModel.Content {
        return currentScreenModel.copy(
            steps = currentScreenModel.steps.map { stepUiModel ->
                if (stepUiModel is StepUiModel.OneOffReward && stepUiModel.milestoneId == milestoneId) {
                    stepUiModel.copy(
                        icon = animatedIconUiMapper.apply(stepUiModel.icon),
                        isAnimated = isAnimated,
                    )
                } else {
                    stepUiModel
                }
            },
        )
    }

    // Changes only the CTA's isFetching flag. The error texts stay so the error view remains
    // visible while retrying.
    private fun HubState.updateRetryState(
        error: HubUiModel.Error,
    ): HubState {
        return copy(
            screenModel = error.copy(
                errorUiModel = error.errorUiModel.copy(
                    cta = error.errorUiModel.cta.copy(
                        isFetching = true,
                    ),
                ),
            ),
        )
    }

    // Handles results posted back by command handlers rather than user input.
    override fun Result.internal(event: HubEvent.Internal) {
        when (event) {
            is HubEvent.Internal.InitialDataLoaded -> {
                // Replaces any previous content or error model wholesale, which also ends the
                // retry's fetching state.
                state {
                    copy(
                        screenModel = event.screenModel,
                    )
                }
                // GetCelebrationDrawersData is issued only once content exists, because dismissing
                // a drawer later casts screenModel to Content.
                commands {
                    +HubCommand.GetCelebrationDrawersData
                    +HubCommand.Analytics.LogHubDisplayed
                    +HubCommand.ShowSurvey
                }
            }

            is HubEvent.Internal.ShowBenefitsDrawer -> {
                // Stays set until the UI sends OnBenefitDrawerShow.
                state {
                    copy(
                        benefitsDrawerNavigation = BenefitDrawerNavigation.Show(
                            rewardDrawerHeader = event.headerUiModel,
                            listOfBenefitsInfo = event.listOfBenefits,
                        ),
                    )
                }
            }

            is HubEvent.Internal.FullScreenCelebration -> {
                // Overwrites any pending drawer list; OnFullScreenCelebration later clears it and
                // reloads.
                state {
                    copy(
                        celebrationNavigation = CelebrationNavigation.FullScreenCelebration(
                            show = event.show,
                        ),
                    )
                }
            }

            is HubEvent.Internal.ShowCelebrationDrawer -> {
                // Replaces the whole pending list; OnCelebrationDrawerDismiss then removes entries
                // one by one.
                state {
                    copy(
                        celebrationNavigation = CelebrationNavigation.ShowCelebrationDrawer(
                            params = event.drawerInfoParams,
                        ),
                    )
                }
            }

            is HubEvent.Internal.InitialDataLoadedError -> {
                // OnRetryClick relies on this Error model being in state.
                state {
                    copy(
                        screenModel = event.errorUiModel,
                    )
                }
            }

            is HubEvent.Internal.ShowSurvey -> {
                // Stays set until the UI sends OnSurveyShown, which resets it to DoNothing.
                state {
                    copy(
                        surveyScreen = event.params,
                    )
                }
            }
        }
    }
}
