/*
 * Decides whether a course's customization is offered, returning the modularity group when it is
 * and null when it is not. A group is rejected when it is missing, has no variations or has a
 * sold-out default.
 */
package com.zendemex.core.food.recipecustomization.api.domain.provider

import com.zendemex.domain.menu.model.CourseModularity

class ShouldShowCustomizationProvider {

    @Suppress("ReturnCount")
    operator fun invoke(
        modularityGroup: CourseModularity?,
        isCourseSelected: Boolean,
        isCourseSoldOut: Boolean
    ): CourseModularity? {
        if (modularityGroup == null) {
            return null
        }

        if (modularityGroup.variations.isEmpty()) {
            return null
        }

        if (modularityGroup.defaultVariation.isSoldOut) {
            return null
        }

        // A selected, sold-out course is always shown; otherwise at least two available variations are needed
        if (!isCourseSelected || !isCourseSoldOut) {
            // Keeps variations that are available or selected. For example, three variations with
            // two sold out and unselected leave one, which hides customization.
            val variations = modularityGroup.variations
                .filter { !(it.isSoldOut && !it.isSelected) }
            if (variations.size <= 1) {
                return null
            }
        }

        return modularityGroup
    }
}
