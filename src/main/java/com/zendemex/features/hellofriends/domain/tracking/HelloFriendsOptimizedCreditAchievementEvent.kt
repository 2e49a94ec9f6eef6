/*
 * Shared base for the my-credit section events. Subclasses choose the event name and action, while
 * the label is fixed to mycredit for each of them.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

abstract class HelloFriendsOptimizedCreditAchievementEvent(
    entryPointSource: HelloFriendsScreen.EntryPointSource,
    event: String,
    eventAction: String,
) : HelloFriendsTrackingEvent(
    entryPointSource = entryPointSource,
    event = event,
    eventAction = eventAction,
    eventLabel = "mycredit",
)
