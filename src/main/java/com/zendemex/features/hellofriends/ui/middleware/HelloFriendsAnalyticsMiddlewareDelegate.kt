/*
 * Routes each analytics command to the middleware that tracks its group, so the screen needs one
 * delegate for all analytics instead of seven handlers. The seven middlewares come in through
 * constructor injection, and the delegate keeps no state of its own. It only picks a middleware by
 * the command's type and returns that middleware's stream unchanged.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand.Analytics
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.support.tea.MiddlewareDelegate

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsAnalyticsMiddlewareDelegate @Inject constructor(
    private val homeMiddleware: HelloFriendsHomeAnalyticsMiddleware,
    private val creditAchievementMiddleware: HelloFriendsCreditAchievementAnalyticsMiddleware,
    private val optimizedCreditAchievementMiddleware: HelloFriendsOptimizedCreditAchievementAnalyticsMiddleware,
    private val optimizedUnclaimedRewardHistoryAnalyticsMiddleware: HelloFriendsOptimizedUnclaimedRewardHistoryAnalyticsMiddleware,
    private val freebieMiddleware: HelloFriendsFreebieAnalyticsMiddleware,
    private val helloShareMiddleware: HelloFriendsHelloShareAnalyticsMiddleware,
    private val sharingOptionsMiddleware: HelloFriendsSharingOptionsAnalyticsMiddleware
) : MiddlewareDelegate<Analytics, Internal> {
    /**
     * The when is an expression, so it must cover every Analytics subtype. A new subtype will not
     * compile until a branch here names the middleware that handles it.
     */
    override fun processCommands(command: Analytics): Observable<Internal> =
        when (command) {
            is Analytics.Home -> homeMiddleware.execute(command)
            is Analytics.Freebie -> freebieMiddleware.execute(command)
            is Analytics.HelloShare -> helloShareMiddleware.execute(command)
            is Analytics.CreditAchievement -> creditAchievementMiddleware.execute(command)
            is Analytics.OptimizedCreditAchievement -> optimizedCreditAchievementMiddleware.execute(command)
            is Analytics.OptimizedUnclaimedRewardHistory -> optimizedUnclaimedRewardHistoryAnalyticsMiddleware.execute(command)
            is Analytics.SharingOptions -> sharingOptionsMiddleware.execute(command)
        }
}
