/*
 * Defines the closed set of MVI intents for the home screen as one sealed class that implements
 * Intent. Top-level members such as LoadInitialData, ResumeWeek and SelectMealsClicked carry user
 * actions. Analytics groups the tracking events, and Internal groups the load, show, navigate and
 * result intents. The types only hold data; ResumeWeekLoading is the one class with hand-written
 * equality. Nesting only scopes a name: many intents written inside Internal or the outer
 * TopBanner extend HomeIntents directly, so a type check on those parents matches fewer classes
 * than their bodies list.
 */
package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.core.customerwallet.api.domain.model.BenefitsSurveyInfo
import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyHomeBannerUiModel
import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeSegment
import com.zendemex.core.reactivationfuturemenu.domain.model.HomeMenu
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.features.legacy.features.home.domain.models.HomeDeliveryModel
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeDeliveriesDelegate
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics.MyDeliveriesTrackingEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.home.config.api.model.HomeBanner
import com.zendemex.home.greetings.api.HomeGreetingsUiModel
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import com.zendemex.route.DeliveryCheckInRoute
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.route.deeplink.model.action.SingleDeliveryAction
import com.zendemex.support.mvi.Intent
import com.zendemex.support.presentation.model.UrlPresentation
import java.util.Locale

/**
 * Sealed, so a `when` that lists every leaf type compiles without an else branch, and adding a
 * leaf makes such a `when` incomplete until it handles the new type.
 */
sealed class HomeIntents : Intent {
    /**
     * Internal to the module, so even its public members, such as TopBannerInteraction, cannot be
     * named from other modules. One `is Analytics` check catches every tracking event declared in
     * this body.
     */
    internal sealed class Analytics : HomeIntents() {

        /**
         * A plain object rather than a data object, so its toString is the JVM default of class
         * name plus hash code, not the bare name; for a singleton, equality is identity either
         * way.
         */
        internal object LogOpenScreen : Analytics()

        internal sealed class FirstNonActionableWeek : Analytics() {
            /**
             * Holds the ids of all delivery dates on screen, while its two siblings each name a
             * single date.
             */
            internal data class TrackIfExists(val deliveryDateIdsOnScreen: List<String>) : FirstNonActionableWeek()
            internal data class TrackOpenWeek(val deliveryDateId: String) : FirstNonActionableWeek()
            internal data class TrackOpenRecipe(val deliveryDateId: String) : FirstNonActionableWeek()
        }

        /**
         * The parent declares deliveryDateId open and each leaf overrides it with its own
         * constructor value. Code holding only an EditDelivery can therefore read the id without
         * first matching the leaf.
         */
        internal sealed class EditDelivery(open val deliveryDateId: String) : Analytics() {
            internal data class TrackEditDeliveryButtonClickEvent(override val deliveryDateId: String) : EditDelivery(deliveryDateId)
            /**
             * Resize events also carry the new SKU, and the generated equals compares it, so two
             * resize events for the same date differ when only their SKUs differ.
             */
            internal data class TrackResizeDeliverySuccessEvent(override val deliveryDateId: String, val newSku: String) : EditDelivery(deliveryDateId)
            internal data class TrackCloseResizeConfirmationDialogEvent(override val deliveryDateId: String, val newSku: String) : EditDelivery(deliveryDateId)
            internal data class TrackDonateDeliverySuccessEvent(override val deliveryDateId: String) : EditDelivery(deliveryDateId)
            internal data class TrackPauseDeliverySuccessEvent(override val deliveryDateId: String) : EditDelivery(deliveryDateId)
            internal data class TrackRescheduleDeliveryButtonClickEvent(override val deliveryDateId: String) : EditDelivery(deliveryDateId)
            internal data class TrackCloseDonateConfirmationDialogEvent(override val deliveryDateId: String) : EditDelivery(deliveryDateId)
        }

        /**
         * Each leaf passes its weekId up as week, so both properties hold the same WeekId. Leaf
         * equality uses only weekId, because data classes compare primary-constructor properties
         * alone.
         */
        internal sealed class CustomerWalletPill(val week: WeekId) : Analytics() {
            internal data class TrackDisplay(val weekId: WeekId) : CustomerWalletPill(weekId)
            internal data class TrackClick(val weekId: WeekId) : CustomerWalletPill(weekId)
        }

        internal data object LogHomeSeen : Analytics()

        internal data object LogInboxIconClick : Analytics()

        internal data class LogMoreClick(val navigationUrl: String) : Analytics()

