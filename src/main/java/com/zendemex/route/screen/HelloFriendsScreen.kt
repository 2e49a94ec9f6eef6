package com.zendemex.route.screen

import com.zendemex.navigation.Screen

/**
 * The referral (hello friends) tab.
 */
data object HelloFriendsScreen : Screen
