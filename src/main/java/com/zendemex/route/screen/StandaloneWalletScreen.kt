package com.zendemex.route.screen

import com.zendemex.navigation.Screen

/**
 * The wallet tab.
 */
data object StandaloneWalletScreen : Screen
