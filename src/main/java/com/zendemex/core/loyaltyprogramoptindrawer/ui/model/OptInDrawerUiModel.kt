/*
 * Holds both pages of the opt-in drawer and the enrolled flag, which alone decides whether the
 * welcome page should replace the invitation. EMPTY gives a starting value with blank texts, no
 * benefits, no error and an enabled button, while logo, poster and confetti already point at real
 * resources.
 */
package com.zendemex.core.loyaltyprogramoptindrawer.ui.model

import com.zendemex.core.loyaltyprogramoptindrawer.R
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.postoptin.PostOptInDrawerUiModel
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin.PreOptInDrawerCtaUiModel
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin.PreOptInDrawerUiModel
import com.zendemex.design.component.button.ZestButtonState

/** Both pages of the drawer; the welcome shows once the customer is enrolled. */
data class OptInDrawerUiModel(
    val preOptInDrawerUiModel: PreOptInDrawerUiModel,
    val postOptInDrawerUiModel: PostOptInDrawerUiModel,
    val isEnrolled: Boolean,
) {
    /**
     * Mirrors isEnrolled exactly; no other field affects it.
     */
    val shouldNavigateToPostOptInDrawer: Boolean get() = isEnrolled

    companion object {
        /**
         * One empty Benefits value shared by both pre-opt-in benefit lists and the post-opt-in
         * achieved benefit.
         */
        private val NO_BENEFITS = PreOptInDrawerUiModel.Benefits(benefitsText = "", benefits = emptyList())

        /**
         * Not enrolled, so shouldNavigateToPostOptInDrawer is false for this value.
         */
        val EMPTY = OptInDrawerUiModel(
            preOptInDrawerUiModel = PreOptInDrawerUiModel(
                introductionTitle = "",
                logo = R.drawable.ic_rewards_logo,
                poster = R.drawable.ic_banner_loyalty_program_intro,
                title = "",
                description = "",
                immediateBenefits = NO_BENEFITS,
                upcomingBenefits = NO_BENEFITS,
                cta = PreOptInDrawerCtaUiModel(text = "", buttonState = ZestButtonState.Enabled),
                disclaimer = PreOptInDrawerUiModel.Disclaimer(text = "", termsLink = "", privacyLink = ""),
                errorUiModel = null,
            ),
            postOptInDrawerUiModel = PostOptInDrawerUiModel(
                confetti = R.raw.animated_reward_confetti_purple,
                poster = R.drawable.ic_banner_loyalty_program_intro,
                logo = R.drawable.ic_rewards_logo,
                introductionTitle = "",
                welcomeMessage = "",
                achievedBenefit = NO_BENEFITS,
                ctaText = "",
            ),
            isEnrolled = false,
        )
    }
}
