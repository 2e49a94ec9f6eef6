package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.core.customerwallet.api.domain.model.BenefitsSurveyInfo
import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeSegment
import com.zendemex.core.reactivationfuturemenu.domain.model.HomeMenu
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.domain.models.HomeDeliveryModel
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeDeliveriesDelegate
import com.zendemex.home.config.api.model.HomeBanner
import com.zendemex.home.greetings.api.HomeGreetingsUiModel
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import com.zendemex.support.mvi.Intent

sealed class HomeIntents : Intent {
    /**
     * Only ShowBenefitSurvey, ResumeWeekFailed and ResumeWeekLoading extend Internal, so a check
     * for Internal matches just those three. The other nested intents extend HomeIntents directly.
     */
    sealed class Internal : HomeIntents() {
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

        data class RedirectDeliveryNavigation(
            val deliveryType: HomeDeliveryUiModel.DeliveryType,
            val clickSource: HomeDeliveriesDelegate.ClickSource,
            val deliveryStatus: DeliveryStatus,
            val weekId: String,
            val subscriptionId: String,
        ) : HomeIntents()

        /**
         * These three values cannot be read outside the class, yet they still take part in equals,
         * hashCode, copy and toString.
         */
        data class OpenWeekOnMenu(
            private val deliveryType: HomeDeliveryUiModel.DeliveryType,
            private val clickSource: HomeDeliveriesDelegate.ClickSource,
            private val deliveryStatus: DeliveryStatus,
            val weekId: String,
            val subscriptionId: String,
        ) : HomeIntents()

        data class ResumeWeekFailed(val weekId: String, val message: String) : Internal()

        // Fields are not set by the constructor; they keep their defaults unless assigned internally.
        class ResumeWeekLoading protected constructor() : Internal() {
            var state: Boolean = false
                private set

            /**
             * equals, hashCode and toString all read weekId, so calling any of them before weekId
             * is assigned throws UninitializedPropertyAccessException.
             */
            lateinit var weekId: String
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ResumeWeekLoading) return false
                if (weekId != other.weekId) return false
                return state == other.state
            }

            /**
             * On the JVM a Boolean hashes to 1231 for true and 1237 for false, so this is 31 *
             * weekId.hashCode() plus one of those.
             */
            override fun hashCode(): Int = weekId.hashCode() * 31 + state.hashCode()

            override fun toString(): String = "ResumeWeekLoading(weekId=$weekId, state=$state)"
        }

        data class ShowMenu(val weekIndex: Int, val menu: HomeMenu, val deliveryStatus: DeliveryStatus) : HomeIntents()

        data class ShowDeliveryStatus(val weekIndex: Int, val domainModel: HomeDeliveryModel) : HomeIntents()

        data class ShowEarlyCheckInPill(val weekId: String, val text: String) : HomeIntents()

        /**
         * This has no state, so every use is the same instance.
         */
        object ShowDeliveriesHeader : HomeIntents()
    }
}
