/*
 * Turns a LoadPopup command into at most one internal event that tells the screen which popup to
 * open. execute skips update commands and asks the visibility use case once. It then picks a
 * manual-credit popup when the command carries a non-blank reward UUID, and a reward-scheme result
 * otherwise; the two private builders map the command's translation into route launch data. When
 * the scheme is shown or a reward UUID exists, the current epoch second is written to the dynamic
 * entry point flag before the event is emitted. Any error from the use case or the flag write ends
 * the stream with nothing emitted.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.core.hellofriends.domain.flag.DynamicEntryPointFlag
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.design.extensions.isNotNullAndNotBlank
import com.zendemex.features.hellofriends.domain.model.RewardSchemeVisibility
import com.zendemex.features.hellofriends.domain.usecase.GetRewardSchemeVisibilityUseCase
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.event.internal.Home
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.features.hellofriends.ui.model.event.ui.ManualCreditPopupLaunchData
import com.zendemex.features.hellofriends.ui.model.event.ui.RewardSchemePopupLaunchData
import com.zendemex.route.HelloFriendsManualCreditPopupRoute
import com.zendemex.route.HelloFriendsRewardsPopupRoute
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class HelloFriendsLoadPopupMiddleware @Inject constructor(
    private val getRewardSchemeVisibilityUseCase: GetRewardSchemeVisibilityUseCase,
    private val dynamicEntryPointFlag: DynamicEntryPointFlag
) : SimpleMiddleware<HelloFriendsCommand.LoadPopup, Internal> {
    override fun execute(command: HelloFriendsCommand.LoadPopup): Observable<Internal> =
        if (command.isUpdate) {
            // Update commands never query visibility or touch the flag.
            Observable.empty()
        } else {
            getRewardSchemeVisibilityUseCase.get(Unit)
                .flatMapObservable<Internal> { rewardSchemeVisibility ->
                    val loadedAction = if (command.rewardUUID.isNotNullAndNotBlank()) {
                        // A non-blank reward UUID wins over the visibility result, so the
                        // manual-credit popup is chosen even when the scheme is hidden.
                        Home.ShowManualCreditPopup(getManualCreditPopupLaunchData(command.transition))
                    } else {
                        // The payload is null when the scheme is not shown and no UUID exists.
                        Home.RewardSchemeLoaded(
                            getRewardSchemePopupLaunchData(
                                rewardSchemeVisibility,
                                command.transition
                            )
                        )
                    }

                    // This repeats the UUID test from above, so the flag is written for every
                    // manual-credit event and for reward-scheme events whose visibility is Show.
                    val isVisibleOrRewardUUID = rewardSchemeVisibility is RewardSchemeVisibility.Show ||
                        command.rewardUUID.isNotNullAndNotBlank()

                    // andThen subscribes to the just only after the completable finishes, so a
                    // failed write drops the event through onErrorResumeNext.
                    if (isVisibleOrRewardUUID) {
                        // Store the current epoch second in the flag before emitting the event
                        dynamicEntryPointFlag.updateCompletable(ZonedDateTime.now().toEpochSecond())
                            .andThen(Observable.just(loadedAction))
                    } else {
                        // With a hidden scheme and no UUID, the event still goes out, carrying
                        // null launch data, and the flag is left unchanged.
                        Observable.just(loadedAction)
                    }
                }
                .onErrorResumeNext { Observable.empty() }
        }

    private fun getManualCreditPopupLaunchData(
        translation: CDPDiscountSchemeTranslation
    ): ManualCreditPopupLaunchData =
        when (translation) {
            is CDPDiscountSchemeTranslation.Data -> {
                // Only the manualCredit texts of the translation are used here; dynamicReward is
                // ignored.
                ManualCreditPopupLaunchData(
                    HelloFriendsManualCreditPopupRoute.CDPDiscountSchemeTranslation(
                        translation.manualCredit.title,
                        translation.manualCredit.description,
                        translation.manualCredit.cta,
                        translation.manualCredit.alreadyClaimedDescription
                    )
                )
            }
            // NoData still opens the popup, with EMPTY launch data rather than null.
            CDPDiscountSchemeTranslation.NoData -> ManualCreditPopupLaunchData.EMPTY
        }

    private fun getRewardSchemePopupLaunchData(
        rewardSchemeVisibility: RewardSchemeVisibility,
        translation: CDPDiscountSchemeTranslation
    ): RewardSchemePopupLaunchData? {
        val isVisible = rewardSchemeVisibility is RewardSchemeVisibility.Show

        return when {
            // There are three outcomes. Show with Data gives the dynamicReward texts, Show with
            // NoData gives EMPTY, and any other visibility gives null whatever the translation.
            isVisible && translation is CDPDiscountSchemeTranslation.Data ->
                RewardSchemePopupLaunchData(
                    HelloFriendsRewardsPopupRoute.CDPDiscountSchemeTranslation(
                        translation.dynamicReward.title,
                        translation.dynamicReward.description,
                        translation.dynamicReward.cta
                    )
                )
            isVisible -> RewardSchemePopupLaunchData.EMPTY
            else -> null
        }
    }
}
