/*
 * Shows the products of a seasonal product family as a Compose screen. The activity reads the
 * family handle from its intent, passes it to SeasonalDescriptionViewModel.init, and redraws
 * whenever the view model's LandingModel state changes. The toolbar stays in every state. Below it
 * the screen shows a spinner while loading, the error message on failure, or the product list with
 * each product's cutoff text.
 */
package com.zendemex.features.food.seasonal.legacy.description

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.component.toolbar.ZestToolbarColors
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.seasonalbox.ui.model.LandingItemUiModel
import com.zendemex.features.seasonalbox.ui.model.LandingModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The description of a seasonal box the customer subscribed to, opened from the subscriptions list: the products
 * of its product family on sale, each with the last day to order it.
 */
@AndroidEntryPoint(ComponentActivity::class)
class SeasonalDescriptionActivity : Hilt_SeasonalDescriptionActivity() {

    /**
     * Scoped to the activity's view model store, so it outlives configuration changes and keeps
     * what it has loaded.
     */
    private val viewModel: SeasonalDescriptionViewModel by viewModels()

    companion object {
        private const val EXTRA_PRODUCT_FAMILY_HANDLE = "product_family_handle"

        // This extra is the only way the handle reaches the screen; starting the activity without
        // it makes init receive an empty handle.
        fun createIntent(context: Context, productFamilyHandle: String): Intent =
            Intent(context, SeasonalDescriptionActivity::class.java)
                .putExtra(EXTRA_PRODUCT_FAMILY_HANDLE, productFamilyHandle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collecting the StateFlow as Compose state recomposes the screen on each new
        // LandingModel, starting from the view model's current value.
        setContent {
            SeasonalDescriptionScreen(viewModel.uiState.collectAsState().value) { onBackPressedDispatcher.onBackPressed() }
        }
        // Runs on every creation, including after rotation; the view model's started flag lets
        // only the first call load.
        viewModel.init(intent.getStringExtra(EXTRA_PRODUCT_FAMILY_HANDLE).orEmpty())
    }
}

@Composable
private fun SeasonalDescriptionScreen(model: LandingModel, onBackPressed: () -> Unit) {
    Column {
        // The title comes from the model, so the toolbar shows it while loading and on error as
        // well as on success.
        ZestToolbar(title = model.toolbarTitle, onBackPressed = onBackPressed, colors = ZestToolbarColors.Presets.primary)
        when (model) {
            is LandingModel.Loading -> ZestProgressIndicator(modifier = Modifier.padding(ZestSpacing.medium_1))
            is LandingModel.Error -> Text(
                text = model.message,
                modifier = Modifier.padding(ZestSpacing.medium_3),
                style = ZestTextStyle.headlineMedium,
            )
            is LandingModel.Success -> LazyColumn {
                // One Product entry per item, in list order; an empty list leaves only the
                // toolbar.
                items(model.items) { Product(it) }
            }
        }
    }
}

@Composable
private fun Product(item: LandingItemUiModel) {
    Column(modifier = Modifier.fillMaxWidth().padding(ZestSpacing.medium_1)) {
        Text(text = item.productTitle, color = ZestColor.Functional.neutral800, style = ZestTextStyle.bodyMediumBold)
        Text(text = item.productDescription, color = ZestColor.Functional.neutral700, style = ZestTextStyle.bodyMediumRegular)
        Text(text = item.cutoffDateText, color = ZestColor.Functional.neutral800, style = ZestTextStyle.bodySmallBold)
    }
}
