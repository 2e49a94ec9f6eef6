/*
 * Shows a recipe image sized by the model's type, with a loading indicator and a placeholder, and
 * overlays caller content at its bottom-start corner. The alpha is exposed in the test tag and in
 * a semantics property for tests.
 */
package com.zendemex.food.recipecard.ui.view.recipeimage

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.food.recipecard.R
import com.zendemex.food.recipecard.ui.model.RecipeImageUiModel

import com.zendemex.design.component.progress.ZestProgressIndicator

/**
 * Custom semantics key; the delegated property below lets a semantics block record the image alpha
 * on its node.
 */
private val ImageAlpha = SemanticsPropertyKey<Float>("ImageAlpha")
var SemanticsPropertyReceiver.imageAlpha by ImageAlpha

@Composable
fun RecipeImage(
    model: RecipeImageUiModel,
    imageBottomLeftContent: @Composable () -> Unit,
) {
    val modifier: Modifier =
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(model.type.size))
            .testTag("RECIPE_IMAGE_COMPONENT${model.imageAlpha}")

    Box(modifier = modifier) {
        ImageWithProgressBar(
            placeholderDrawable = R.drawable.placeholder_product,
            loadingContent = { ZestProgressIndicator() },
            data = model.imageUrl.getOrEmpty(),
            modifier =
                Modifier.semantics {
                    imageAlpha = model.imageAlpha
                },
            imageAlpha = model.imageAlpha,
        )

        // It is placed after the image, so the overlay draws above it.
        ImageBottomLeftContent(imageBottomLeftContent)
    }
}

/**
 * The BoxScope receiver makes align available to pin the overlay to the parent Box's bottom-start.
 */
@Composable
private fun BoxScope.ImageBottomLeftContent(imageBottomLeftContent: @Composable () -> Unit) {
    Box(
        modifier = Modifier.align(Alignment.BottomStart),
    ) {
        imageBottomLeftContent()
    }
}