        internal sealed class EarlyCheckInPill : Analytics() {
            internal object TrackDisplay : EarlyCheckInPill()
            internal object TrackClose : EarlyCheckInPill()
            internal object TrackClick : EarlyCheckInPill()
        }

        /**
         * Shared by TopBannerInteraction and TrackBannerInteraction. TrackLoyaltyBanner uses its
         * own two-value Interaction enum instead, so values of the two enums are not
         * interchangeable.
         */
        internal enum class InteractionType {
            CLICK,
            DISPLAY,
            CLOSE,
        }

        /**
         * The interaction field tells click, display and close apart, so one class covers all
         * three events for the same campaign, subscription and week.
         */
        data class TopBannerInteraction(
            val campaignCategory: String,
            val campaignId: String,
            val campaignName: String,
            val subscriptionId: String,
            val weekId: String,
            val interaction: InteractionType
        ) : Analytics()

        /**
         * recipeLabel is nullable, so a recipe without a label can still be logged.
         */
        data class LogRecipeClick(
            val recipeId: String,
            val weekStatus: DeliveryStatus,
            val recipePosition: Int,
            val recipeName: String,
            val weekId: String,
            val recipeLabel: String?
        ) : Analytics()

        data class TrackAddRecipeClick(
            val weekId: String,
            val deliveryStatus: DeliveryStatus,
            val isMealsPreSelected: Boolean
        ) : Analytics()

        data class LogRecipeScrolled(val weekStatus: DeliveryStatus, val percentage: Int) : Analytics()
        data class LogOpenWeekLayoutClick(
            val weekId: String,
            val weekStatus: DeliveryStatus,
        ) : Analytics()
        object LogTrackDeliveryClick : Analytics()
        data object LogRecipeShareIconClick : Analytics()
        data class LogUltimateUnpauseSelectButtonClicked(val weekId: WeekId) : Analytics()
        /**
         * Carries the whole HomeDeliveryModel rather than ids, so whether two of these intents are
         * equal depends on that model's own equals.
         */
        data class LogUltimateUnpauseDeliveryStatusIfSeen(val deliveryModel: HomeDeliveryModel): Analytics()

        /**
         * Uses the same open-id pattern as EditDelivery: every leaf overrides deliveryDateId, so
         * the parent type exposes the id directly.
         */
        sealed class ShowAllWeeksWithEditDeliveryActions(open val deliveryDateId: String) : Analytics() {
            data class TrackUnskip(override val deliveryDateId: String) : ShowAllWeeksWithEditDeliveryActions(deliveryDateId)
            data class TrackOpenEditDelivery(override val deliveryDateId: String) : ShowAllWeeksWithEditDeliveryActions(deliveryDateId)
            data class TrackSelectMeals(override val deliveryDateId: String) : ShowAllWeeksWithEditDeliveryActions(deliveryDateId)
        }
        data object TrackPastDeliveriesClick : Analytics()

        /**
         * A plain class, not a data class, so two instances holding equal pairs are still unequal
         * and print without their contents.
         */
        class TrackWeekOrder(val data: Pair<String, DeliveryStatus>) : Analytics()

        data class TrackCookMeals(val weekId: String, val deliveryStatus: DeliveryStatus) : Analytics()

        data class TrackDeliveryHeaderActionButtonClick(val weekStatus: DeliveryStatus) : Analytics()

        /**
         * Also a plain class with identity equality. areMealsPreSelected is nullable, so null is a
         * third state beside true and false.
         */
        class TrackNewWeekOrder(val weekId: String, val areMealsPreSelected: Boolean?) : Analytics()

        data class TrackNewWeekOrderCollapsedChanged(val expanded: Boolean, val weekId: String) : Analytics()

        /**
         * The nested Interaction enum has only Click and Show, with no close value, unlike
         * InteractionType.
         */
        data class TrackLoyaltyBanner(val interaction: Interaction) : Analytics() {
            enum class Interaction {
                Click,
                Show,
            }
        }

        data class TrackCrossSellingAnalytics(val type: Type, val currentHfWeek: String) : Analytics() {
            enum class Type {
                Click,
                Displayed,
            }
        }
        data class TrackRateMealsClick(val weekId: String) : Analytics()
        data class TrackRateMealsDisplayed(val weekId: String, val deliveredDate: String) : Analytics()
        data class TrackBannerInteraction(
            val campaignCategory: String,
            val campaignID: String,
            val campaignName: String,
            val type: String,
            val interaction: InteractionType,
        ) : Analytics()

