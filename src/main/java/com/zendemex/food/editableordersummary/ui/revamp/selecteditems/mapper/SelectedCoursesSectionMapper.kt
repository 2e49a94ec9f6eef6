/*
 * Builds the selected-courses section of the editable order summary. It maps the chosen courses to
 * row models, sums their stepper values into a selected count, and picks one of three section
 * shapes from that count. With no addons and no courses selected, it returns an empty-box
 * placeholder. Below the plan minimum, it returns the rows with an add-meals prompt. Otherwise it
 * returns the rows with whatever call to action the seamless-extra mapper gives, which may be
 * null. Header, message and prompt texts come from the string providers, with their placeholders
 * replaced here.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper

import com.zendemex.domain.delivery.deliverydate.DateShortFormatter
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.editableordersummary.ui.mapper.SeamlessExtraUiModelMapperInput
import com.zendemex.food.editableordersummary.ui.revamp.model.SectionHeaderUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemsSectionUiModel
import com.zendemex.localisation.api.stringprovider.PluralStringProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel
import com.zendemex.presentation.annotatedstring.AnnotatedTextMapper
import com.zendemex.usecase.Mapper
import com.zendemex.usecase.MapperList
import kotlinx.collections.immutable.toImmutableList

internal class SelectedCoursesSectionMapper(
    private val simpleStringProvider: SimpleStringProvider,
    private val pluralStringProvider: PluralStringProvider,
    private val selectedCoursesUiModelMapper: MapperList<SelectedCoursesUiModelMapperInput, SelectedItemUiModel.Course>,
    private val formatter: DateShortFormatter,
    private val seamlessExtraMapper: Mapper<SeamlessExtraUiModelMapperInput, EditableOrderSummaryCallToActionUiModel?>,
) : Mapper<SelectedCoursesSectionMapperInput, SelectedItemsSectionUiModel> {
    override fun apply(input: SelectedCoursesSectionMapperInput): SelectedItemsSectionUiModel {
        val coursesUiModel = createCoursesUiModel(input)
        // The selected count is the sum of each row's stepper value, not the number of rows, so
        // one course with quantity 3 counts as 3.
        val selectedCoursesQuantity = coursesUiModel.sumOf { it.stepperUiModel.stepperValue }

        val hasSelectedCourses = selectedCoursesQuantity > 0

        val header = courseHeader(selectedCoursesQuantity)

        return when {
            // Addons alone keep the section out of the empty state even when no course is
            // selected. The branches are checked in order, so this case takes precedence over the
            // minimum check.
            input.selectionInfo.selectedRecipes.selectedAddons.isEmpty() && !hasSelectedCourses ->
                SelectedItemsSectionUiModel.EmptyMeals(
                    sectionHeaderUiModel = header,
                    iconResource = R.drawable.credit_box_progress,
                    message = emptySectionDescription,
                    ctaListEntryUiModel = createEmptyMealsListEntry(input),
                )

            // Example: a minimum of 3 with 1 selected lands here, and the prompt asks for 2 more.
            // Reaching or passing the minimum falls through to the else branch.
            selectedCoursesQuantity < input.planInfo.minCoursesSize ->
                SelectedItemsSectionUiModel.Items(
                    sectionHeaderUiModel = header,
                    items = coursesUiModel.toImmutableList(),
                    ctaListEntryUiModel = createMissingNumberOfMealsListEntry(input, selectedCoursesQuantity),
                )

            else ->
                SelectedItemsSectionUiModel.Items(
                    sectionHeaderUiModel = header,
                    items = coursesUiModel.toImmutableList(),
                    ctaListEntryUiModel = seamlessExtraListEntry(input, selectedCoursesQuantity),
                )
        }
    }

    /**
     * Passes the selected courses, the plan's maximum meal size as the per-course quantity limit,
     * and the plan's number of people to the row mapper.
     */
    private fun createCoursesUiModel(input: SelectedCoursesSectionMapperInput) =
        selectedCoursesUiModelMapper.apply(
            SelectedCoursesUiModelMapperInput(
                selectedCourses = input.selectionInfo.selectedRecipes.selectedCourses,
                maxCourseQuantity = input.planInfo.maxMealSize,
                numberOfPeople = input.planInfo.numberOfPeople,
            ),
        )

    private fun createEmptyMealsListEntry(input: SelectedCoursesSectionMapperInput) =
        EditableOrderSummaryCallToActionUiModel(
            text = AnnotatedTextMapper().toAnnotatedTextFromHtmlTags(emptyBoxCtaMessage(input), R.color.neutral_foreground_default),
            iconRes = R.drawable.ic_plus_outline_24,
            type = EditableOrderSummaryCallToActionUiModel.Type.Error.AddMealsEmpty,
            isEnabled = true,
        )

    /**
     * The seamless-extra mapper receives the plan bounds, the summed count, and the product handle
     * and type map. A null result leaves the section without a call to action.
     */
    private fun seamlessExtraListEntry(
        input: SelectedCoursesSectionMapperInput,
        selectedCoursesQuantity: Int,
    ) = seamlessExtraMapper.apply(
        SeamlessExtraUiModelMapperInput(
            maxCourseSize = input.planInfo.maxMealSize,
            minCourseSize = input.planInfo.minCoursesSize,
            courseQuantity = selectedCoursesQuantity,
            subscriptionProductType = input.planInfo.subscriptionProductHandle,
            productTypeMap = input.planInfo.productTypeMap,
        ),
    )

    private fun createMissingNumberOfMealsListEntry(
        input: SelectedCoursesSectionMapperInput,
        selectedCoursesQuantity: Int,
    ) = EditableOrderSummaryCallToActionUiModel(
        text =
            AnnotatedTextMapper().toAnnotatedTextFromHtmlTags(
                text = addMeals(input, selectedCoursesQuantity),
                textColor = R.color.neutral_foreground_default,
            ),
        iconRes = R.drawable.ic_plus_outline_24,
        type = EditableOrderSummaryCallToActionUiModel.Type.Error.AddMeals,
        isEnabled = true,
    )

    private fun addMeals(
        input: SelectedCoursesSectionMapperInput,
        selectedCoursesQuantity: Int,
    ): String {
        // Example: a minimum of 4 with 1 selected gives 3, which selects the plural form and fills
        // [NUMBER]. This is only reached below the minimum, so the value is positive.
        val numberOfMealsLeft = input.planInfo.minCoursesSize - selectedCoursesQuantity
        return pluralStringProvider.getQuantityString("autoSave.eosInfoBannerView.belowMinimum", numberOfMealsLeft)
            .replace("[NUMBER]", numberOfMealsLeft.toString())
    }

    /**
     * Fills [NUMBER] with the plan minimum and [DATE] with the short-formatted cut-off date for
     * the empty-box prompt.
     */
    private fun emptyBoxCtaMessage(input: SelectedCoursesSectionMapperInput) =
        simpleStringProvider.getString("autoSave.eosPlaceholder.belowMinimum.empty")
            .replace("[NUMBER]", input.planInfo.minCoursesSize.toString())
            .replace("[DATE]", formatter.formatDateShort(input.planInfo.cutOffDate))

    /**
     * The selected count chooses the plural form. The [quantity] placeholder and its trailing
     * space are then removed from the title, and the count is shown as the badge instead.
     */
    private fun courseHeader(selectedCoursesQuantity: Int) =
        pluralStringProvider.getQuantityString("myMenu.editableOrderSummary.mealsQuantity", selectedCoursesQuantity).clearPlaceHolder()
            .toHeader(selectedCoursesQuantity)

    private val emptySectionDescription: String
        get() = simpleStringProvider.getString("autoSave.eosEmptyBox.text")

    private fun String.clearPlaceHolder() = replace("[quantity] ", "")

    private fun String.toHeader(quantity: Int) =
        SectionHeaderUiModel(
            title = this,
            badgeValue = quantity.toString(),
        )
}
