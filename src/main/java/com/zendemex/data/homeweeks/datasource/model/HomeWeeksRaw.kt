/*
 * Serializable wrapper that holds a list of HomeWeekRaw entries in its single weeks property.
 */
package com.zendemex.data.homeweeks.datasource.model

import kotlinx.serialization.Serializable

@Serializable
internal data class HomeWeeksRaw(val weeks: List<HomeWeekRaw>)