        /**
         * Shares its simple name with Internal.TrackFutureWeeks, which has no session. They are
         * distinct types, so an import or an `is` check must name the one it means.
         */
        data class TrackFutureWeeks(
            val session: MyDeliveriesTrackingEvent.FutureWeeks.Session,
            val deliveryDates: List<DeliveryDate>,
        ) : Analytics()

        data class TrackHomeDeliveryCheckInButtonClicked(
            val deliveryDateId: String,
            val accessFlow: DeliveryCheckInRoute.DeliveryCheckInAccessFlow,
        ) : Analytics()
        data class TrackSkippedWeekViewMenu(val menuWeekId: String) : Analytics()
    }

    /**
     * Equality compares e, and Throwable keeps identity equality unless a subclass overrides it.
     * Two Error intents built from separate exceptions are therefore unequal even when the
     * messages match. Since e is private, only the class body can read it, though the generated
     * toString prints it.
     */
    data class Error(private val e: Throwable) : HomeIntents()

    object Ignored : HomeIntents()

    /**
     * Only the leaves that name Internal as their supertype are instances of it:
     * LoadBenefitsSurvey, ShowBenefitSurvey, ResumeWeekFailed, ResumeWeekLoading,
     * OpenHmtRescheduleFlow, OpenDemandSteeringBottomSheet, ShowSingleDelivery, ShowStoreFront and
     * SubscribeOnDeepLinks. Every other intent in this body extends HomeIntents.
     */
    sealed class Internal : HomeIntents() {
        /**
         * Intent to check if a weekly banner should be shown at [weekIndex].
         */
        data class CheckForWeeklyBanner(
            val weekIndex: Int,
            val domainModel: HomeDeliveryModel,
        ) : HomeIntents()

        /**
         * Takes no week, unlike HideEarlyCheckInPill below. The matching tracking event is the
         * separate type Analytics.EarlyCheckInPill.TrackClose.
         */
        data object CloseEarlyCheckInPill : HomeIntents()

        /**
         * The top banner intents that middlewares send: load the banners of a segment, show them,
         * dismiss them.
         */
        sealed class TopBanner : HomeIntents() {
            /**
             * These leaves do extend this TopBanner, so `is Internal.TopBanner` matches
             * LoadBanners, ShowBanners and both Dismiss cases. It is a different type from the
             * outer HomeIntents.TopBanner.
             */
            data class LoadBanners(val bannerSegment: Segment.Banner, val isSubscriptionActive: Boolean) : TopBanner()

            data class ShowBanners(val bannerSegment: Segment.Banner) : TopBanner()

            /**
             * All names no campaign and Single names one by campaignId. Both are Dismiss, so one
             * branch can handle them together.
             */
            sealed class Dismiss : TopBanner() {
                data object All : Dismiss()

                data class Single(val campaignId: String) : Dismiss()
            }
        }

        // region Utility intents
        data class LoadDeliveryStatus(val weekIndex: Int, val weekId: String) : HomeIntents()
        /**
         * Like LoadDeliveryStatus, pairs a week's index with its id. The results ShowMenu and
         * ShowDeliveryStatus carry the same weekIndex but no weekId.
         */
        data class LoadMenu(val weekIndex: Int, val weekId: String) : HomeIntents()
        /**
         * Adds a subscriptionId compared with LoadDeliveriesWeeks. Both take a list of indexes, so
         * one intent can cover several weeks; an empty list names none.
         */
        data class LoadNewDeliveriesWeeks(
            val weekIndexes: List<Int>,
            val isSubscriptionActive: Boolean,
            val subscriptionId: String,
        ) : HomeIntents()
        data class LoadHomeRafPromoBanner(
            val bannerSegment: Segment.Promotional,
            val isActive: Boolean,
            val isReactivationBannerEnabled: Boolean,
        ) : HomeIntents()
        data class LoadDeliveriesWeeks(val weekIndexes: List<Int>, val isSubscriptionActive: Boolean) : HomeIntents()
        data class LoadGuidedHomeConfiguration(val subscriptionId: String, val firstDeliveryWeekId: String) : HomeIntents()
        data class LoadGuidedHomeOnboarding(val subscriptionId: String, val firstDeliveryWeekId: String) : HomeIntents()
        data class LoadConfiguration(val subscriptionId: String, val isActive: Boolean, val subscriptionCancelledAt: String) : HomeIntents()
        /**
         * One of the few intents here that really extends Internal, as does its result,
         * ShowBenefitSurvey.
         */
        data object LoadBenefitsSurvey : Internal()
        object HideDeliveriesHeader : HomeIntents()
        /**
         * Addresses a week by its index, whereas WeekActions.Hide addresses it by weekId; the two
         * are unrelated types.
         */
        data class HideWeek(val index: Int) : HomeIntents()
        data class HideEarlyCheckInPill(val weekId: String) : HomeIntents()
        object LoadGreetings : HomeIntents()
        data class CrossSellingClicked(val url: String) : HomeIntents()

