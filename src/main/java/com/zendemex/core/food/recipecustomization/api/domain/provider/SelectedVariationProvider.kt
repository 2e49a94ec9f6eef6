/*
 * Decides which variation of a course's modularity group counts as chosen by weighing local
 * quantities, the recipe's group state and the remote selection flag. Each variation is first
 * paired with its local quantity from the selected courses. Then the first match in a fixed
 * priority order wins.
 */
package com.zendemex.core.food.recipecustomization.api.domain.provider

import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityState
import com.zendemex.domain.menu.model.CourseModularity
import com.zendemex.domain.menu.selection.model.SelectedCourse

class SelectedVariationProvider {
    class Variation(
        val courseIndex: Int,
        private val quantity: Int,
        val isRemotelySelected: Boolean
    ) {
        /**
         * Any positive quantity counts as a local selection; quantity is private, so only this
         * flag and equality expose it.
         */
        val isLocallySelected: Boolean = quantity > 0

        /**
         * Quantity takes part in equality, so the same course index with quantities 1 and 2 gives
         * unequal variations.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Variation) return false

            if (courseIndex != other.courseIndex) return false
            if (quantity != other.quantity) return false
            if (isRemotelySelected != other.isRemotelySelected) return false

            return true
        }

        override fun hashCode(): Int {
            var result = courseIndex.hashCode()
            result = 31 * result + quantity.hashCode()
            result = 31 * result + isRemotelySelected.hashCode()
            return result
        }

        override fun toString(): String = "Variation(courseIndex=$courseIndex, quantity=$quantity, isRemotelySelected=$isRemotelySelected)"
    }

    operator fun invoke(
        courseModularity: CourseModularity,
        state: RecipeModularityState,
        selectedCourses: List<SelectedCourse>
    ): Variation {
        val variations = courseModularity.variations.toVariationSelection(selectedCourses)
        // The default variation's index serves as the key into state.groups for this group.
        val groupIndex = courseModularity.defaultVariation.index

        // Priority: a positive local quantity, then the index stored in state.groups, then the
        // remote flag, then the default with quantity 0. For example, course 3 with quantity 2
        // wins even when state.groups holds 5.
        return variations.find { it.isLocallySelected }
            ?: variations.find { it.courseIndex == state.groups[groupIndex] }
            ?: variations.find { it.isRemotelySelected }
            ?: Variation(courseModularity.defaultVariation.index, 0, false)
    }

    private fun List<CourseModularity.Variation>.toVariationSelection(
        selectedCourses: List<SelectedCourse>
    ): List<Variation> = map { variation ->
        Variation(
            courseIndex = variation.index,
            quantity = getLocalQuantity(variation, selectedCourses),
            isRemotelySelected = variation.isSelected
        )
    }

    /**
     * Uses the first selected course whose index matches, or 0 when none matches.
     */
    private fun getLocalQuantity(
        variation: CourseModularity.Variation,
        selectedCourses: List<SelectedCourse>
    ): Int = selectedCourses.find { variation.index == it.course.index }?.quantity ?: 0
}
