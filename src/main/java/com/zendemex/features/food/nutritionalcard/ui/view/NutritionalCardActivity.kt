/*
 * Activity that shows one recipe's nutrition table. It asks the view model to load the recipe
 * whose id is in its intent. It draws the toolbar and the recipe name from the intent, followed by
 * a spinner, the table or, on error, the error dialog. The dialog's answer returns as a fragment
 * result: retry reloads the recipe, and any other answer finishes the activity.
 */
package com.zendemex.features.food.nutritionalcard.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.nutritionalcard.ui.NutritionalCardViewModel
import com.zendemex.features.food.nutritionalcard.ui.model.NutritionalCardState
import com.zendemex.features.food.nutritionalcard.ui.view.dialog.NutritionalCardErrorDialogFragment
import com.zendemex.food.recipe.api.domain.model.RecipeNutrition
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.NutritionalCardActivityRoute
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import javax.inject.Inject

/**
 * The nutrition values of one recipe per serving. A failed load offers to try again or to leave.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class NutritionalCardActivity : Hilt_NutritionalCardActivity() {

    /**
     * Field-injected by Hilt when the activity is created, before setContent and the composables
     * read strings from it.
     */
    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Scoped to the activity, so the view model and its state survive configuration changes.
     */
    private val viewModel: NutritionalCardViewModel by viewModels()

    /**
     * A missing extra becomes an empty id rather than null.
     */
    private val recipeId: String get() = intent.getStringExtra(EXTRA_RECIPE_ID).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads only on the first creation. After recreation, the retained view model already
        // holds its state, and reloading would restart the request.
        if (savedInstanceState == null) viewModel.load(recipeId)
        // Registered with this activity as the lifecycle owner, so a result sent while the
        // activity is stopped waits until it starts again. getBoolean returns false for a missing
        // key, so an absent RESULT_RETRY counts as leaving.
        supportFragmentManager.setFragmentResultListener(NutritionalCardErrorDialogFragment.REQUEST_KEY, this) { _, result ->
            if (result.getBoolean(NutritionalCardErrorDialogFragment.RESULT_RETRY)) viewModel.load(recipeId) else finish()
        }
        // The recipe name comes from the intent, so the header shows while loading and after an
        // error.
        val title = intent.getStringExtra(EXTRA_RECIPE_NAME).orEmpty()
        setContent {
            // Collected with the lifecycle, so collection pauses while the activity is stopped.
            val state by viewModel.state.collectAsStateWithLifecycle()
            Column(modifier = Modifier.fillMaxSize()) {
                // Back goes through the dispatcher, so any registered back callback runs before
                // the default handling closes the activity.
                ZestToolbar(
                    title = stringProvider.getString("nutritionalCard.title"),
                    onBackPressed = { onBackPressedDispatcher.onBackPressed() },
                )
                Text(text = title, style = ZestTextStyle.bodyLargeBold, modifier = Modifier.padding(ZestSpacing.small_2))
                when (val current = state) {
                    NutritionalCardState.Loading -> CircularProgressIndicator(modifier = Modifier.padding(ZestSpacing.small_2))
                    is NutritionalCardState.Loaded -> NutritionTable(current.nutrition)
                    // LaunchedEffect keyed on the Error object runs once each time the state
                    // enters Error, not on every recomposition.
                    NutritionalCardState.Error -> LaunchedEffect(current) { showError() }
                }
            }
        }
    }

    @Composable
    private fun NutritionTable(nutrition: List<RecipeNutrition>) {
        Text(
            text = stringProvider.getString("nutritionalCard.perServing"),
            style = ZestTextStyle.bodyMediumBold,
            modifier = Modifier.padding(horizontal = ZestSpacing.small_2),
        )
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Rows are keyed by nutrient type, so types must be unique within the list; LazyColumn
            // throws on a duplicate key.
            items(nutrition, key = { it.type }) { value ->
                Row(modifier = Modifier.fillMaxWidth().padding(ZestSpacing.small_2).testTag(TAG_ROW)) {
                    // The name takes the remaining width, which pushes the amount to the right
                    // edge.
                    Text(text = value.name, style = ZestTextStyle.bodyMediumRegular, modifier = Modifier.weight(1f))
                    // The amount goes through AMOUNT_FORMAT and is followed by a space and its
                    // unit. For example, 0.56 with unit "g" shows as "0.6 g".
                    Text(text = "${AMOUNT_FORMAT.format(value.amount)} ${value.unit}", style = ZestTextStyle.bodyMediumRegular)
                }
            }
        }
    }

    private fun showError() {
        // Checks for the dialog by tag first, so a repeated Error state, or a dialog restored
        // after recreation, is not shown a second time.
        if (supportFragmentManager.findFragmentByTag(NutritionalCardErrorDialogFragment.TAG) == null) {
            NutritionalCardErrorDialogFragment.newInstance().show(supportFragmentManager, NutritionalCardErrorDialogFragment.TAG)
        }
    }

    companion object {
        const val TAG_ROW = "nutritional_card_row"
        /**
         * At most one decimal digit and no trailing zero: 7.04 gives "7" and 0.56 gives "0.6". The
         * decimal separator follows the default locale.
         */
        private val AMOUNT_FORMAT = DecimalFormat("0.#")
        private const val EXTRA_RECIPE_ID = "EXTRA_RECIPE_ID"
        private const val EXTRA_RECIPE_NAME = "EXTRA_RECIPE_NAME"
        private const val EXTRA_SCREEN_NAME = "EXTRA_SCREEN_NAME"

        /**
         * Puts the route's recipe id, name and screen name into extras under the keys above.
         */
        fun createIntent(context: Context, route: NutritionalCardActivityRoute): Intent =
            Intent(context, NutritionalCardActivity::class.java)
                .putExtra(EXTRA_RECIPE_ID, route.recipeId)
                .putExtra(EXTRA_RECIPE_NAME, route.recipeName)
                .putExtra(EXTRA_SCREEN_NAME, route.screenName)
    }
}
