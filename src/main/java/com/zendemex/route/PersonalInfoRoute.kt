/*
 * Parameterless route: one shared instance that is also Java-serializable.
 */
package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

data object PersonalInfoRoute : Route, Serializable
