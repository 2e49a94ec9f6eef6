package com.zendemex.data.menu.datasource.model

import kotlinx.serialization.Serializable

/**
 * A week's menu as the menu endpoint sends it, with the selection the backend holds for the week
 * (course and add-on quantities). [addonsSelectionLimit] caps all add-ons together (0 = none).
 */
@Serializable
data class MenuRaw(
    val week: String,
    val courses: List<CourseRaw> = emptyList(),
    val addons: List<AddonRaw> = emptyList(),
    val addonsSelectionLimit: Int = 0,
    val categories: List<ParentCategoryRaw>? = null,
    /** True while the week's meals are still the ones preselected for the customer (none chosen yet); absent = false. */
    val mealsPreselected: Boolean = false
)
