/*
 * Turns the single-week screen's events into new SingleWeekState values and SingleWeekCommand side
 * effects. User actions arrive through ui and results of commands arrive through internal, and
 * each branch copies the state, queues commands, or both. Init puts the screen in Loading and
 * starts the loads and a trace; InitialDataLoaded or InitDataLoadError later stores the result and
 * ends the trace. One-shot fields such as navigateTo, scrollTo, errorMessage and showFeedback are
 * set here and reset by the matching OnNavigationComplete, OnScrollFinished, OnMessageShown and
 * OnFeedbackShown events once the view has acted on them.
 */
package com.zendemex.single.week.ui.reducer

import com.zendemex.core.food.skippedstore.api.ui.analytics.model.WeekStatus
import com.zendemex.core.highlightunselectedweeks.domain.model.SelectMealsEventEntryPoint
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.food.analytics.Screen
import com.zendemex.route.DeliveryCheckInRoute
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.route.EditDeliverySuccessDialogRoute
import com.zendemex.route.MyRecipesRoute
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.single.week.ui.view.model.FeedbackBarUiModel
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import javax.inject.Inject

/**
 * Holds no fields of its own: every value it reads, such as weekId and subscription, comes from
 * the current state, so one instance can be injected with no arguments.
 */
class SingleWeekReducer @Inject constructor() : ScreenDslReducer<
    SingleWeekEvent,
    SingleWeekEvent.Ui,
    SingleWeekEvent.Internal,
    SingleWeekState,
    SingleWeekCommand>(
    uiEventClass = SingleWeekEvent.Ui::class,
    internalEventClass = SingleWeekEvent.Internal::class
) {

    /**
     * Handles events produced by commands rather than by the user. Most branches read weekId or
     * subscription from state, so they rely on InitialDataLoaded having stored them first.
     */
    override fun Result.internal(event: SingleWeekEvent.Internal) {
        when (event) {
            is SingleWeekEvent.Internal.NavigateTo -> {
                // Lets a command request navigation; the target stays in state until
                // OnNavigationComplete resets it to NoOp.
                state { copy(navigateTo = event.navigateTo) }
            }

            is SingleWeekEvent.Internal.InitialDataLoaded -> {
                // Stores the loaded week, subscription and screen model together, replacing the
                // Loading model that Init set.
                state {
                    copy(
                        weekId = event.weekId,
                        subscription = event.subscription,
                        uiModel = event.uiModel
                    )
                }
                // Closes the trace that Init opened with StartTrace, marking it a success;
                // InitDataLoadError closes it with success = false, so the trace ends on either
                // outcome.
                commands {
                    +SingleWeekCommand.TraceCommand.EndTrace(success = true)
                    // A deeplink action given to Init is acted on only here, after weekId and
                    // subscription are in state, because the Deeplink branches below build their
                    // routes from them. With no action, only the trace command is queued.
                    if (event.deeplinkAction != null) {
                        +SingleWeekCommand.HandleDeeplinkAction(state.uiModel, event.deeplinkAction)
                    }
                }
            }
            is SingleWeekEvent.Internal.UiModelUpdated -> {
                // Replaces only the screen model; weekId and subscription keep their loaded
                // values.
                state { copy(uiModel = event.uiModel) }
            }

            is SingleWeekEvent.Internal.UnskipFlow -> {
                // Picks the unskip path for the current week; all four cases read state.weekId or
                // navigate with it, so they expect initial data to be loaded.
                when (event) {
                    // Navigates only; no unskip command is queued on this path.
                    SingleWeekEvent.Internal.UnskipFlow.Seamless -> {
                        state { copy(navigateTo = SingleWeekState.NavigateTo.Seamless(state.weekId)) }
                    }

                    // Queues UnskipDelivery without naming a success event, unlike Undonate in ui,
                    // which passes OnUndonateSuccess.
                    SingleWeekEvent.Internal.UnskipFlow.Unskip -> {
                        commands { +SingleWeekCommand.UnskipDelivery(state.weekId) }
                    }

                    is SingleWeekEvent.Internal.UnskipFlow.ChangePayment -> {
                        // Queues the unskip and at the same time navigates to change payment with
                        // the UNPAUSE workflow; the subscription id comes from the event, not from
                        // state.
                        commands { +SingleWeekCommand.UnskipDelivery(state.weekId) }
                        state {
                            copy(
                                navigateTo = SingleWeekState.NavigateTo.ChangePayment(
                                    subscriptionId = event.subscriptionId,
                                    workflow = ChangePaymentMethodWorkflow.UNPAUSE
                                )
                            )
                        }
                    }

                    is SingleWeekEvent.Internal.UnskipFlow.HolidayRescheduling -> {
                        // Hands the week to the holiday rescheduling screen; no unskip is queued
                        // here.
                        state { copy(navigateTo = SingleWeekState.NavigateTo.HolidayRescheduling(state.weekId)) }
                    }
                }
            }
            is SingleWeekEvent.Internal.OnWalletPillTrackingInfoLoaded -> {
                // The wallet click is logged only from this branch, once its tracking info is
                // available, together with the week id from state.
                commands { +SingleWeekCommand.Analytics.SendWalletClickedEvent(state.weekId, event.trackingInfo) }
            }
            is SingleWeekEvent.Internal.OnMealChoiceStatusObtained -> {
                // Change-meals analytics go out here with the status and entry point carried by
                // the event; ChangeMeals, ViewMenu, ViewModeBanner and ExtraMealsPromoCard each
                // request this status with their own entry point.
                commands { +SingleWeekCommand.Analytics.SendChangeMealsClickedEvent(state.weekId, event.status, event.clickEntryPoint) }
            }
            is SingleWeekEvent.Internal.OnUnskipSuccess -> Unit
            is SingleWeekEvent.Internal.OnUndonateSuccess -> Unit
            is SingleWeekEvent.Internal.ServiceError -> {
                // Reports the failure and turns off the button spinner that Unskip and Undonate
                // turn on, so a failed request does not leave the button loading.
                commands {
                    +SingleWeekCommand.ProcessErrorMessage(event.throwable)
                    +SingleWeekCommand.UpdateButtonLoadingState(state.uiModel, isLoading = false)
                }
            }
            is SingleWeekEvent.Internal.NoOp -> Unit

            is SingleWeekEvent.Internal.InitDataLoadError -> {
                // Shows the error model from the event in place of Loading; weekId and
                // subscription keep whatever values they had.
                state {
                    copy(
                        uiModel = event.uiModel
                    )
                }
                // Ends the Init trace as failed; no deeplink action is handled on this path.
                commands {
                    +SingleWeekCommand.TraceCommand.EndTrace(success = false)
                }
            }

            is SingleWeekEvent.Internal.ShowErrorMessage -> {
                // Held until the view reports OnMessageShown, which clears it.
                state { copy(errorMessage = event.message) }
            }

            is SingleWeekEvent.Internal.ShowSuccessMessage -> {
                // Held until OnFeedbackShown resets it to FeedbackBarUiModel.EMPTY.
                state {
                    copy(
                        showFeedback = event.feedbackBarUiModel
                    )
                }
            }

            is SingleWeekEvent.Internal.OnCertDataLoaded -> {
                // ReportIssueButton queues LoadCertData but does not navigate; the self-report web
                // view is opened only here, from the url and title key in the event.
                state {
                    copy(
                        navigateTo = SingleWeekState.NavigateTo.IssueSelfReportWebView(
                            event.url,
                            event.titleLocalizedKey
                        )
                    )
                }
            }

            is SingleWeekEvent.Internal.Deeplink -> {
                // Each deeplink target reads weekId and subscription from state, which
                // InitialDataLoaded fills before it queues HandleDeeplinkAction.
                when (event) {
                    is SingleWeekEvent.Internal.Deeplink.ScrollToAddOns -> {
                        // Same result as the Ui ScrollToAddOns event; OnScrollFinished resets it
                        // to NoOp.
                        state { copy(scrollTo = SingleWeekState.ScrollTo.AddOns) }
                    }

                    is SingleWeekEvent.Internal.Deeplink.NavigateToWallet -> {
                        // Opens the wallet for the loaded week and subscription.
                        state {
                            copy(
                                navigateTo = SingleWeekState.NavigateTo.Wallet(state.weekId, state.subscription.id)
                            )
                        }
                    }

                    is SingleWeekEvent.Internal.Deeplink.NavigateToStore -> {
                        // Unlike the ViewModeBanner and ExtraMealsPromoCard clicks, passes the
                        // category and subcategory ids from the event.
                        state {
                            copy(
                                navigateTo = SingleWeekState.NavigateTo.BrowseByCategories(
                                    weekId = state.weekId,
                                    subscriptionId = state.subscription.id,
                                    category = event.categoryId,
                                    subcategory = event.subCategoryId
                                )
                            )
                        }
                    }

                    is SingleWeekEvent.Internal.Deeplink.NavigateToRecipe -> {
                        // Inside copy, bare subscription refers to the receiver's own field, the
                        // same subscription read as state.subscription elsewhere. Footer and
                        // source match a selected course click.
                        state {
                            copy(
                                navigateTo = SingleWeekState.NavigateTo.ProductDetails(
                                    weekId = state.weekId,
                                    recipeId = event.recipeId,
                                    recipePosition = event.recipePosition,
                                    subscriptionId = subscription.id,
                                    footerType = ProductDetailsFragmentRoute.FooterType.None,
                                    source = ProductDetailsFragmentRoute.Source.SINGLE_WEEK
                                )
                            )
                        }
                    }

                    is SingleWeekEvent.Internal.Deeplink.OpenEditDelivery -> {
                        // Goes through the same HandleEditDeliveryClick command as the
                        // EditDelivery button, but sends no click analytics.
                        commands {
                            +SingleWeekCommand.HandleEditDeliveryClick(state.weekId, state.subscription.id)
                        }
                    }
                }
            }

            is SingleWeekEvent.Internal.SingleDeliverySeenTrackingInfoLoaded -> {
                // Uses the week id inside the tracking info instead of state.weekId: Init queues
                // this load alongside LoadInitialData, so it may finish before weekId is stored.
                commands {
                    +SingleWeekCommand.Analytics.SendSingleDeliverySeenEvent(
                        weekId = event.trackingInfo.weekId,
                        info = event.trackingInfo
                    )
                }
            }
        }
    }

    /**
     * Handles user actions. Most branches read state.weekId and state.subscription and so assume
     * InitialDataLoaded has run; OrderSummary is the one branch with a fallback when weekId is
     * empty.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun Result.ui(event: SingleWeekEvent.Ui) {
        when (event) {
            is SingleWeekEvent.Ui.Init -> {
                // Shows Loading before anything is loaded; InitialDataLoaded or InitDataLoadError
                // replaces it.
                state { copy(uiModel = SingleWeekState.UiModel.Loading) }
                // Starts both loads with the event's week id and deeplink action, and opens the
                // trace that internal later closes.
                commands {
                    +SingleWeekCommand.LoadInitialData(event.weekId, event.deeplinkAction)
                    +SingleWeekCommand.LoadSingleDeliverySeenTrackingInfo(event.weekId, event.deeplinkAction)
                    +SingleWeekCommand.TraceCommand.StartTrace
                }
            }

            is SingleWeekEvent.Ui.FeedbackCardShown -> {
                // Analytics only; no state changes for the card being shown.
                commands {
                    +SingleWeekCommand.Analytics.SendOrderFeedbackCardShowEvent(state.weekId)
                }
            }

            SingleWeekEvent.Ui.OnClick.EditDelivery -> {
                // Edit delivery outcomes come back through the EditDeliveryResult branch further
                // down.
                commands {
                    +SingleWeekCommand.HandleEditDeliveryClick(state.weekId, state.subscription.id)
                    +SingleWeekCommand.Analytics.SendEditDeliveryClickedEvent(state.weekId)
                }
            }

            // ChangeMeals and ViewMenu produce identical commands, both with the MY_DELIVERIES
            // entry point; the click analytics follow in OnMealChoiceStatusObtained.
            SingleWeekEvent.Ui.OnClick.ChangeMeals -> {
                commands {
                    +SingleWeekCommand.HandleChangeMenuClick(state.weekId)
                    +SingleWeekCommand.GetMealChoiceStatus(
                        weekId = state.weekId,
                        subscriptionId = state.subscription.id,
                        clickEntryPoint = SelectMealsEventEntryPoint.MY_DELIVERIES
                    )
                }
            }

            // Same commands as ChangeMeals.
            SingleWeekEvent.Ui.OnClick.ViewMenu -> {
                commands {
                    +SingleWeekCommand.HandleChangeMenuClick(state.weekId)
                    +SingleWeekCommand.GetMealChoiceStatus(
                        weekId = state.weekId,
                        subscriptionId = state.subscription.id,
                        clickEntryPoint = SelectMealsEventEntryPoint.MY_DELIVERIES
                    )
                }
            }

            is SingleWeekEvent.Ui.OnClick.OrderSummary -> {
                // If state.weekId is still empty, for example before initial data is loaded, the
                // week id carried by the click is used instead; the analytics event takes
                // state.weekId as it stands.
                commands {
                    +SingleWeekCommand.HandleOrderSummaryClick(
                        weekId = state.weekId.ifEmpty { event.weekId }
                    )
                    +SingleWeekCommand.Analytics.SendOrderSummaryClickedEvent(state.weekId)
                }
            }

            SingleWeekEvent.Ui.OnClick.OrderSummaryInfo -> {
                commands {
                    +SingleWeekCommand.HandleOrderSummaryInfoClick(state.weekId)
                    +SingleWeekCommand.Analytics.SendOrderSummaryInfoClickedEvent(state.weekId)
                }
            }

            is SingleWeekEvent.Ui.OnClick.UltimateUnpause -> {
                // Both dates come from the click event; only weekId is read from state.
                state {
                    copy(
                        navigateTo = SingleWeekState.NavigateTo.UltimateUnpause(
                            weekId = state.weekId,
                            currentDeliveryDate = event.deliveryDate,
                            firstAvailableDeliveryDate = event.firstAvailableDeliveryDate
                        )
                    )
                }
                commands { +SingleWeekCommand.Analytics.SendUltimateUnpauseClickedEvent(state.weekId) }
            }

            SingleWeekEvent.Ui.OnClick.WalletPill -> {
                // Requests tracking info instead of sending analytics directly; the wallet event
                // is sent once OnWalletPillTrackingInfoLoaded arrives.
                commands {
                    +SingleWeekCommand.LoadWalletPillTrackingInfo(state.weekId, state.subscription.id)
                    +SingleWeekCommand.HandleWalletPillClick(state.weekId)
                }
            }

            SingleWeekEvent.Ui.OnClick.Unskip -> {
                // Sets the button to loading; in this reducer only ServiceError switches it back,
                // since OnUnskipSuccess does nothing here.
                commands {
                    +SingleWeekCommand.HandleUnskipDeliveryClick(state.weekId)
                    +SingleWeekCommand.UpdateButtonLoadingState(state.uiModel, isLoading = true)
                    +SingleWeekCommand.Analytics.SendUnskipClickedEvent(state.weekId)
                }
            }

            is SingleWeekEvent.Ui.OnClick.SelectedCourse -> {
                // Analytics and navigation both use the recipe id from the clicked model; the
                // position goes only to the details route.
                commands {
                    +SingleWeekCommand.Analytics.SendSelectedCourseClickedEvent(
                        weekId = state.weekId,
                        subscriptionId = state.subscription.id,
                        selectedRecipeId = event.selectedRecipeUiModel.recipeId
                    )
                }
                state {
                    copy(
                        navigateTo = SingleWeekState.NavigateTo.ProductDetails(
                            weekId = state.weekId,
                            recipeId = event.selectedRecipeUiModel.recipeId,
                            recipePosition = event.selectedRecipeUiModel.recipePosition,
                            subscriptionId = subscription.id,
                            footerType = ProductDetailsFragmentRoute.FooterType.None,
                            source = ProductDetailsFragmentRoute.Source.SINGLE_WEEK
                        )
                    )
                }
            }

            is SingleWeekEvent.Ui.OnClick.MarketItem -> {
                // Market items open the same product details screen as recipes, with the item id
                // as recipeId and its position as recipePosition.
                commands {
                    +SingleWeekCommand.Analytics.SendAddonsClickedEvent(
                        weekId = state.weekId,
                        subscriptionId = state.subscription.id,
                        recipeId = event.marketItemUiModel.id,
                    )
                }
                state {
                    copy(
                        navigateTo = SingleWeekState.NavigateTo.ProductDetails(
                            weekId = state.weekId,
                            recipeId = event.marketItemUiModel.id,
                            recipePosition = event.marketItemUiModel.position,
                            subscriptionId = state.subscription.id,
                            footerType = ProductDetailsFragmentRoute.FooterType.None,
                            source = ProductDetailsFragmentRoute.Source.SINGLE_WEEK
                        )
                    )
                }
            }

            is SingleWeekEvent.Ui.OnClick.ViewModeBanner -> {
                // Opens browse-by-categories with no category, and asks for meal-choice status
                // with the BROWSE_MORE entry point so change-meals analytics can follow.
                commands {
                    +SingleWeekCommand.GetMealChoiceStatus(
                        weekId = state.weekId,
                        subscriptionId = state.subscription.id,
                        clickEntryPoint = SelectMealsEventEntryPoint.BROWSE_MORE
                    )
                    +SingleWeekCommand.Analytics.SendViewModeBannerClickedEvent(
                        weekId = state.weekId,
                        subscriptionId = state.subscription.id
                    )
                }
                state {
                    copy(
                        navigateTo = SingleWeekState.NavigateTo.BrowseByCategories(
                            state.weekId,
                            state.subscription.id
                        )
                    )
                }
            }

            is SingleWeekEvent.Ui.OnClick.ExtraMealsPromoCard -> {
                // Same navigation as ViewModeBanner, but with the ADD_EXTRA_MEALS entry point and
                // no banner click event.
                commands {
                    +SingleWeekCommand.GetMealChoiceStatus(
                        weekId = state.weekId,
                        subscriptionId = state.subscription.id,
                        clickEntryPoint = SelectMealsEventEntryPoint.ADD_EXTRA_MEALS
                    )
                }
                state {
                    copy(
                        navigateTo = SingleWeekState.NavigateTo.BrowseByCategories(
                            state.weekId,
                            state.subscription.id
                        )
                    )
                }
            }

            // Only queues the close command and changes no state.
            SingleWeekEvent.Ui.OnClick.CloseExtraMeals -> {
                commands {
                    +SingleWeekCommand.HandleExtraMealsPromoCardCloseClick
                }
            }

            is SingleWeekEvent.Ui.OnClick.MarketCTA -> {
                // Logs the CTA and an add-ons view for an Active week before handling the click;
                // MarketCard and SkippedCTA end with the same HandleMarketCardClick.
                commands {
                    +SingleWeekCommand.Analytics.SendMarketCTAClickedEvent(state.weekId, state.subscription.id)
                    +SingleWeekCommand.DelegatedAnalytics.SendSkippedStoreViewAddOnsEvent(
                        state.weekId,
                        weekStatus = WeekStatus.Active
                    )
                    +SingleWeekCommand.HandleMarketCardClick(
                        state.weekId,
                        state.subscription.id
                    )
                }
            }

            is SingleWeekEvent.Ui.OnClick.MarketCard -> {
                // Same click handling as MarketCTA, with only the card click event logged.
                commands {
                    +SingleWeekCommand.Analytics.SendMarketCardClickedEvent(state.weekId, state.subscription.id)
                    +SingleWeekCommand.HandleMarketCardClick(
                        state.weekId,
                        state.subscription.id
                    )
                }
            }

            is SingleWeekEvent.Ui.OnClick.SkippedCTA -> {
                // Logs the add-ons view as Paused, unlike MarketCTA's Active, and also reports the
                // skipped store display on the EDIT_MARKET_SELECTION screen.
                commands {
                    +SingleWeekCommand.DelegatedAnalytics.SendSkippedStoreViewAddOnsEvent(
                        state.weekId,
                        weekStatus = WeekStatus.Paused
                    )
                    +SingleWeekCommand.DelegatedAnalytics.SendDisplaySkippedStoreEvent(
                        state.weekId,
                        state.subscription.id,
                        Screen.EDIT_MARKET_SELECTION
                    )
                    +SingleWeekCommand.HandleMarketCardClick(
                        weekId = state.weekId,
                        subscriptionId = state.subscription.id
                    )
                }
            }

            // Navigation only; no analytics are sent for this click.
            SingleWeekEvent.Ui.OnClick.TrackDelivery -> {
                state {
                    copy(
                        navigateTo = SingleWeekState.NavigateTo.TrackDelivery(state.weekId, state.subscription.id)
                    )
                }
            }

            // Passes false to DismissFeedbackCard, as the negative answer does; only the positive
            // answer passes true.
            SingleWeekEvent.Ui.OnClick.CloseOrderRatingClick -> {
                commands {
                    +SingleWeekCommand.DismissFeedbackCard(state.weekId, false)
                    +SingleWeekCommand.Analytics.SendOrderFeedbackCardCloseEvent(state.weekId)
                }

            }

            // Dismisses with true and records a Positive answer; no navigation follows.
            SingleWeekEvent.Ui.OnClick.PositiveOrderRatingClick -> {
                commands {
                    +SingleWeekCommand.DismissFeedbackCard(state.weekId, true)
                    +SingleWeekCommand.Analytics.SendOrderFeedbackAnswerEvent(
                        state.weekId,
                        SingleWeekCommand.Analytics.SendOrderFeedbackAnswerEvent.Answer.Positive
                    )
                }
            }

            is SingleWeekEvent.Ui.OnClick.NegativeOrderRatingClick -> {
                // Besides recording a Negative answer, opens delivery check-in from MY_MENU with
                // the event's delivered date as its timestamp.
                commands {
                    +SingleWeekCommand.DismissFeedbackCard(state.weekId, false)
                    +SingleWeekCommand.Analytics.SendOrderFeedbackAnswerEvent(
                        state.weekId,
                        SingleWeekCommand.Analytics.SendOrderFeedbackAnswerEvent.Answer.Negative
                    )
                }
                state {
                    copy(
                        navigateTo = SingleWeekState.NavigateTo.DelegatedRoute(
                            DeliveryCheckInRoute(
                                state.weekId,
                                deliveryCheckInAccessFlow = DeliveryCheckInRoute.DeliveryCheckInAccessFlow.MY_MENU,
                                timestamp = event.deliveredDate
                            )
                        )
                    )
                }

            }

            is SingleWeekEvent.Ui.OnClick.NeedHelpButtonClick -> {
                // Opens the same check-in route as a negative rating, but without dismissing the
                // feedback card.
                commands {
                    +SingleWeekCommand.Analytics.SendNeedHelpClickEvent(state.weekId)
                }
                state {
                    copy(
                        navigateTo = SingleWeekState.NavigateTo.DelegatedRoute(
                            DeliveryCheckInRoute(
                                state.weekId,
                                deliveryCheckInAccessFlow = DeliveryCheckInRoute.DeliveryCheckInAccessFlow.MY_MENU,
                                timestamp = event.deliveredDate
                            )
                        )
                    )
                }

            }

            is SingleWeekEvent.Ui.OnClick.RateMyRecipesClick -> {
                // MyRecipesRoute takes no arguments, so only the analytics event carries the week
                // id.
                commands {
                    +SingleWeekCommand.Analytics.SendRateMyRecipesClickEvent(state.weekId)
                }
                state {
                    copy(
                        navigateTo = SingleWeekState.NavigateTo.DelegatedRoute(MyRecipesRoute)
                    )
                }
            }
            SingleWeekEvent.Ui.OnClick.Undonate -> {
                // Reuses UnskipDelivery but names OnUndonateSuccess as the success event, so a
                // completed undonate arrives as a different event from a completed unskip;
                // internal ignores both.
                commands {
                    +SingleWeekCommand.UnskipDelivery(
                        weekId = state.weekId,
                        onSuccessEvent = SingleWeekEvent.Internal.OnUndonateSuccess
                    )
                    +SingleWeekCommand.UpdateButtonLoadingState(state.uiModel, isLoading = true)
                    +SingleWeekCommand.Analytics.SendUndonateClickedEvent(state.weekId)
                }
            }
            is SingleWeekEvent.Ui.OnClick.RecipeCard -> {
                // Cook-it cards open product details with the Cooking footer and COOK_IT source,
                // unlike the SINGLE_WEEK paths above.
                state {
                    copy(
                        navigateTo = SingleWeekState.NavigateTo.ProductDetails(
                            weekId = state.weekId,
                            recipeId = event.cookItRecipeUiModel.id,
                            recipePosition = event.cookItRecipeUiModel.recipePosition,
                            subscriptionId = state.subscription.id,
                            footerType = ProductDetailsFragmentRoute.FooterType.Cooking,
                            source = ProductDetailsFragmentRoute.Source.COOK_IT
                        )
                    )
                }
            }
            is SingleWeekEvent.Ui.OnClick.CookItButton -> {
                // Logs the click with the recipe id and position, then opens the cooking steps
                // using the title from the card model.
                commands {
                    +SingleWeekCommand.Analytics.SendCookItButtonClickEvent(
                        weekId = state.weekId,
                        recipeId = event.cookItRecipeUiModel.id,
                        recipePosition = event.cookItRecipeUiModel.recipePosition
                    )
                }
                state {
                    copy(
                        navigateTo = SingleWeekState.NavigateTo.RecipeCookingSteps(
                            recipeId = event.cookItRecipeUiModel.id,
                            recipeTitle = event.cookItRecipeUiModel.recipeCardUiModel.title,
                            weekId = state.weekId,
                            subscriptionId = state.subscription.id
                        )
                    )
                }
            }
            is SingleWeekEvent.Ui.OnClick.ReportIssueButton -> {
                // Only requests certificate data; the self-report web view opens from
                // OnCertDataLoaded.
                commands {
                    +SingleWeekCommand.Analytics.SendReportIssueButtonClickEvent(
                        weekId = state.weekId,
                        recipeId = event.cookItRecipeUiModel.id,
                        recipePosition = event.cookItRecipeUiModel.recipePosition
                    )
                    +SingleWeekCommand.LoadCertData(state.weekId)
                }
            }
            is SingleWeekEvent.Ui.BrowseResult -> {
                // Returning from browsing queues the post-selection work for the loaded week and
                // subscription; the result itself is not inspected.
                commands {
                    +SingleWeekCommand.HandlePostMealSelectionActions(state.weekId, state.subscription.id)
                }
            }
            is SingleWeekEvent.Ui.EditDeliveryResult -> {
                // Cancelled and ChooseMeals need no action here; every other outcome queues
                // exactly one command.
                when (val result = event.result) {
                    is EditDeliveryRoute.EditDeliveryResult.Cancelled,
                    is EditDeliveryRoute.EditDeliveryResult.ChooseMeals -> Unit
                    is EditDeliveryRoute.EditDeliveryResult.DeliverySkipped -> {
                        commands {
                            // Reads the subscription once for the id and product family handle
                            // that the survey takes.
                            val subscription = state.subscription
                            +SingleWeekCommand.ShowPauseSurvey(
                                state.weekId,
                                subscription.id,
                                subscription.productType.family.handle
                            )
                        }
                    }

                    is EditDeliveryRoute.EditDeliveryResult.DeliveryResized -> {
                        // Resize and donation share one command, told apart by the dialog type.
                        commands {
                            +SingleWeekCommand.HandleDeliveryResizedOrDonate(
                                weekId = state.weekId,
                                type = EditDeliverySuccessDialogRoute.Type.RESIZED
                            )
                        }
                    }

                    is EditDeliveryRoute.EditDeliveryResult.DeliveryDonated -> {
                        commands {
                            +SingleWeekCommand.HandleDeliveryResizedOrDonate(
                                weekId = state.weekId,
                                type = EditDeliverySuccessDialogRoute.Type.DONATED
                            )
                        }
                    }

                    is EditDeliveryRoute.EditDeliveryResult.DeliveryRescheduled -> {
                        // Passes on the success message from the result; no week id is needed.
                        commands { +SingleWeekCommand.HandleDeliveryReschedule(message = result.successMessage) }
                    }
                }
            }
            is SingleWeekEvent.Ui.OnClick.Nutrition -> {
                // Recipe id and name come from the click; week and subscription come from state.
                state {
                    copy(
                        navigateTo = SingleWeekState.NavigateTo.NutritionCard(
                            recipeId = event.recipeId,
                            recipeName = event.recipeName,
                            weekId = state.weekId,
                            subscriptionId = state.subscription.id
                        )
                    )
                }
            }
            SingleWeekEvent.Ui.OnMessageShown -> {
                // Clears the error set by ShowErrorMessage once the view has shown it.
                state { copy(errorMessage = "") }
            }
            SingleWeekEvent.Ui.OnFeedbackShown -> {
                // Resets the feedback bar set by ShowSuccessMessage.
                state { copy(showFeedback = FeedbackBarUiModel.EMPTY) }
            }
            SingleWeekEvent.Ui.OnNavigationComplete -> {
                // Consumes the pending navigation; without this, navigateTo would keep its last
                // target in state.
                state { copy(navigateTo = SingleWeekState.NavigateTo.NoOp) }
            }
            is SingleWeekEvent.Ui.OnScrollFinished -> {
                // Resets the scroll request set by ScrollToAddOns or by the ScrollToAddOns
                // deeplink.
                state { copy(scrollTo = SingleWeekState.ScrollTo.NoOp) }
            }
            is SingleWeekEvent.Ui.ScrollToAddOns -> {
                // Same effect as the ScrollToAddOns deeplink in internal.
                state { copy(scrollTo = SingleWeekState.ScrollTo.AddOns) }
            }
        }
    }
}
