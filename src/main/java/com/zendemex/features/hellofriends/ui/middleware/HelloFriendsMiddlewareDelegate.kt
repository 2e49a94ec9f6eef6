/*
 * Routes each HelloFriendsCommand to the handler for its subtype and returns that handler's
 * Observable of internal events unchanged, adding no operators, threading or error handling of its
 * own. The class keeps no state: every constructor dependency is used by exactly one branch of the
 * dispatch, and every branch calls one dependency. Analytics commands go to a nested delegate that
 * does its own dispatch, rather than to a single middleware. The sharing-option handler is
 * imported from the sharing options feature package, while the other handlers come from this
 * package.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.features.sharingoptions.ui.middleware.HelloFriendsSharingOptionActionClickedMiddleware
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The dependencies are injected, so adding a handler means a new constructor parameter here plus a
 * matching branch below.
 */
class HelloFriendsMiddlewareDelegate @Inject constructor(
    private val loadInitialDataMiddleware: HelloFriendsLoadInitialDataMiddleware,
    private val loadComponentsMiddleware: HelloFriendsLoadComponentsMiddleware,
    private val resendFreebieInviteMiddleware: HelloFriendsResendFreebieInviteMiddleware,
    private val resendHelloShareInviteMiddleware: HelloFriendsResendHelloShareInviteMiddleware,
    private val helloFriendsLoadPopupMiddleware: HelloFriendsLoadPopupMiddleware,
    private val updateChallengeActionsMiddleware: HelloFriendsUpdateChallengeActionsMiddleware,
    private val sharingOptionActionClickedMiddleware: HelloFriendsSharingOptionActionClickedMiddleware,
    private val helloFriendsCardActionsMiddleware: HelloFriendsCardActionsMiddleware,
    private val getViralLoopReferralLinkMiddleware: HelloFriendsGetViralLoopReferralLinkMiddleware,
    private val loadRouteShareDetailsMiddleware: HelloFriendsLoadLaunchDataMiddleware,
    private val freebieHistoryActionMiddleware: HelloFriendsFreebieHistoryActionMiddleware,
    private val helloShareHistoryActionMiddleware: HelloFriendsHelloShareHistoryActionMiddleware,
    private val optimizedCreditAchievementMiddleware: HelloFriendsOptimizedCreditAchievementMiddleware,
    private val optimizedUnclaimedRewardHistoryMiddleware: HelloFriendsOptimizedUnclaimedRewardHistoryMiddleware,
    private val optimizedInviteWithRewardHistoryMiddleware: HelloFriendsOptimizedInviteWithRewardHistoryMiddleware,
    private val analyticsMiddlewareDelegate: HelloFriendsAnalyticsMiddlewareDelegate
) : MiddlewareDelegate<HelloFriendsCommand, Internal> {
    // The when is used as an expression with no else branch, so the compiler makes it cover every
    // command subtype. A new subtype fails to compile until it is routed here. Each call returns
    // the handler's stream as is, and no subscription happens inside this method.
    override fun processCommands(command: HelloFriendsCommand): Observable<Internal> =
        when (command) {
            is HelloFriendsCommand.LoadInitialData -> loadInitialDataMiddleware.execute(command)
            is HelloFriendsCommand.LoadComponents -> loadComponentsMiddleware.execute(command)
            is HelloFriendsCommand.ResendFreebieInvite -> resendFreebieInviteMiddleware.execute(command)
            is HelloFriendsCommand.ResendHelloShareInvite -> resendHelloShareInviteMiddleware.execute(command)
            is HelloFriendsCommand.LoadPopup -> helloFriendsLoadPopupMiddleware.execute(command)
            is HelloFriendsCommand.SharingOptionActionClicked -> sharingOptionActionClickedMiddleware.execute(command)
            is HelloFriendsCommand.UpdateChallengeCompletedActions -> updateChallengeActionsMiddleware.execute(command)
            is HelloFriendsCommand.HelloFriendsCardAction -> helloFriendsCardActionsMiddleware.execute(command)
            is HelloFriendsCommand.GetViralLoopReferralLink -> getViralLoopReferralLinkMiddleware.execute(command)
            is HelloFriendsCommand.Analytics -> analyticsMiddlewareDelegate.processCommands(command)
            is HelloFriendsCommand.LoadSharingPanelRouteLaunchData -> loadRouteShareDetailsMiddleware.execute(command)
            is HelloFriendsCommand.FreebieHistoryActionClicked -> freebieHistoryActionMiddleware.execute(command)
            is HelloFriendsCommand.HelloShareHistoryActionClicked -> helloShareHistoryActionMiddleware.execute(command)
            is HelloFriendsCommand.OptimizedCreditAchievement -> optimizedCreditAchievementMiddleware.execute(command)
            is HelloFriendsCommand.OptimizedUnclaimedRewardHistory -> optimizedUnclaimedRewardHistoryMiddleware.execute(command)
            is HelloFriendsCommand.OptimizedInviteWithRewardHistory -> optimizedInviteWithRewardHistoryMiddleware.execute(command)
        }
}
