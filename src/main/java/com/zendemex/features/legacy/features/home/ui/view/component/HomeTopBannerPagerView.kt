/*
 * Hosts a horizontally paged list of top banners inside a view-based layout by rendering Compose
 * content from a custom view. Callers push data and callbacks through bind; the model is snapshot
 * state, so assigning it recomposes Content, which copies the banner list into a local mutable
 * list that the pager renders. Dismissing a banner first hides it, then removes it from that local
 * list after the 200 ms exit fade. Dismissals survive recomposition until bind supplies a model
 * that is not equal to the current one.
 */
package com.zendemex.features.legacy.features.home.ui.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.zendemex.androidapp.image.jetpack.composeImagePainter
import com.zendemex.design.component.banner.BannerContentVisibility
import com.zendemex.design.component.banner.BannerType
import com.zendemex.design.component.banner.CloseIconConfiguration
import com.zendemex.design.component.banner.ZestBanner
import com.zendemex.design.component.banner.ZestBannerTestTags
import com.zendemex.design.component.base.ZestAbstractComposeView
import com.zendemex.design.component.pager.ZestPager
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.home.ui.models.HomeTopBannerPageUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeTopBannerPagerUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeTopBannerUiModel
import com.zendemex.support.presentation.model.UrlPresentation

internal class HomeTopBannerPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ZestAbstractComposeView(context, attrs, defStyle) {

    /**
     * Held as Compose state so that assigning a new value in bind triggers recomposition of
     * Content; it starts as EMPTY until the first bind.
     */
    private var model: HomeTopBannerPagerUiModel by mutableStateOf(HomeTopBannerPagerUiModel.EMPTY)

    /**
     * The three callbacks are plain fields, not state, so replacing them does not recompose; the
     * banner lambdas read them at event time and therefore always call the most recently bound
     * ones.
     */
    private var onBannerClicked: (HomeTopBannerUiModel) -> Unit = {}
    private var onBannerCreated: (HomeTopBannerUiModel) -> Unit = {}
    private var onDismissClicked: (HomeTopBannerUiModel) -> Unit = {}

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tag = "home_top_banners_carousel_component"
    }

    @Composable
    override fun Content() {
        // Keyed on model, so dismissed pages stay removed across recompositions and the full list
        // comes back only when bind supplies a model that is not equal to the current one.
        val models = remember(model) { model.homeTopBannerUiModels.toMutableStateList() }

        // Every entry must be a HomeTopBannerPageUiModel or the cast in contentProvider fails; an
        // image URL that is neither a remote value nor a resource gives a null painter. The
        // pager's 200 ms fadeOut matches the postDelayed removal, and LaunchedEffect keyed on
        // topBanner reports each banner once when it enters composition.
        ZestPager(
            entries = models,
            contentProvider = { index ->
                val bannerUiModel = models[index] as HomeTopBannerPageUiModel
                val topBanner = bannerUiModel.topBannerUiModel
                val iconPainter = when (val presentation = topBanner.imageURL) {
                    is UrlPresentation.Value -> composeImagePainter(data = presentation.url)
                    is UrlPresentation.Resource -> painterResource(id = presentation.resId)
                    else -> null
                }

                ZestBanner(
                    title = topBanner.headLine,
                    subtitle = topBanner.description,
                    backgroundColor = Color(topBanner.backgroundColor),
                    textColor = Color(topBanner.textAndIconColor),
                    type = BannerType.TopBanner(
                        imageType = topBanner.topBannerImageType,
                        closeIconConfiguration = CloseIconConfiguration(
                            closeIconContentDescription = topBanner.actionIconAccessibility,
                        ),
                        contentVisibilityConfig = BannerContentVisibility(),
                    ),
                    painter = iconPainter,
                    tags = ZestBannerTestTags(prefix = "banner_${topBanner.campaignID}"),
                    onClick = { onBannerClicked.invoke(topBanner) },
                    onDismissClick = {
                        bannerUiModel.isVisible.targetState = false
                        // Removes the page once the 200 ms fade-out has finished
                        handler.postDelayed({ models.remove(bannerUiModel) }, 200)
                        onDismissClicked.invoke(topBanner)
                    }
                )
                LaunchedEffect(topBanner) { onBannerCreated.invoke(topBanner) }
            },
            modifier = Modifier.testTag("home_top_banners_pager"),
            itemSpacing = 8,
            padding = 16,
            showIndicator = false,
            exitTransition = fadeOut(animationSpec = tween(200)),
            onPageSelected = {}
        )
    }

    /**
     * Must be called before the view shows anything useful; padding follows the model so an EMPTY
     * pager adds no vertical space.
     */
    fun bind(
        model: HomeTopBannerPagerUiModel,
        onBannerClicked: (HomeTopBannerUiModel) -> Unit,
        onBannerCreated: (HomeTopBannerUiModel) -> Unit,
        onDismissClicked: (HomeTopBannerUiModel) -> Unit
    ) {
        this.model = model
        this.onBannerClicked = onBannerClicked
        this.onBannerCreated = onBannerCreated
        this.onDismissClicked = onDismissClicked

        // A non-empty model gets spacing_sm_2 as equal top and bottom padding; EMPTY resets all
        // padding to zero.
        if (model != HomeTopBannerPagerUiModel.EMPTY) {
            this.resources.getDimensionPixelSize(R.dimen.spacing_sm_2).let {
                setPadding(0, it, 0, it)
            }
        } else {
            setPadding(0, 0, 0, 0)
        }
    }
}
