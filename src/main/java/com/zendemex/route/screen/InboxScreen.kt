package com.zendemex.route.screen

import com.zendemex.navigation.Screen

/**
 * The notification inbox tab.
 */
data object InboxScreen : Screen
