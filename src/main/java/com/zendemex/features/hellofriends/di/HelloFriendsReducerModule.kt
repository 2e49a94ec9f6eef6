/*
 * Binds each concrete reducer to the strategy type keyed by its event type, so asking for
 * HelloFriendsReducerStrategy of a given event type yields that reducer. All fourteen bindings
 * share the same state and command types and differ only in the event type. That difference keeps
 * them apart, and two reducers for one event type would be a duplicate binding. The internal and
 * ui event packages each have a type named Home, which is why the aliases InternalHome and UiHome
 * exist. A Binds method only aliases an implementation, so each reducer must itself be obtainable
 * from the graph.
 */
package com.zendemex.features.hellofriends.di

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.event.internal.FreebieInvite
import com.zendemex.features.hellofriends.ui.model.event.internal.HelloShareInvite
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.features.hellofriends.ui.model.event.ui.CreditAchievement
import com.zendemex.features.hellofriends.ui.model.event.ui.FreebieCard
import com.zendemex.features.hellofriends.ui.model.event.ui.FreebieHistory
import com.zendemex.features.hellofriends.ui.model.event.ui.HelloShareCard
import com.zendemex.features.hellofriends.ui.model.event.ui.HelloShareHistory
import com.zendemex.features.hellofriends.ui.model.event.ui.OptimizedCreditAchievement
import com.zendemex.features.hellofriends.ui.model.event.ui.OptimizedInviteWithRewardHistory
import com.zendemex.features.hellofriends.ui.model.event.ui.OptimizedUnclaimedRewardHistory
import com.zendemex.features.hellofriends.ui.model.event.ui.SharingOptions
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.features.hellofriends.ui.reducer.internal.HelloFriendsFreebieInviteInternalReducer
import com.zendemex.features.hellofriends.ui.reducer.internal.HelloFriendsHelloShareInviteInternalReducer
import com.zendemex.features.hellofriends.ui.reducer.internal.HelloFriendsHomeInternalReducer
import com.zendemex.features.hellofriends.ui.reducer.internal.HelloFriendsIgnoredInternalReducer
import com.zendemex.features.hellofriends.ui.reducer.ui.HelloFriendsCreditAchievementUiReducer
import com.zendemex.features.hellofriends.ui.reducer.ui.HelloFriendsFreebieCardUiReducer
import com.zendemex.features.hellofriends.ui.reducer.ui.HelloFriendsFreebieHistoryUiReducer
import com.zendemex.features.hellofriends.ui.reducer.ui.HelloFriendsHelloShareCardUiReducer
import com.zendemex.features.hellofriends.ui.reducer.ui.HelloFriendsHelloShareHistoryUiReducer
import com.zendemex.features.hellofriends.ui.reducer.ui.HelloFriendsHomeUiReducer
import com.zendemex.features.hellofriends.ui.reducer.ui.HelloFriendsOptimizedCreditAchievementUiReducer
import com.zendemex.features.hellofriends.ui.reducer.ui.HelloFriendsOptimizedInviteWithRewardHistorySectionUiReducer
import com.zendemex.features.hellofriends.ui.reducer.ui.HelloFriendsOptimizedUnclaimedRewardHistorySectionUiReducer
import com.zendemex.features.hellofriends.ui.reducer.ui.HelloFriendsSharingOptionsUiReducer
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import com.zendemex.features.hellofriends.ui.model.event.internal.Home as InternalHome
import com.zendemex.features.hellofriends.ui.model.event.ui.Home as UiHome

