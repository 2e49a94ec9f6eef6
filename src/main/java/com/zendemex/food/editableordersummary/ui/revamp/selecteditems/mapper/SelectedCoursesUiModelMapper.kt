/*
 * Turns each selected course into a row model with its title, image, quantity stepper, surcharge
 * label, servings text and, when a non-default variation is picked, a customization line. The
 * surcharge is worked out first, and its price is handed to the customization step. When a
 * customization line exists it carries that price, and the row label is left null. Stepper enabled
 * states come from EditableWeekCourseSelectionInfoMapper, which is given the whole selection. The
 * country is resolved once and shared by every row.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper

import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekCourseSelectionInfoMapper
import com.zendemex.country.api.model.Country
import com.zendemex.design.component.numberstepper.StepperButtonState
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.CourseModularity.Variation
import com.zendemex.domain.menu.selection.model.SelectedCourse
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.PriceUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemUiModel.ItemPriceUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemUiModel.StepperUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.usecase.Mapper
import com.zendemex.usecase.MapperList

internal class SelectedCoursesUiModelMapper(
    private val stringProvider: SimpleStringProvider,
    private val countryProvider: () -> Country,
    private val surchargeUiModelMapper: Mapper<SelectedCourseLabelMapper.Info, ItemPriceUiModel?>,
    private val editableWeekCourseSelectionInfoMapper: EditableWeekCourseSelectionInfoMapper,
) : MapperList<SelectedCoursesUiModelMapperInput, SelectedItemUiModel.Course> {
    /**
     * The provider runs on first access only, and the cached country is reused for the mapper's
     * whole lifetime.
     */
    private val country: Country by lazy { countryProvider() }

    override fun apply(input: SelectedCoursesUiModelMapperInput): List<SelectedItemUiModel.Course> {
        // There is one row per selected course, in input order; an empty list gives an empty
        // result.
        return input.selectedCourses.map { selectedCourse ->
            val priceUiModel = getSurchargeUiModel(selectedCourse, country)
            val customizationInfo = customizationConfig(selectedCourse.course, priceUiModel?.priceUiModel)

            SelectedItemUiModel.Course(
                recipeId = selectedCourse.course.recipe.id,
                titleItemUiModel = ItemPriceUiModel(
                    label = selectedCourse.course.recipe.title,
                ),
                imageUrl = selectedCourse.course.recipe.imageLink,
                stepperUiModel = stepperUiModel(input, selectedCourse),
                // The surcharge is shown on the customization instead when one is selected
                label = if (customizationInfo != null) null else priceUiModel,
                servings = getNumberOfServings(input.numberOfPeople, selectedCourse.quantity),
                key = selectedCourse.course.recipe.id,
                customizationInfo = customizationInfo,
            )
        }
    }

    private fun stepperUiModel(
        input: SelectedCoursesUiModelMapperInput,
        selectedCourse: SelectedCourse,
    ): StepperUiModel {
        // The whole list and the cap go in so that this course's limits are judged against every
        // selection; interaction is always enabled, so the button states depend only on those
        // limits.
        val selectionInfo =
            editableWeekCourseSelectionInfoMapper.map(
                course = selectedCourse.course,
                selectedCourses = input.selectedCourses,
                maxMealSize = input.maxCourseQuantity,
                isInteractionEnabled = true,
            )
        // The first and third positional arguments are the increase and decrease states; swapping
        // them would invert the buttons. Each accessibility template is formatted with the recipe
        // title as its only argument.
        return StepperUiModel(
            buttonState(selectionInfo.canIncrease),
            increaseButtonAccessibility = String.format(
                stringProvider.getString(
                    "myMenu.editableOrderSummary.accessibility.increaseRecipe"
                ),
                selectedCourse.course.recipe.title
            ),
            buttonState(selectionInfo.canDecrease),
            decreaseButtonAccessibility = String.format(
                stringProvider.getString(
                    "myMenu.editableOrderSummary.accessibility.decreaseRecipeAmount"
                ),
                selectedCourse.course.recipe.title
            ),
            stepperValue = selectedCourse.quantity,
        )
    }

    /**
     * Any button that cannot act is shown as Deactivated rather than hidden.
     */
    private fun buttonState(isEnabled: Boolean) = if (isEnabled) {
        StepperButtonState.Enabled
    } else {
        StepperButtonState.Deactivated
    }

    private fun customizationConfig(course: Course, priceUiModel: PriceUiModel?): ItemPriceUiModel? {
        val defaultVariation: Variation? =
            course.variations?.defaultVariation
        // If several variations are flagged as selected, the first one wins.
        val currentVariant = course.variations?.variations?.firstOrNull {
            it.isSelected
        }
        // For example, with default A and selected B this returns a row labelled B that carries
        // the price; with A selected, no selection or no default it returns null, so the surcharge
        // stays on the row label.
        if (defaultVariation != null &&
            currentVariant != defaultVariation &&
            currentVariant != null
        ) {
            return ItemPriceUiModel(
                label = currentVariant.name,
                priceUiModel = priceUiModel,
            )
        } else {
            return null
        }
    }

    /**
     * The chosen quantity is passed along so the surcharge mapper can take the number of portions
     * into account; a null result means the row shows no price label.
     */
    private fun getSurchargeUiModel(selectedCourse: SelectedCourse, country: Country): ItemPriceUiModel? {
        return surchargeUiModelMapper.apply(
            SelectedCourseLabelMapper.Info(
                quantityChosen = selectedCourse.quantity,
                country = country,
                charge = selectedCourse.course.charge,
                label = selectedCourse.course.recipe.label
            )
        )
    }

    /**
     * With 2 people and quantity 3, the template's [NUMBER] placeholder becomes 6.
     */
    private fun getNumberOfServings(numberOfPeople: Int, quantity: Int): String {
        return (numberOfPeople * quantity).let {
            stringProvider.getString("editableOrderSummary.selectedCourse.serv")
                .replace("[NUMBER]", "$it")
        }
    }
}
