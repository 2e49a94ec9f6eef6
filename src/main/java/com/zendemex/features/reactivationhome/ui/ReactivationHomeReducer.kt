/*
 * Turns screen events into state updates and commands for the reactivation home screen. UI events
 * only emit commands and never touch state. Internal events each write one section field of
 * ReactivationHomeScreenState through copy, and some also emit more commands. InitialDataLoaded
 * starts six section loads. The matching Show* events later fill in the fields one at a time, so
 * sections can appear in any order. Errors take two steps: ServiceError only emits
 * ProcessServerError, and ShowServiceError is what finally sets errorUiModel.
 */
package com.zendemex.features.reactivationhome.ui

import com.zendemex.core.reactivationsection.tracking.ReactivationSectionAnalyticsEvent
import com.zendemex.core.reactivationsection.ui.model.ReactivationSectionUiModel
import com.zendemex.core.reactivationsharedui.model.ErrorUiModel
import com.zendemex.domain.reactivation.tracking.ReactivationCommonAnalyticsEvent
import com.zendemex.features.reactivationhome.ui.model.ReactivationHomeCommand
import com.zendemex.features.reactivationhome.ui.model.ReactivationHomeEvent
import com.zendemex.features.reactivationhome.ui.model.uimodels.ReactivationHomeScreenState
import com.zendemex.route.ReactivationWebViewRoute
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The Ui and Internal class tokens passed to the base reducer match the two handlers below,
 * Result.ui and Result.internal.
 */
