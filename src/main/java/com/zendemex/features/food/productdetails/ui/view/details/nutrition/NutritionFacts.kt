/*
 * Shows a collapsible nutrition section for a product, or nothing at all when the tab model is
 * NONE. Inside an ExpandableLayout, the expanded flag comes from the caller, and changes are only
 * reported back through onExpandedChange. The section shows tabbed values when both bases are
 * present, or a single value list otherwise. An optional HTML disclaimer follows, hosted in a
 * platform TextView so that its links can be tapped.
 */
package com.zendemex.features.food.productdetails.ui.view.details.nutrition

import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.food.productdetails.R
import com.zendemex.features.food.productdetails.ui.model.details.NutritionUiModel
import com.zendemex.sharedui.view.ExpandableLayout
import com.zendemex.sharedui.view.ExpandableLayoutTestTags

@Composable
fun NutritionFacts(
    nutritionUiModel: NutritionUiModel,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    onExpandedChange: (Boolean) -> Unit = {}
) {
    val tabUiModel = nutritionUiModel.tabUiModel
    // When this is false nothing is composed, not even the expandable header, so the section
    // disappears rather than showing an empty expander.
    val isNutritionFactsAvailable = tabUiModel != NutritionUiModel.TabUiModel.NONE
    if (isNutritionFactsAvailable) {
        // Shadows the parameter, so the caller's modifier, plus full width, applies only to the
        // outer layout.
        val modifier = modifier.fillMaxWidth()
        // The tag is built from the prefix; for example, prefix "pdp" gives "pdp
        // nutrition_values_expanded_view_test_tag".
        val testTag = ExpandableLayoutTestTags(
            "${nutritionUiModel.testTagPrefix} nutrition_values_expanded_view_test_tag"
        )

        // This function keeps no expanded state of its own: the flag is passed straight through,
        // and toggles are forwarded to the caller.
        ExpandableLayout(
            testTags = testTag,
            label = nutritionUiModel.nutritionFactsTitle,
            contentDescription = "",
            modifier = modifier,
            expanded = expanded,
            onExpandedChange = { onExpandedChange(it) }
        ) {
            // Starts from a fresh Modifier, so the caller's modifiers do not leak into the inner
            // content.
            val modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = ZestSpacing.small_2,
                    end = ZestSpacing.small_2,
                    bottom = ZestSpacing.small_2
                )
                .testTag("nutrition_values_view_test_tag")
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both hands the whole tab model to NutritionTabs, while each single-basis variant
                // renders its one list directly; NONE cannot reach here because of the check
                // above.
                when (tabUiModel) {
                    is NutritionUiModel.TabUiModel.Both -> {
                        NutritionTabs(
                            tabsUiModel = tabUiModel,
                            testTagPrefix = nutritionUiModel.testTagPrefix
                        )
                    }

                    is NutritionUiModel.TabUiModel.PerHundredGMS -> {
                        NutritionValues(
                            nutritionList = tabUiModel.nutritionList,
                            testTagPrefix = nutritionUiModel.testTagPrefix
                        )
                    }

                    is NutritionUiModel.TabUiModel.PerServing -> {
                        NutritionValues(
                            nutritionList = tabUiModel.nutritionList,
                            testTagPrefix = nutritionUiModel.testTagPrefix
                        )
                    }

                    is NutritionUiModel.TabUiModel.NONE -> { /* do nothing */
                    }
                }
                // Placed after the values inside the same column, so the disclaimer appears only
                // while the section is expanded.
                Disclaimer(
                    disclaimer = nutritionUiModel.nutritionDisclaimer,
                    showNutritionalInfo = nutritionUiModel.showNutritionalInfo,
                    testTagPrefix = nutritionUiModel.testTagPrefix
                )
            }
        }
    }
}

@Composable
private fun Disclaimer(disclaimer: String, showNutritionalInfo: Boolean, testTagPrefix: String) {
    // When false, nothing is composed, including the top padding.
    if (showNutritionalInfo) {
        val modifier = Modifier
            .fillMaxWidth()
            .padding(top = ZestSpacing.small_2)
            .testTag("$testTagPrefix nutrition_disclaimer_test_tag")
        // The factory runs once, when the TextView is created, while update runs on recomposition,
        // so a changed disclaimer string is parsed again into the existing view.
        AndroidView(
            factory = { ctx ->
                TextView(ctx).apply {
                    // The colour is set after the text appearance, so it overrides any colour that
                    // the style supplies.
                    setTextAppearance(R.style.HFText_BodySmallRegular)
                    setTextColor(ctx.getColor(R.color.neutral_800))
                    gravity = Gravity.START
                    // Null image getter and tag handler mean only the standard tags that
                    // HtmlCompat supports are handled.
                    text = HtmlCompat.fromHtml(disclaimer, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
                    // Without this movement method, links parsed from anchor tags would be
                    // displayed but would not respond to taps.
                    movementMethod = LinkMovementMethod.getInstance()
                    isFocusable = true
                }
            },
            modifier = modifier,
            update = { textView ->
                textView.text = HtmlCompat.fromHtml(disclaimer, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
            }
        )
    }
}
