/*
 * Content state for one pills widget: the week, the subscription id, the meal preference
 * identifier, the translated title, pills in source order, and analytics entries keyed by
 * subcategory id. This map can hold fewer entries than there are pills.
 */
package com.zendemex.widgets.subcategorypills.presentation

import com.zendemex.widgetframework.api.WidgetUiModel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

data class SubcategoryPillsWidgetUiModel(
    val weekId: String,
    val subscriptionId: String,
    val subscriptionPreset: String,
    val categoryTitle: String,
    val categoryId: String,
    val subcategories: ImmutableList<SubcategoryPillUiModel>,
    val analyticsData: ImmutableMap<String, SubcategoryPillAnalyticsData>,
) : WidgetUiModel.Content
