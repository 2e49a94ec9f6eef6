/*
 * Declares an argument-free navigation screen as a single shared object.
 */
package com.zendemex.route.screen

import com.zendemex.navigation.Screen

object StoreHostScreen : Screen