class ReactivationHomeReducer : ScreenDslReducer<ReactivationHomeEvent, ReactivationHomeEvent.Ui, ReactivationHomeEvent.Internal, ReactivationHomeScreenState, ReactivationHomeCommand>(
    ReactivationHomeEvent.Ui::class,
    ReactivationHomeEvent.Internal::class
) {

    /**
     * Because every branch uses copy, it changes only its own field and keeps the sections already
     * loaded.
     */
    override fun Result.internal(event: ReactivationHomeEvent.Internal) {
        when (event) {
            is ReactivationHomeEvent.Internal.InitialDataLoaded -> {
                state {
                    // Resets any errorUiModel left by an earlier ShowServiceError, so fresh data
                    // does not appear under a stale error.
                    copy(errorUiModel = ErrorUiModel.EMPTY)
                }
                // Each of the six commands blocks adds one load, emitted in block order. Four of
                // them are fed from event.subscriptionBFF or event.configuration. The banners load
                // needs both the configured banner list and the subscription id.
                commands {
                    +ReactivationHomeCommand.LoadGreetingsData
                }
                commands {
                    +ReactivationHomeCommand.LoadReactivationPlanSection(event.subscriptionBFF)
                }
                commands {
                    +ReactivationHomeCommand.LoadTipItems(event.configuration.tips)
                }
                commands {
                    +ReactivationHomeCommand.LoadDeliveriesSection(event.subscriptionBFF)
                }
                commands {
                    +ReactivationHomeCommand.LoadBannersData(event.configuration.bannerList, event.subscriptionBFF.id)
                }
                commands {
                    +ReactivationHomeCommand.LoadCookBook
                }
            }

            is ReactivationHomeEvent.Internal.ShowGreetings -> {
                state {
                    copy(greetingsUiModel = event.greetingsUiModel)
                }
            }

            is ReactivationHomeEvent.Internal.ShowReactivationSection -> {
                state {
                    copy(reactivationSectionUiModel = event.reactivationSectionUiModel)
                }
                // Three commands are added on every ShowReactivationSection: two CTA display
                // analytics events and price monitoring for the subscription. Up to two voucher
                // analytics events may follow.
                commands {
                    +ReactivationHomeCommand.Analytics(
                        ReactivationSectionAnalyticsEvent.ReviewPlanCTADisplay
                    )
                    +ReactivationHomeCommand.Analytics(
                        ReactivationSectionAnalyticsEvent.ReviewDetailsCTADisplayStatsig(
                            ReactivationWebViewRoute.ScreenEntryPoint.REACTIVATION_HOME.label
                        )
                    )
                    +ReactivationHomeCommand.TrackPriceMonitoring(event.subscriptionBFF)
                    val reactivationSectionUiModel: ReactivationSectionUiModel = event.reactivationSectionUiModel
                    // The discount banner display is tracked only when the section reports a
                    // promo, and it uses the banner's voucher.
                    if (reactivationSectionUiModel.hasPromo()) {
                        +ReactivationHomeCommand.Analytics(
                            ReactivationSectionAnalyticsEvent.DiscountBannerDisplay(
                                reactivationSectionUiModel.discountBannerUiModel.voucher
                            )
                        )
                    }
                    // ApplyVoucher is tracked only for a non-empty code that did not come from a
                    // deep link. It is tagged "on-site". For example, a typed code with
                    // isFromDeepLink false fires with its isValid flag. An empty code, or any
                    // deep-link voucher, fires nothing here.
                    if (reactivationSectionUiModel.appliedVoucher.code.isNotEmpty() &&
                        !reactivationSectionUiModel.appliedVoucher.isFromDeepLink
                    ) {
                        +ReactivationHomeCommand.Analytics(
                            ReactivationCommonAnalyticsEvent.ApplyVoucher(
                                reactivationSectionUiModel.appliedVoucher.isValid,
                                reactivationSectionUiModel.appliedVoucher.code,
                                "on-site"
                            )
                        )
                    }
                }
            }

            is ReactivationHomeEvent.Internal.ShowTips -> {
                state {
                    copy(reactivationTipsUiModel = event.reactivationTipsUiModel)
                }
            }

            is ReactivationHomeEvent.Internal.ShowDeliveriesSection -> {
                state {
                    copy(deliveriesSectionUiModel = event.deliveriesSectionUiModel)
                }
            }

            is ReactivationHomeEvent.Internal.ShowBanners -> {
                state {
                    copy(reactivationBannersSectionUiModel = event.reactivationBannersSectionUiModel)
                }
            }

            is ReactivationHomeEvent.Internal.ShowCookbook -> {
                state {
                    copy(cookbookCtaUiModel = event.cookbookCtaUiModel)
                }
            }

            is ReactivationHomeEvent.Internal.Ignore -> {}

            is ReactivationHomeEvent.Internal.ServiceError -> {
                // This branch leaves state untouched. The error only reaches errorUiModel when a
                // later ShowServiceError event arrives.
                commands {
                    +ReactivationHomeCommand.ProcessServerError
                }
            }

            is ReactivationHomeEvent.Internal.ShowServiceError -> {
                state {
                    copy(errorUiModel = event.errorUiModel)
                }
            }
        }
    }

    /**
     * No UI branch edits state. Each one maps a user or lifecycle event to exactly one command.
     */
    override fun Result.ui(event: ReactivationHomeEvent.Ui) {
        when (event) {
            is ReactivationHomeEvent.Ui.Init -> {
                commands {
                    +ReactivationHomeCommand.LoadInitialData
                }
            }

            is ReactivationHomeEvent.Ui.FireAnalyticsEvent -> {
                commands {
                    +ReactivationHomeCommand.Analytics(event.reactivationEvent)
                }
            }

            is ReactivationHomeEvent.Ui.RetryScreenLoading -> {
                // Retry emits the same LoadInitialData command as Init, so a reload follows the
                // same path as the first load.
                commands {
                    +ReactivationHomeCommand.LoadInitialData
                }
            }

            is ReactivationHomeEvent.Ui.TrackScroll -> {
                // Passes the scroll value through unchanged for the reactivate button command to
                // handle.
                commands {
                    +ReactivationHomeCommand.ScrollReactivateButton(event.reactivationScroll)
                }
            }
        }
    }
}