        // endregion

        // region Edit Delivery Actions
        sealed class EditDeliveryActions : HomeIntents() {

            /**
             * These leaves extend EditDeliveryActions, so one `is EditDeliveryActions` check
             * routes all five.
             */
            data class OpenEditDelivery(val weekId: String) : EditDeliveryActions()
            data class OpenRescheduleDelivery(val weekId: String) : EditDeliveryActions()
            /**
             * Has the same fields as HandleEditDeliveryResult and
             * HandlePostEditDeliverySuccessMessage. Generated equals checks the class, so the
             * three never compare equal, and handlers must match the exact type.
             */
            data class OnEditDeliveryResult(val result: EditDeliveryRoute.EditDeliveryResult, val weekId: String) : EditDeliveryActions()
            data class OnDeliveryDonateSuccessDialogClosed(val weekId: String) : EditDeliveryActions()
            data class OnDeliveryResizeSuccessDialogClosed(
                val weekId: String,
                val newSku: String
            ) : EditDeliveryActions()
        }

        // endregion

        // region Result handling intents
        data class HandleEditDeliveryResult(
            val result: EditDeliveryRoute.EditDeliveryResult,
            val weekId: String
        ) : HomeIntents()

        data class HandleDeliveryPauseSuccess(
            val weekId: String
        ) : HomeIntents()

        data class HandlePostEditDeliverySuccessMessage(
            val result: EditDeliveryRoute.EditDeliveryResult,
            val weekId: String
        ) : HomeIntents()

        // endregion
        data class ShowNewHomeDeliveries(val homeDeliveryWeeks: List<HomeDeliveryWeekUiModel>) : HomeIntents()

        data class ShowGreetings(val greetings: HomeGreetingsUiModel) : HomeIntents()

        data class ShowBenefitSurvey(val surveyInfo: BenefitsSurveyInfo) : Internal()

        data class ShowGuidedHomeOnboarding(val uiModel: GuidedHomeSegment) : HomeIntents()

        data class ShowHomeRafPromoBanner(
            val homeBanner: HomeBanner,
            val isActive: Boolean,
            val isReactivationBannerEnabled: Boolean,
        ) : HomeIntents()

        data class ShowEditDelivery(val subscriptionId: String, val weekId: String) : HomeIntents()

        /**
         * The loyalty banner segment: load it, show the loaded banner, hide it when there is none, and
         * open the loyalty programme from its click.
         */
        sealed class LoyaltyBanner : HomeIntents() {
            data object LoadBanner : LoyaltyBanner()
            /**
             * The LoyaltyBanner leaves extend LoyaltyBanner. They are separate from the top-level
             * LoyaltyBannerClick and from Analytics.TrackLoyaltyBanner.
             */
            data class ShowBanner(val uiModel: LoyaltyHomeBannerUiModel) : LoyaltyBanner()
            data object HideBanner : LoyaltyBanner()
            data class NavigateToLoyalty(val deeplink: UrlPresentation) : LoyaltyBanner()
        }

        data class NavigateToStorefront(val intent: HomeNavigationIntents) : HomeIntents()
        data object OnInboxIconClick : HomeIntents()
        data object OpenRateDeliveryScreen : HomeIntents()
        data class OpenUltimateUnpause(val deliveryDateId: String, val subscriptionId: String) : HomeIntents()

        /**
         * OpenWeek, OpenSingleWeek, RedirectDeliveryNavigation, OpenWeekOnMenu and TrackOpenWeek
         * share the same five fields. As distinct data classes they never compare equal, so
         * passing one on as another means building a new instance.
         */
        data class OpenWeek(
            val deliveryType: HomeDeliveryUiModel.DeliveryType,
            val clickSource: HomeDeliveriesDelegate.ClickSource,
            val deliveryStatus: DeliveryStatus,
            val weekId: String,
            val subscriptionId: String,
        ) : HomeIntents()

