/*
 * Route carrying an optional url, null by default.
 */
package com.zendemex.route

import com.zendemex.navigation.Route

data class SocialRecipeRoute(val url: String? = null) : Route
