/*
 * Reduces the wallet top-up drawer's UI and internal events into a new drawer state plus commands,
 * in the style of a TEA reducer. Init switches to a loading destination and requests data.
 * Internal events then carry loaded data or a payment outcome and move the destination to offers,
 * processing, pending, success or error. Most analytics commands are picked from a lookup keyed by
 * the current destination and the kind of interaction, with a fallback command when no entry
 * matches. Navigation is driven through the state's route field, and the terms link is the case
 * whose route is reset by a consumed event.
 */
package com.zendemex.features.topupwallet.ui.mvi

import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.features.topupwallet.navigation.destination.TopUpErrorDestination
import com.zendemex.features.topupwallet.navigation.destination.TopUpLoadingDestination
import com.zendemex.features.topupwallet.navigation.destination.TopUpOffersDestination
import com.zendemex.features.topupwallet.navigation.destination.TopUpPendingDestination
import com.zendemex.features.topupwallet.navigation.destination.TopUpProcessingDestination
import com.zendemex.features.topupwallet.navigation.destination.TopUpSuccessDestination
import com.zendemex.features.topupwallet.ui.model.SelectedPaymentModel
import com.zendemex.features.topupwallet.ui.model.TopUpOfferUiModel
import com.zendemex.features.topupwallet.ui.mvi.model.CtaButtonState
import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletCommand
import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletDrawerState
import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletEvent
import com.zendemex.navigation.compose.Destination
import com.zendemex.payment.api.domain.NativePaymentMethodScreenFeatureFlagState
import com.zendemex.route.BrowserUrl
import com.zendemex.route.ChangePaymentMethodRoute
import com.zendemex.route.NativePaymentRoute
import com.zendemex.route.Title
import com.zendemex.route.TopUpWalletRoute
import com.zendemex.route.WebBrowserRoute
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * Splits TopUpWalletEvent into Ui and Internal handlers through the two class tokens given to the
 * base reducer; the injected feature flag state only decides how the check-balance click
 * navigates.
 */
