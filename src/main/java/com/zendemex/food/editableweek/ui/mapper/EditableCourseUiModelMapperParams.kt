package com.zendemex.food.editableweek.ui.mapper

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.food.editableweek.domain.model.EditableWeekCourseInfo

/**
 * The position becomes the model index and an applied tag; numberOfPeople is the box's, which the
 * course's facts and selected footer show.
 */
data class EditableCourseUiModelMapperParams(
    val position: Int,
    val courseInfo: EditableWeekCourseInfo,
    val deliveryDateStatus: DeliveryDate.Status,
    val numberOfPeople: Int,
)
