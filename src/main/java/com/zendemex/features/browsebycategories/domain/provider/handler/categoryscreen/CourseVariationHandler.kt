/*
 * Collapses a category's courses so that courses sharing a default-variation recipe id, or the
 * same recipe id when they have no variations, show up once, represented by the cheapest of them.
 * If that cheapest course has a selected variation, the course with the matching index in the full
 * menu list takes its place but keeps the cheapest course's index.
 */
package com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen

import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.CourseCharge

class CourseVariationHandler {
    operator fun invoke(
        menuCourses: List<Course>,
        categoryCourses: List<Course>
    ): List<Course> {
        // Groups come out in the order their key first appears in categoryCourses.
        return categoryCourses
            .groupBy { course ->
                getGroupingKey(course)
            }
            .values
            .mapNotNull { group ->
                sortGroupedCoursesByPrice(group).firstOrNull()
                    ?.let { cheapestCourse ->
                        // Swap in the menu course of the selected variation, keeping the cheapest course's index
                        cheapestCourse.variations?.let { variations ->
                            val selectedVariation = variations.variations.firstOrNull { it.isSelected }
                            val menuCourse = selectedVariation?.let { selected ->
                                menuCourses.find { it.index == selected.index }
                            }
                            (menuCourse ?: cheapestCourse).copy(index = cheapestCourse.index)
                        } ?: cheapestCourse
                    }
            }
    }

    private fun getGroupingKey(course: Course): String {
        return course.variations?.defaultVariation?.recipeId ?: course.recipe.id
    }

    private fun sortGroupedCoursesByPrice(courses: List<Course>): List<Course> {
        // Courses without a CourseCharge.Charge count as 0 and sort first; sortedBy is stable, so
        // equal prices keep their input order.
        return courses.sortedBy { (it.charge as? CourseCharge.Charge)?.totalAmount ?: 0 }
    }
}