class TopUpWalletReducer(
    private val nativePaymentScreenState: NativePaymentMethodScreenFeatureFlagState,
) :
    ScreenDslReducer<TopUpWalletEvent, TopUpWalletEvent.Ui, TopUpWalletEvent.Internal, TopUpWalletDrawerState, TopUpWalletCommand>(
        TopUpWalletEvent.Ui::class,
        TopUpWalletEvent.Internal::class,
    ) {

    // Analytics events keyed by the current destination and the kind of interaction
    private val eventCreators =
        mapOf<Pair<Destination<*, *>, EventType>, () -> TopUpWalletCommand.Analytics>(
            TopUpOffersDestination to EventType.Display to {
                // Each value is a lambda producing an analytics object. Pairs with no entry, such
                // as offers with ClickCta, error with Display, or anything on the loading
                // destination, fall through to UnhandledErrorEvent in createEvent.
                TopUpWalletCommand.Analytics.OpenOffersDrawerEvent
            },
            TopUpOffersDestination to EventType.Dismiss to {
                TopUpWalletCommand.Analytics.DismissOffersDrawerEvent
            },
            TopUpPendingDestination to EventType.Dismiss to {
                TopUpWalletCommand.Analytics.DismissPendingDrawerEvent
            },
            TopUpPendingDestination to EventType.ClickCta to {
                TopUpWalletCommand.Analytics.ClickPendingCta
            },
            TopUpPendingDestination to EventType.Display to {
                TopUpWalletCommand.Analytics.OpenPendingDrawerEvent
            },
            TopUpProcessingDestination to EventType.Dismiss to {
                TopUpWalletCommand.Analytics.DismissProcessingDrawerEvent
            },
            TopUpProcessingDestination to EventType.Display to {
                TopUpWalletCommand.Analytics.OpenProcessingDrawerEvent
            },
            TopUpProcessingDestination to EventType.ClickCta to {
                TopUpWalletCommand.Analytics.ClickProcessingCta
            },
            TopUpErrorDestination to EventType.Dismiss to {
                TopUpWalletCommand.Analytics.DismissErrorDrawerEvent
            },
            TopUpErrorDestination to EventType.ClickCta to {
                TopUpWalletCommand.Analytics.ClickErrorCta
            },
            TopUpSuccessDestination to EventType.Display to {
                TopUpWalletCommand.Analytics.OpenSuccessDrawerEvent
            },
            TopUpSuccessDestination to EventType.Dismiss to {
                TopUpWalletCommand.Analytics.DismissSuccessDrawerEvent
            },
            TopUpSuccessDestination to EventType.ClickCta to {
                TopUpWalletCommand.Analytics.ClickSuccessCta
            },
        )

    override fun Result.ui(
        event: TopUpWalletEvent.Ui,
    ) {
        when (event) {
            is TopUpWalletEvent.Ui.Init -> {
                // entryPoint is kept here because handleNativePayment and handleWebView later
                // branch on it when the check-balance CTA is pressed.
                state {
                    copy(
                        destination = TopUpLoadingDestination,
                        entryPoint = event.entryPoint,
                    )
                }
                commands {
                    +TopUpWalletCommand.LoadInitialData()
                }
            }

            is TopUpWalletEvent.Ui.OnOfferClick -> {
                state {
                    // Rebuilds the offer list so that only offers equal to event.selectedOffer are
                    // flagged. For example, clicking the second of three offers yields flags
                    // false, true, false. If the clicked offer matches nothing in the list, every
                    // flag becomes false while the CTA is still enabled.
                    copy(
                        topUpOffersDrawerUiModel = topUpOffersDrawerUiModel.copy(
                            offerList = topUpOffersDrawerUiModel.offerList.map { offer ->
                                offer.copy(isSelected = offer == event.selectedOffer)
                            },
                            ctaButtonState = CtaButtonState.ENABLED,
                        ),
                    )
                }
                commands {
                    +TopUpWalletCommand.Analytics.SelectTopUpOfferEvent(
                        discountPercentage = event.selectedOffer.discountPercentage,
                        originalPrice = event.selectedOffer.originalPrice,
                    )
                }
            }

            is TopUpWalletEvent.Ui.OnTopUpNowButtonClick -> {
                // The CTA shows LOADING while ApplyTopUpOption runs; later steps replace the whole
                // destination rather than resetting this button.
                state {
                    copy(
                        topUpOffersDrawerUiModel = topUpOffersDrawerUiModel.copy(
                            ctaButtonState = CtaButtonState.LOADING,
                        ),
                    )
                }
                commands {
                    +TopUpWalletCommand.ApplyTopUpOption(
                        optionId = getSelectedOptionId(state.topUpOffersDrawerUiModel.offerList),
                        selectedPaymentModel = state.selectedPaymentModel,
                    )
                    +TopUpWalletCommand.Analytics.ClickTopUpOfferCta(
                        discountPercentage = event.selectedOffer.discountPercentage,
                        originalPrice = event.selectedOffer.originalPrice,
                    )
                }
            }

            TopUpWalletEvent.Ui.OnCheckBalanceClick -> {
                // With the native payment screen flag on, routing depends on the entry point;
                // otherwise a change-payment-method web workflow is opened.
                if (nativePaymentScreenState.isEnabled()) handleNativePayment(
                    this,
                    state,
                ) else {
                    handleWebView(this, state)
                }
                // The analytics event depends on the destination in state. For example, pending
                // maps to ClickPendingCta, while offers has no ClickCta entry and yields
                // UnhandledErrorEvent.
                commands {
                    +createEvent(state, EventType.ClickCta)
                }
            }

            TopUpWalletEvent.Ui.OnDismissButtonClick -> {
                // Dismissing is expressed only as the isDismissed flag; the ClickCta analytics
                // event is still resolved from the destination.
                state { copy(isDismissed = true) }
                commands {
                    +createEvent(state, EventType.ClickCta)
                }
            }

            TopUpWalletEvent.Ui.OnDismissDrawer -> {
                // Closing the drawer changes no state and only reports a Dismiss event for the
                // current destination.
                commands {
                    +createEvent(state, EventType.Dismiss)
                }
            }

            TopUpWalletEvent.Ui.OnProcessingContinueClick -> {
                // Requests data again with isInProcessingState set, so the loader is asked for the
                // processing variant instead of the plain initial load.
                commands {
                    +TopUpWalletCommand.LoadInitialData(
                        isInProcessingState = true,
                    )
                    +createEvent(state, EventType.ClickCta)
                }
            }

            TopUpWalletEvent.Ui.OnTermsAndConditionClick -> {
                state {
                    copy(
                        route = WebBrowserRoute(
                            BrowserUrl.HostLess(this@ui.state.termsAndConditionUrl),
                            Title.Localised("Terms and Conditions"),
                        ),
                    )
                }
            }

            TopUpWalletEvent.Ui.OnTermsAndConditionUrlConsumed -> {
                // Clearing the route after the screen reports the link was handled stops the same
                // WebBrowserRoute from staying in state.
                state { copy(route = null) }
            }
        }
    }

    override fun Result.internal(
        event: TopUpWalletEvent.Internal,
    ) {
        when (event) {
            is TopUpWalletEvent.Internal.InitialDataLoaded -> {
                // Moves to the offers drawer and stores the offers model, terms URL and current
                // payment model, which OnTopUpNowButtonClick later sends with ApplyTopUpOption.
                state {
                    copy(
                        destination = TopUpOffersDestination,
                        topUpOffersDrawerUiModel = event.uiModel,
                        termsAndConditionUrl = event.termsAndConditionsUrl,
                        selectedPaymentModel = event.selectedPaymentModel,
                    )
                }
                commands {
                    +createEvent(state, EventType.Display)
                }
            }

            is TopUpWalletEvent.Internal.InitialProcessingDataLoaded -> {
                // Moves to the processing drawer; the commands below then resolve a Display event
                // for the destination that state holds at that point.
                state {
                    copy(
                        destination = TopUpProcessingDestination,
                        processingUiModel = event.processingUiModel,
                    )
                }
                commands {
                    +createEvent(state, EventType.Display)
                }
            }

            is TopUpWalletEvent.Internal.ShowError -> {
                // An error resets the chosen payment to SelectedPaymentModel.EMPTY. Its analytics
                // command is built directly with the error reason instead of going through the
                // lookup, which has no error Display entry.
                state {
                    copy(
                        destination = TopUpErrorDestination,
                        topUpErrorUiModel = event.topUpErrorUiModel,
                        selectedPaymentModel = SelectedPaymentModel.EMPTY,
                    )
                }
                commands {
                    +TopUpWalletCommand.Analytics.OpenErrorDrawerEvent(
                        error = event.errorReason,
                    )
                }
            }

            is TopUpWalletEvent.Internal.ShowPending -> {
                // A pending outcome also resets the payment selection to EMPTY and shows the
                // pending drawer.
                state {
                    copy(
                        destination = TopUpPendingDestination,
                        topUpPendingUiModel = event.topUpPendingUiModel,
                        selectedPaymentModel = SelectedPaymentModel.EMPTY,
                    )
                }
                commands {
                    +createEvent(state, EventType.Display)
                }
            }

            is TopUpWalletEvent.Internal.ShowSuccess -> {
                // A success outcome also resets the payment selection to EMPTY and shows the
                // success drawer.
                state {
                    copy(
                        destination = TopUpSuccessDestination,
                        topUpSuccessUiModel = event.topUpSuccessUiModel,
                        selectedPaymentModel = SelectedPaymentModel.EMPTY,
                    )
                }
                commands {
                    +createEvent(state, EventType.Display)
                }
            }
        }
    }

    /**
     * When the flow was entered from the native payment methods screen, the drawer is dismissed
     * instead of routing back to that screen. Any other entry point opens NativePaymentRoute.
     */
    private fun handleNativePayment(
        result: Result,
        state: TopUpWalletDrawerState,
    ) {
        result.state {
            if (state.entryPoint != TopUpWalletRoute.EntryPoint.NATIVE_PAYMENT_METHODS) {
                copy(route = NativePaymentRoute)
            } else {
                copy(isDismissed = true)
            }
        }
    }

    private fun handleWebView(
        result: Result,
        state: TopUpWalletDrawerState,
    ) {
        // Only the PAYMENT_METHODS entry point selects RELOAD, and every other entry point selects
        // TOP_UP_CHECK_BALANCE. The enum's value is what the route carries.
        val workflow = when (state.entryPoint) {
            TopUpWalletRoute.EntryPoint.PAYMENT_METHODS -> ChangePaymentMethodWorkflow.RELOAD
            else -> ChangePaymentMethodWorkflow.TOP_UP_CHECK_BALANCE
        }
        result.state {
            copy(
                route = ChangePaymentMethodRoute.ChangePaymentMethodForWorkflow(
                    workflow = workflow.value,
                ),
            )
        }
    }

    /**
     * If several offers are flagged, the first in list order wins; with none flagged, the result
     * is an empty string.
     */
    private fun getSelectedOptionId(offersList: List<TopUpOfferUiModel>): String =
        offersList.firstOrNull { it.isSelected }?.id.orEmpty()

    /**
     * Looks up the destination and type pair and invokes the stored lambda. For example, the
     * loading destination with Dismiss has no entry and returns UnhandledErrorEvent.
     */
    private fun createEvent(
        state: TopUpWalletDrawerState,
        eventType: EventType,
    ): TopUpWalletCommand.Analytics = eventCreators[state.destination to eventType]?.invoke()
        ?: TopUpWalletCommand.Analytics.UnhandledErrorEvent

    /**
     * These three interaction kinds form the second half of every eventCreators key.
     */
    sealed class EventType {
        data object Display : EventType()
        data object Dismiss : EventType()
        data object ClickCta : EventType()
    }
}
