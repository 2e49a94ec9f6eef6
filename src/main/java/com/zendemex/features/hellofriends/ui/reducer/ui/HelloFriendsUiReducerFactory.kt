/*
 * Picks the reducer that handles a given UI event. The ten reducers, one per Ui event subtype, are
 * injected into the constructor. createReducer maps the event's runtime type to its reducer and
 * returns it typed for the Ui supertype, so a caller can pass any event to it without knowing
 * which kind it is.
 */
package com.zendemex.features.hellofriends.ui.reducer.ui

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.event.ui.CreditAchievement
import com.zendemex.features.hellofriends.ui.model.event.ui.FreebieCard
import com.zendemex.features.hellofriends.ui.model.event.ui.FreebieHistory
import com.zendemex.features.hellofriends.ui.model.event.ui.HelloShareCard
import com.zendemex.features.hellofriends.ui.model.event.ui.HelloShareHistory
import com.zendemex.features.hellofriends.ui.model.event.ui.Home
import com.zendemex.features.hellofriends.ui.model.event.ui.OptimizedCreditAchievement
import com.zendemex.features.hellofriends.ui.model.event.ui.OptimizedInviteWithRewardHistory
import com.zendemex.features.hellofriends.ui.model.event.ui.OptimizedUnclaimedRewardHistory
import com.zendemex.features.hellofriends.ui.model.event.ui.SharingOptions
import com.zendemex.features.hellofriends.ui.model.event.ui.Ui
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import javax.inject.Inject

class HelloFriendsUiReducerFactory @Inject constructor(
    private val homeUiReducer: HelloFriendsReducerStrategy<Home, HelloFriendsState, HelloFriendsCommand>,
    private val freebieCardUiReducer: HelloFriendsReducerStrategy<FreebieCard, HelloFriendsState, HelloFriendsCommand>,
    private val helloShareCardUiReducer: HelloFriendsReducerStrategy<HelloShareCard, HelloFriendsState, HelloFriendsCommand>,
    private val freebieHistoryUiReducer: HelloFriendsReducerStrategy<FreebieHistory, HelloFriendsState, HelloFriendsCommand>,
    private val helloShareHistoryUiReducer: HelloFriendsReducerStrategy<HelloShareHistory, HelloFriendsState, HelloFriendsCommand>,
    private val creditAchievementUiReducer: HelloFriendsReducerStrategy<CreditAchievement, HelloFriendsState, HelloFriendsCommand>,
    private val optimizedCreditAchievementUiReducer: HelloFriendsReducerStrategy<OptimizedCreditAchievement, HelloFriendsState, HelloFriendsCommand>,
    private val optimizedUnclaimedRewardHistorySectionUiReducer: HelloFriendsReducerStrategy<OptimizedUnclaimedRewardHistory, HelloFriendsState, HelloFriendsCommand>,
    private val optimizedInviteWithRewardHistorySectionUiReducer: HelloFriendsReducerStrategy<OptimizedInviteWithRewardHistory, HelloFriendsState, HelloFriendsCommand>,
    private val sharingOptionsUiReducer: HelloFriendsReducerStrategy<SharingOptions, HelloFriendsState, HelloFriendsCommand>
) {
    /**
     * The returned reducer only fits the event it was chosen for, because its Ui type argument
     * comes from an unchecked cast. Passing it an event of another subtype, for example a Home
     * event to the reducer picked for a FreebieCard, gets past the compiler and fails only at
     * runtime when the reducer treats the event as its own type.
     */
    fun createReducer(event: Ui): HelloFriendsReducerStrategy<Ui, HelloFriendsState, HelloFriendsCommand> {
        // The when has no else branch, so it compiles only while it covers every Ui subtype. A new
        // Ui event therefore needs both a reducer parameter and a branch here. Branches are tried
        // in order, so the first matching type wins.
        return when (event) {
            is FreebieCard -> freebieCardUiReducer
            is HelloShareCard -> helloShareCardUiReducer
            is FreebieHistory -> freebieHistoryUiReducer
            is HelloShareHistory -> helloShareHistoryUiReducer
            is CreditAchievement -> creditAchievementUiReducer
            is OptimizedCreditAchievement -> optimizedCreditAchievementUiReducer
            is OptimizedUnclaimedRewardHistory -> optimizedUnclaimedRewardHistorySectionUiReducer
            is OptimizedInviteWithRewardHistory -> optimizedInviteWithRewardHistorySectionUiReducer
            is SharingOptions -> sharingOptionsUiReducer
            is Home -> homeUiReducer
        } as HelloFriendsReducerStrategy<Ui, HelloFriendsState, HelloFriendsCommand>
    }
}
