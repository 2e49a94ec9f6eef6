/*
 * Maps a share challenge's state into the success panel model. The completion flag alone switches
 * title, message, poster and primary button together between a completed and an in-progress
 * variant. The remaining days or boxes are inserted into the message text, and no secondary button
 * action is passed.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper

import com.zendemex.features.sharingpanel.R
import com.zendemex.features.sharingpanel.ui.model.SharingPanelAction
import com.zendemex.features.sharingpanel.ui.model.SharingPanelSuccessUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HelloShareChallengeSharingPanelSuccessUiMapper @Inject constructor(private val stringProvider: StringProvider) {
    fun apply(
        isChallengeCompleted: Boolean,
        sharesLeft: Int,
        daysLeft: Int,
    ): SharingPanelSuccessUiModel {
        return SharingPanelSuccessUiModel(
            title = getTitle(isChallengeCompleted),
            subtitle = getMessage(isChallengeCompleted, sharesLeft, daysLeft),
            poster = if (isChallengeCompleted) R.drawable.ic_success_notice else R.drawable.ic_two_people_box,
            primaryButtonAction = getPrimaryButton(isChallengeCompleted, sharesLeft),
        )
    }

    private fun getTitle(isChallengeCompleted: Boolean) =
        if (isChallengeCompleted) {
            stringProvider.getString("hellofriends.challengeService.popupCompleteTitle")
        } else {
            stringProvider.getString("hellofriends.challengeService.popupProgressTitle")
        }

    /**
     * Receives sharesLeft as boxesLeft, so one number feeds both the message and the primary
     * button.
     */
    private fun getMessage(
        isChallengeCompleted: Boolean,
        boxesLeft: Int,
        daysLeft: Int,
    ) =
        if (isChallengeCompleted) {
            stringProvider.getString("hellofriends.challengeService.popupCompleteMessage")
                .replace("[DAYS]", daysLeft.toString())
        } else {
            // The plural key is used only for more than one box. 1, 0 and negative counts all use
            // the singular key; for example, 0 gives the singular text with "0" inserted.
            val messageKey = if (boxesLeft > 1) {
                "hellofriends.challengeService.popupProgressMessage"
            } else {
                "hellofriends.challengeService.popupProgressMessageSingular"
            }
            stringProvider.getString(messageKey)
                .replace("[BOXES]", boxesLeft.toString())
        }

    private fun getPrimaryButton(isChallengeCompleted: Boolean, sharesLeft: Int): SharingPanelAction {
        return if (isChallengeCompleted) {
            SharingPanelAction.Dismiss(stringProvider.getString("hellofriends.challengeService.popupCompleteCTA"))
        } else {
            // The in-progress button carries sharesLeft along with its label, whereas the
            // completed variant only dismisses.
            SharingPanelAction.SendDiscount(
                stringProvider.getString("hellofriends.challengeService.popupProgressCTA"),
                sharesLeft,
            )
        }
    }

    companion object
}
