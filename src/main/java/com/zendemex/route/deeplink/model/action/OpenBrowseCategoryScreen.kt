/*
 * Serializable menu action naming a week and category; subcategory defaults to null.
 */
package com.zendemex.route.deeplink.model.action

import java.io.Serializable

data class OpenBrowseCategoryScreen(
    val weekId: String,
    val category: String,
    val subcategory: String? = null
) : MenuAction, Serializable