/**
 * The hub's reducer strategies, one per event group, as the reducer factories ask for them.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class HelloFriendsReducerModule {

    /**
     * Keyed on the internal Home type through its alias. It stays distinct from the ui Home
     * binding further down even though both types share a simple name.
     */
    @Binds
    abstract fun bindHomeInternalReducer(
        reducer: HelloFriendsHomeInternalReducer,
    ): HelloFriendsReducerStrategy<InternalHome, HelloFriendsState, HelloFriendsCommand>

    /**
     * Internal events about free-box invites go to this reducer.
     */
    @Binds
    abstract fun bindFreebieInviteInternalReducer(
        reducer: HelloFriendsFreebieInviteInternalReducer,
    ): HelloFriendsReducerStrategy<FreebieInvite, HelloFriendsState, HelloFriendsCommand>

    /**
     * Internal events about Hello Share invites go to this reducer.
     */
    @Binds
    abstract fun bindHelloShareInviteInternalReducer(
        reducer: HelloFriendsHelloShareInviteInternalReducer,
    ): HelloFriendsReducerStrategy<HelloShareInvite, HelloFriendsState, HelloFriendsCommand>

    /**
     * Keyed on the nested Internal.Ignored type, not on Internal, so a request for Internal itself
     * would not match this binding.
     */
    @Binds
    abstract fun bindIgnoredInternalReducer(
        reducer: HelloFriendsIgnoredInternalReducer,
    ): HelloFriendsReducerStrategy<Internal.Ignored, HelloFriendsState, HelloFriendsCommand>

    /**
     * The ui Home binding. The UiHome alias keeps it apart from the internal Home binding above.
     */
    @Binds
    abstract fun bindHomeUiReducer(
        reducer: HelloFriendsHomeUiReducer,
    ): HelloFriendsReducerStrategy<UiHome, HelloFriendsState, HelloFriendsCommand>

    /**
     * Ui events from the free-box card.
     */
    @Binds
    abstract fun bindFreebieCardUiReducer(
        reducer: HelloFriendsFreebieCardUiReducer,
    ): HelloFriendsReducerStrategy<FreebieCard, HelloFriendsState, HelloFriendsCommand>

    /**
     * Ui events from the Hello Share card.
     */
    @Binds
    abstract fun bindHelloShareCardUiReducer(
        reducer: HelloFriendsHelloShareCardUiReducer,
    ): HelloFriendsReducerStrategy<HelloShareCard, HelloFriendsState, HelloFriendsCommand>

    /**
     * Ui events from the free-box history.
     */
    @Binds
    abstract fun bindFreebieHistoryUiReducer(
        reducer: HelloFriendsFreebieHistoryUiReducer,
    ): HelloFriendsReducerStrategy<FreebieHistory, HelloFriendsState, HelloFriendsCommand>

    /**
     * Ui events from the Hello Share history.
     */
    @Binds
    abstract fun bindHelloShareHistoryUiReducer(
        reducer: HelloFriendsHelloShareHistoryUiReducer,
    ): HelloFriendsReducerStrategy<HelloShareHistory, HelloFriendsState, HelloFriendsCommand>

    /**
     * This CreditAchievement is the ui event type, not the domain model of the same name that the
     * repositories return.
     */
    @Binds
    abstract fun bindCreditAchievementUiReducer(
        reducer: HelloFriendsCreditAchievementUiReducer,
    ): HelloFriendsReducerStrategy<CreditAchievement, HelloFriendsState, HelloFriendsCommand>

    /**
     * The optimized variant has its own event type, so its reducer is bound alongside the plain
     * credit achievement one rather than replacing it.
     */
    @Binds
    abstract fun bindOptimizedCreditAchievementUiReducer(
        reducer: HelloFriendsOptimizedCreditAchievementUiReducer,
    ): HelloFriendsReducerStrategy<OptimizedCreditAchievement, HelloFriendsState, HelloFriendsCommand>

    /**
     * The reducer's class name has a Section suffix that the event type lacks. Only the event type
     * decides which binding is used.
     */
    @Binds
    abstract fun bindOptimizedUnclaimedRewardHistoryUiReducer(
        reducer: HelloFriendsOptimizedUnclaimedRewardHistorySectionUiReducer,
    ): HelloFriendsReducerStrategy<OptimizedUnclaimedRewardHistory, HelloFriendsState, HelloFriendsCommand>

    /**
     * As with the unclaimed reward section, the binding is chosen by the event type, not by the
     * reducer's Section-suffixed name.
     */
    @Binds
    abstract fun bindOptimizedInviteWithRewardHistoryUiReducer(
        reducer: HelloFriendsOptimizedInviteWithRewardHistorySectionUiReducer,
    ): HelloFriendsReducerStrategy<OptimizedInviteWithRewardHistory, HelloFriendsState, HelloFriendsCommand>

    /**
     * Ui events for the sharing options go to this reducer.
     */
    @Binds
    abstract fun bindSharingOptionsUiReducer(
        reducer: HelloFriendsSharingOptionsUiReducer,
    ): HelloFriendsReducerStrategy<SharingOptions, HelloFriendsState, HelloFriendsCommand>
}
