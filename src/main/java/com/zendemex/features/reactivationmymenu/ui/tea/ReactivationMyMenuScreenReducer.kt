/*
 * Reducer for the reactivation my-menu tab. UI events only emit commands, while internal events
 * update state and may emit further commands. Init or a retry emits LoadSubscription.
 * SubscriptionLoaded clears any error and requests both the plan section and the coming-up
 * recipes. ShowReactivationPlanSection and ShowRecipes then store those models in state.
 */
package com.zendemex.features.reactivationmymenu.ui.tea

import com.zendemex.core.reactivationsection.tracking.ReactivationSectionAnalyticsEvent
import com.zendemex.core.reactivationsharedui.model.ErrorUiModel
import com.zendemex.route.ReactivationWebViewRoute
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The Ui and Internal class arguments match the event types taken by the two handlers below.
 */
class ReactivationMyMenuScreenReducer : ScreenDslReducer<
    ReactivationMyMenuTabEvent,
    ReactivationMyMenuTabEvent.Ui,
    ReactivationMyMenuTabEvent.Internal,
    ReactivationMyMenuTabState,
    ReactivationMyMenuTabCommand>(
    ReactivationMyMenuTabEvent.Ui::class,
    ReactivationMyMenuTabEvent.Internal::class
) {

    override fun Result.ui(
        event: ReactivationMyMenuTabEvent.Ui
    ) {
        // Init and RetryScreenLoading share one branch, so a retry reruns the load from the
        // subscription step and leaves state unchanged.
        when (event) {
            is ReactivationMyMenuTabEvent.Ui.Init,
            ReactivationMyMenuTabEvent.Ui.RetryScreenLoading -> {
                commands {
                    +ReactivationMyMenuTabCommand.LoadSubscription
                }
            }

            is ReactivationMyMenuTabEvent.Ui.TrackScreenScroll -> {
                // Scroll tracking and analytics events change no state. They are forwarded as
                // commands that carry the event's payload.
                commands {
                    +ReactivationMyMenuTabCommand.ScrollReactivateButton(event.reactivationScroll)
                }
            }

            is ReactivationMyMenuTabEvent.Ui.TrackAnalyticsEvent -> {
                commands {
                    +ReactivationMyMenuTabCommand.Analytics(event.reactivationEvent)
                }
            }
        }
    }

    override fun Result.internal(
        event: ReactivationMyMenuTabEvent.Internal
    ) {
        when (event) {
            is ReactivationMyMenuTabEvent.Internal.ShowReactivationPlanSection -> {
                // The section model is stored first. The display analytics are then sent each time
                // this event arrives, not once per screen.
                state {
                    copy(reactivationSectionUiModel = event.reactivationSectionUiModel)
                }
                commands {
                    +ReactivationMyMenuTabCommand.Analytics(ReactivationSectionAnalyticsEvent.ReviewPlanCTADisplay)
                    +ReactivationMyMenuTabCommand.Analytics(
                        ReactivationSectionAnalyticsEvent.ReviewDetailsCTADisplayStatsig(
                            ReactivationWebViewRoute.ScreenEntryPoint.REACTIVATION_MY_MENU.label
                        )
                    )
                    // The discount banner display is tracked only when the section has a promo,
                    // and it uses that banner's voucher.
                    if (event.reactivationSectionUiModel.hasPromo()) {
                        +ReactivationMyMenuTabCommand.Analytics(
                            ReactivationSectionAnalyticsEvent.DiscountBannerDisplay(
                                event.reactivationSectionUiModel.discountBannerUiModel.voucher
                            )
                        )
                    }
                }
            }

            is ReactivationMyMenuTabEvent.Internal.ShowRecipes -> {
                state { copy(comingUpNextMenuUiModel = event.comingUpNextMenuUiModel) }
            }

            is ReactivationMyMenuTabEvent.Internal.ShowServiceError -> {
                state { copy(errorUiModel = event.errorUiModel) }
            }

            is ReactivationMyMenuTabEvent.Internal.SubscriptionLoaded -> {
                // Resetting the error to EMPTY removes an error left from an earlier failed load,
                // for example once a retry succeeds.
                state { copy(errorUiModel = ErrorUiModel.EMPTY) }
                // The plan section and the recipes are requested as two separate commands built
                // from the same subscription.
                commands {
                    +ReactivationMyMenuTabCommand.LoadReactivationPlanSection(event.subscriptionBFF)
                }
                commands {
                    +ReactivationMyMenuTabCommand.LoadComingUpRecipes(event.subscriptionBFF)
                }
            }

            is ReactivationMyMenuTabEvent.Internal.ServiceError -> {
                // ServiceError leaves state untouched and hands handling to ProcessServerError.
                // ShowServiceError is the event that sets errorUiModel.
                commands {
                    +ReactivationMyMenuTabCommand.ProcessServerError
                }
            }

            is ReactivationMyMenuTabEvent.Internal.Ignore -> Unit
        }
    }
}
