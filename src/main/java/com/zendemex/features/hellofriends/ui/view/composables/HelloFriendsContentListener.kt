/*
 * Combines the per-section delegate interfaces into the single listener that the screen content
 * reads callbacks from.
 */
package com.zendemex.features.hellofriends.ui.view.composables

interface HelloFriendsContentListener :
    HelloFriendsFreebieDelegate,
    HelloFriendsShareDelegate,
    HelloFriendsCreditAchievementDelegate,
    HelloFriendsOptimizedSectionsDelegate,
    HelloFriendsFAQDelegate