        data class OpenSingleWeek(
            val deliveryType: HomeDeliveryUiModel.DeliveryType,
            val clickSource: HomeDeliveriesDelegate.ClickSource,
            val deliveryStatus: DeliveryStatus,
            val weekId: String,
            val subscriptionId: String,
        ) : HomeIntents()

        data class RedirectDeliveryNavigation(
            val deliveryType: HomeDeliveryUiModel.DeliveryType,
            val clickSource: HomeDeliveriesDelegate.ClickSource,
            val deliveryStatus: DeliveryStatus,
            val weekId: String,
            val subscriptionId: String,
        ) : HomeIntents()

        /**
         * Three of its fields are private. The generated equals, hashCode and toString still use
         * them, but code outside the class can read only weekId and subscriptionId.
         */
        data class OpenWeekOnMenu(
            private val deliveryType: HomeDeliveryUiModel.DeliveryType,
            private val clickSource: HomeDeliveriesDelegate.ClickSource,
            private val deliveryStatus: DeliveryStatus,
            val weekId: String,
            val subscriptionId: String,
        ) : HomeIntents()

        data class ResumeWeekFailed(val weekId: String, val message: String) : Internal()

        // The public constructor sets both fields; the protected one leaves them to be assigned internally.
        class ResumeWeekLoading protected constructor() : Internal() {
            // Delegates to the protected constructor, which leaves state false and weekId
            // unassigned, and then sets both. Because state defaults to false,
            // ResumeWeekLoading("x") equals ResumeWeekLoading("x", false).
            constructor(weekId: String, state: Boolean = false) : this() {
                this.weekId = weekId
                this.state = state
            }

            // Private setters mean nothing outside the class can change either field after
            // construction. This keeps hashCode stable while an instance sits in a set or a map.
            var state: Boolean = false
                private set

            // Reading weekId before it is assigned throws UninitializedPropertyAccessException,
            // and equals, hashCode and toString all read it.
            lateinit var weekId: String
                private set

            // Follows what a data class would generate. The same reference returns true at once,
            // null or any other type is unequal, and otherwise both weekId and state must match.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ResumeWeekLoading) return false
                if (weekId != other.weekId) return false
                return state == other.state
            }

            // For weekId "a" (hash 97) and state false (Boolean hash 1237), this gives 97 * 31 +
            // 1237 = 4244; with state true (1231) it gives 4238. Equal instances share both fields
            // and so share a hash, and Int overflow simply wraps.
            override fun hashCode(): Int = weekId.hashCode() * 31 + state.hashCode()

            override fun toString(): String = "ResumeWeekLoading(weekId=$weekId, state=$state)"
        }

        data class ShowMenu(val weekIndex: Int, val menu: HomeMenu, val deliveryStatus: DeliveryStatus) : HomeIntents()

        data class ShowDeliveryStatus(val weekIndex: Int, val domainModel: HomeDeliveryModel) : HomeIntents()

        data class ShowEarlyCheckInPill(val weekId: String, val text: String) : HomeIntents()

        object ShowDeliveriesHeader : HomeIntents()
        data class ShowRescheduleDelivery(
            val subscriptionId: String,
            val weekId: String
        ) : HomeIntents()

        /** A resumed week falls on a holiday: its delivery is to be moved first. */
        data class OpenHmtRescheduleFlow(val deliveryDateId: String) : Internal()

        /** A resumed week is offered other delivery days first. */
        data class OpenDemandSteeringBottomSheet(
            val deliveryDateId: String,
            val newSeamlessRescheduleEnabled: Boolean,
        ) : Internal()

        /**
         * deepLinkAction defaults to null, so ShowSingleDelivery(weekId) carries no deep-link
         * action.
         */
        data class ShowSingleDelivery(
            val weekId: String,
            val deepLinkAction: SingleDeliveryAction? = null
        ) : Internal()

        data class ShowPauseSurvey(
            val subscriptionId: String,
            val weekId: String,
            val currentWeek: String,
            val loyalty: Int,
            val customerId: String,
            val productFamilyHandle: String
        ) : HomeIntents()

        data class ShowWeeklyBanner(
            private val weekIndex: Int,
            private val message: String
        ) : HomeIntents()

        data class ShowPaymentChangeScreen(
            val subscriptionId: String,
            val workflow: ChangePaymentMethodWorkflow
        ) : HomeIntents()

        /**
         * The defaults let callers pass only segments and locale. Because locale follows the
         * defaulted parameters and has no default itself, it must be passed by name unless every
         * argument is given in order. The private subscriptionCancelledAt still counts in
         * equality.
         */
        data class ShowSegments(
            val segments: List<Segment>,
            val isActive: Boolean = true,
            private val subscriptionCancelledAt: String = "",
            val isReactivationBannerEnabled: Boolean = false,
            val locale: Locale
        ) : HomeIntents()

