/*
 * Hosts a Compose ZestBanner inside the classic View hierarchy to show the home top banner. bind
 * stores the model and click callback in Compose state, and Content reads them to draw the banner.
 * Because of this, later binds recompose the banner instead of rebuilding the view.
 */
package com.zendemex.features.legacy.features.home.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import com.zendemex.androidapp.image.jetpack.composeImagePainter
import com.zendemex.design.component.banner.BannerContentVisibility
import com.zendemex.design.component.banner.BannerType
import com.zendemex.design.component.banner.CloseIconConfiguration
import com.zendemex.design.component.banner.TopBannerImageType
import com.zendemex.design.component.banner.ZestBanner
import com.zendemex.features.legacy.features.home.ui.models.HomeBannerUiModel

/**
 * JvmOverloads generates the one-, two- and three-argument View constructors needed for creation
 * from code and from XML inflation.
 */
internal class TopBannerWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Defaults to Top.empty so Content can compose before bind is first called.
     */
    private var topHomeBannerUiModel: HomeBannerUiModel.Top by mutableStateOf(HomeBannerUiModel.Top.empty)
    /**
     * A null listener turns a tap into a no-op through the safe call in onClick.
     */
    private var bannerClickListener: (() -> Unit)? by mutableStateOf(null)

    /**
     * Both values are Compose state. Setting them triggers recomposition, so an already
     * composed view shows the new values.
     */
    fun bind(homeBannerUiModel: HomeBannerUiModel.Top, bannerClickListener: (() -> Unit)?) {
        topHomeBannerUiModel = homeBannerUiModel
        this.bannerClickListener = bannerClickListener
    }

    @Composable
    override fun Content() {

        with(topHomeBannerUiModel) {
            // The banner uses the default image type and a hidden close icon, so only the model's
            // title, text, colors and image URL vary between binds.
            ZestBanner(
                type = BannerType.TopBanner(
                    imageType = TopBannerImageType.Default,
                    closeIconConfiguration = CloseIconConfiguration(
                        closeIconContentDescription = "",
                        isCloseIconVisible = false
                    ),
                    contentVisibilityConfig = BannerContentVisibility()
                ),
                title = title,
                subtitle = text,
                backgroundColor = Color(backgroundColor),
                textColor = Color(textColor),
                painter = composeImagePainter(data = imageURL.getOrEmpty()),
                onClick = { bannerClickListener?.invoke() }
            )
        }
    }
}
