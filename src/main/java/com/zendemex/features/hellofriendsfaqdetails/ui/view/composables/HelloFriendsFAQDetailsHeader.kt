/*
 * Adds one lazy-list item to a LazyListScope that shows an FAQ details header. The header puts the
 * title and description in a column on the left and a poster image on the right. All text and the
 * image come from the passed uiModel, and the caller's modifier is applied only to the outer row.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsUiModel

public fun LazyListScope.helloFriendsFAQDetailsHeader(
    uiModel: HelloFriendsFAQDetailsUiModel,
    modifier: Modifier = Modifier,
) {
    // Emitted as a single item with no key, so the whole header is one entry in the list and
    // scrolls with the content that follows it.
    item {
        // SpaceBetween pushes the text column to the start and the image to the end. Top alignment
        // keeps both pinned to the top when the description wraps taller than the image.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = ZestSpacing.small_2)
                .padding(bottom = ZestSpacing.medium_1),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The end padding leaves a small gap between the text and the poster.
            Column(
                modifier = Modifier.padding(end = ZestSpacing.extraSmall),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = uiModel.faqDetailsTitle,
                    modifier = Modifier.padding(top = ZestSpacing.extraExtraSmall),
                    color = ZestColor.Functional.neutral800,
                    style = ZestTextStyle.headlineExtraLarge
                )
                Text(
                    text = uiModel.faqDetailsDescription,
                    modifier = Modifier.padding(top = ZestSpacing.extraSmall),
                    color = ZestColor.Functional.neutral800,
                    style = ZestTextStyle.bodyMediumRegular
                )
            }
            // With a null contentDescription, accessibility services treat the poster as
            // decorative. uiModel.poster is passed to painterResource, so it must be a drawable
            // resource id.
            Image(
                painter = painterResource(uiModel.poster),
                contentDescription = null
            )
        }
    }
}
