/*
 * Argument-free screen; being a data object, it prints as its bare name.
 */
package com.zendemex.route.screen

import com.zendemex.navigation.Screen

data object NativeHomeScreen : Screen
