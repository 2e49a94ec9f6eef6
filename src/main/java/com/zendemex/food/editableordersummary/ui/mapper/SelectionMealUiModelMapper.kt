/*
 * Builds the meals section from one parameter object. It gives the same limits and a single meal
 * count to four collaborating mappers, one for each part of the section. The count is computed
 * once and shared, so every part agrees on how full the box is. isUiEnabled goes to each part, so
 * all controls turn off together.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.food.editableordersummary.ui.model.SelectedMealsSectionUiModel
import com.zendemex.usecase.Mapper

/**
 * The meals section of the order summary: the selected meals under their count, the "add a meal" rows while the
 * box is below its minimum, the message once it is full and the row that prices one meal more.
 */
internal class SelectionMealUiModelMapper(
    private val selectedCoursesUiModelMapper: SelectedCoursesUiModelMapper,
    private val addMealUiModelsMapper: AddMealUiModelsMapper,
    private val maxNumberOfMealsReachedMessageProvider: MaxNumberOfMealsReachedMessageProvider,
    private val seamlessExtraUiModelMapper: SeamlessExtraUiModelMapper,
) : Mapper<SelectionMealUiModelMapperParams, SelectedMealsSectionUiModel> {

    override fun apply(input: SelectionMealUiModelMapperParams): SelectedMealsSectionUiModel = with(input) {
        // Sums quantities, not rows: two of one meal plus one of another gives 3. That 3 is what
        // the parts below compare against minCoursesSize and maxMealSize.
        val coursesQuantity = selectedCourses.sumOf { it.quantity }
        // Each part decides on its own whether to show anything. For example, the message provider
        // may return null, which leaves maxMealsReachedMessage empty.
        SelectedMealsSectionUiModel(
            selectedCourses = selectedCoursesUiModelMapper.toSelectedCourses(
                country = country,
                selectedCourses = selectedCourses,
                coursesQuantity = coursesQuantity,
                maxCourseQuantity = maxMealSize,
                numberOfPeople = numberOfPeople,
                isUiEnabled = isUiEnabled,
            ),
            addMealUiModels = addMealUiModelsMapper.apply(
                AddMealUiModelsMapperParams(
                    minCourseSize = minCoursesSize,
                    courseQuantity = coursesQuantity,
                    isSingleRow = isSingleRow,
                    isEnabled = isUiEnabled,
                ),
            ),
            maxMealsReachedMessage = maxNumberOfMealsReachedMessageProvider.get(
                MaxNumberOfMealsReachedMessageParams(coursesQuantity, maxMealSize),
            ),
            seamlessExtraUiModel = seamlessExtraUiModelMapper.toSeamlessExtraUiModel(
                maxCourseSize = maxMealSize,
                minCourseSize = minCoursesSize,
                courseQuantity = coursesQuantity,
                subscriptionProductType = subscriptionProductHandle,
                productTypeMap = productTypeMap,
                country = country,
                isEnabled = isUiEnabled,
            ),
        )
    }
}