        data class ShowTrackingData(
            val deliveryDateId: String
        ) : HomeIntents()

        data class ShowPostResizeDeliveryFlow(
            val weekId: String,
            val newSku: String
        ) : HomeIntents()

        data class ShowPostDonateDeliveryFlow(val weekId: String) : HomeIntents()

        data class ShowPostEditDeliverySuccessMessageFlow(val message: String) : HomeIntents()

        /**
         * Extends Internal and keeps subscriptionId private. ShowStorefrontForWeek below has the
         * same fields, both public, and extends HomeIntents, so the two never match the same
         * branch.
         */
        data class ShowStoreFront(
            private val subscriptionId: String,
            val weekId: String
        ) : Internal()

        data class ShowStorefrontForWeek(
            val subscriptionId: String,
            val weekId: String
        ) : HomeIntents()

        data object SubscribeOnDeepLinks : Internal()

        /**
         * Distinct from Analytics.TrackFutureWeeks, which also carries a session.
         */
        data class TrackFutureWeeks(val deliveryDates: List<DeliveryDate>) : HomeIntents()

        /**
         * Each leaf overrides weekId, so the parent type exposes the week directly, and one `is
         * WeekActions` check covers all four leaves.
         */
        sealed class WeekActions(open val weekId: String) : HomeIntents() {
            data class Hide(override val weekId: String) : WeekActions(weekId)
            data class ShowEditDeliveryActions(override val weekId: String) : WeekActions(weekId)

            data class ShowStoreActionForSkippedWeek(
                override val weekId: String,
            ) : WeekActions(
                weekId,
            )

            data class ShowDeliverySupport(override val weekId: String) : WeekActions(weekId)
        }

        data class TrackOpenWeek(
            private val deliveryType: HomeDeliveryUiModel.DeliveryType,
            val clickSource: HomeDeliveriesDelegate.ClickSource,
            val deliveryStatus: DeliveryStatus,
            val weekId: String,
            val subscriptionId: String,
        ) : HomeIntents()
    }

    object LoadInitialData : HomeIntents()

    object NoSubscriptionError : HomeIntents()

    data class OnTrackClick(val weekId: String) : HomeIntents()

    data class RateDeliveryClicked(
        val weekId: String,
        val deliveryStatus: DeliveryStatus,
    ) : HomeIntents()

    /**
     * The user-facing resume request. ResumeWeekLoading and ResumeWeekFailed refer to the same
     * week through their weekId.
     */
    data class ResumeWeek(
        val weekId: String,
        val weekStatus: DeliveryStatus,
    ) : HomeIntents()

    /**
     * Accepts only the SelectMeals action type, so a caller cannot pass any other
     * HomeDeliveryActionsUiModel.Type here.
     */
    data class SelectMealsClicked(
        val data: HomeDeliveryActionsUiModel.Type.SelectMeals,
        val subscriptionId: String,
    ) : HomeIntents()

    /**
     * StopTracing is its only leaf, so `is Tracer` and `is Tracer.StopTracing` currently match the
     * same intents.
     */
    sealed class Tracer : HomeIntents() {
        object StopTracing : Tracer()
    }

    /**
     * Only the name is scoped here. Close, CreateCarouselPage and Click extend HomeIntents rather
     * than this TopBanner, so `is HomeIntents.TopBanner` matches none of them. This type is also
     * distinct from Internal.TopBanner.
     */
    sealed class TopBanner : HomeIntents() {

        data class Close(
            val campaignCategory: String,
            val campaignId: String,
            val subscriptionId: String,
            val weekId: String,
            val campaignName: String,
        ) : HomeIntents()

        data class CreateCarouselPage(
            val subscriptionId: String,
            val deliveryDateId: String,
            val campaignId: String,
            val campaignCategory: String,
            val campaignName: String,
        ) : HomeIntents()

        /**
         * Wraps the whole HomeTopBannerUiModel, whereas Close and CreateCarouselPage spell out
         * their campaign fields.
         */
        data class Click(val uiModel: HomeTopBannerUiModel) : HomeIntents()
    }

    /**
     * A top-level intent, separate from Internal.LoyaltyBanner.NavigateToLoyalty, which carries
     * the deeplink to open.
     */
    data object LoyaltyBannerClick : HomeIntents()
}
