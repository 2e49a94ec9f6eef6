package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the language selection screen.
 */
data object LanguageSelectionRoute : Route
