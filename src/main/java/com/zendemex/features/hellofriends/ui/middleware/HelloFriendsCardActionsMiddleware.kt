package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.core.hellofriends.domain.usecase.IsHelloShareViralLoopEnabledUseCase
import com.zendemex.features.hellofriends.domain.usecase.IsNativeSharingPanelExperimentEnabled
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand.HelloFriendsCardAction
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand.HelloFriendsCardAction.FreebieClick
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand.HelloFriendsCardAction.HelloShareClick
import com.zendemex.features.hellofriends.ui.model.InviteMethodLaunchData
import com.zendemex.features.hellofriends.ui.model.event.internal.Home
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.hellofriends.sharingoptions.domain.usecase.IsHelloFriendsSharingOptionEnabledUseCase
import com.zendemex.route.SharingPanelRoute
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Middleware responsible for handling the following actions on Hello Friends cards:
 *
 * 1. Launching the native share sheet for the Native Sharing Panel experiment
 * 2. Launching native sharing options for Viral Loop Experiments
 * 3. Launching native sharing options for Standard flow
 * 4. Launching Slide-Up Panel with Freebie Invite Methods
 * 5. Launching Slide-Up Panel with Hello Share Invite Methods for existing or new users
 */
class HelloFriendsCardActionsMiddleware @Inject constructor(
    private val isNativeSharingPanelExperimentEnabled: IsNativeSharingPanelExperimentEnabled,
    private val isViralLoopEnabledUseCase: IsHelloShareViralLoopEnabledUseCase,
    private val isNativeSharingOptionEnabledUseCase: IsHelloFriendsSharingOptionEnabledUseCase
) : SimpleMiddleware<HelloFriendsCardAction, Internal> {
    /**
     * The viral-loop flag is fetched before the other checks run, even when the experiment flag
     * decides the outcome.
     */
    override fun execute(command: HelloFriendsCardAction): Observable<Internal> =
        isViralLoopEnabledUseCase.get(true)
            .flatMapObservable { isHelloShareViralLoopEnabled ->
                when {
                    // Checked first, so the native sharing panel experiment wins over both the
                    // viral loop and the sharing-option flag.
                    isNativeSharingPanelExperimentEnabled() -> getNativeSharingPanel()

                    isHelloShareViralLoopEnabled -> getViralLoopSharingPanel()

                    // Gives the same share sheet as the experiment but is only reached when the
                    // viral loop is off.
                    isNativeSharingOptionEnabledUseCase() -> getNativeSharingPanel()

                    else -> getDiscountSharingPanel(command)
                }
            }

    private fun getNativeSharingPanel(): Observable<Internal> =
        Observable.just(Home.LaunchInviteMethod(InviteMethodLaunchData.SocialShareSheet))

    private fun getViralLoopSharingPanel(): Observable<Internal> =
        Observable.just(Home.LaunchSharingOptionWithViralLoopLink)

    /**
     * Only this fallback depends on which card was clicked; the three flag-driven branches ignore
     * the command.
     */
    private fun getDiscountSharingPanel(command: HelloFriendsCardAction): Observable<Home.LaunchInviteMethod> {
        // Used as a value with no else branch, so a new card action type has to be handled here
        // before it compiles.
        val shareMethodToLaunch = when (command) {
            is FreebieClick -> onFreebieClicked(command)
            is HelloShareClick -> onHelloShareClicked(command)
        }
        return Observable.just(Home.LaunchInviteMethod(shareMethodToLaunch))
    }

    /**
     * Carries origin and type over into the sharing panel route's own entry point type.
     */
    private fun onFreebieClicked(command: FreebieClick): InviteMethodLaunchData.FreebieSharingPanel =
        InviteMethodLaunchData.FreebieSharingPanel(
            entryPointSource = SharingPanelRoute.EntryPointSource(
                origin = command.entryPointSource.origin,
                type = command.entryPointSource.type
            )
        )

    /**
     * An EMPTY model means no invite link is loaded yet, so the slide-up panel is shown instead of
     * the share sheet.
     */
    private fun onHelloShareClicked(command: HelloShareClick): InviteMethodLaunchData =
        // If the UI Model is not EMPTY, we already have an invite link for Hello Share users
        // so the only thing to do is to launch the SocialShareSheet with a share action
        if (command.hasEmptyUiModel()) {
            // If we do not have a link, then we need to launch an Invite Method Slide Up Panel
            getHelloShareLaunchData(command)
        } else {
            InviteMethodLaunchData.SocialShareSheet
        }

    /**
     * Compared with == against EMPTY, so this is equality with that value rather than a reference
     * check.
     */
    private fun HelloShareClick.hasEmptyUiModel(): Boolean =
        this.uiModel == HelloFriendsCardUiModel.EMPTY

    private fun getHelloShareLaunchData(command: HelloShareClick): InviteMethodLaunchData.HelloShareSharingPanel =
        InviteMethodLaunchData.HelloShareSharingPanel(
            entryPointSource = SharingPanelRoute.EntryPointSource(
                origin = command.entryPointSource.origin,
                type = command.entryPointSource.type
            )
        )
}
