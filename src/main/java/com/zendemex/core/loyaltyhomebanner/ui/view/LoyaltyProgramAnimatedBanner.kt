/*
 * Renders an animated loyalty onboarding banner: a clickable row with title, logo, description and
 * call-to-action on the left, and on the right a circular image carousel with sparkles above a
 * text carousel. LoyaltyProgramAnimatedBanner keeps the animation phase, the CTA flag and two
 * measured widths as remembered state. It turns them into per-element alpha, scale, offset and
 * padding values through animateProperties, then hands those down through AnimatedBanner to the
 * leaf composables. Measured widths flow back up through onGloballyPositioned callbacks and become
 * horizontal shifts. The phase moves from Initial to Phase1 after 100 ms, and the image carousel's
 * completion callback reveals the CTA.
 */
package com.zendemex.core.loyaltyhomebanner.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyAnimatedHomeBannerItemUiModel
import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyHomeBannerUiModel.Onboarding.Animated
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.AnimatedProperties
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.AnimationSpecs
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.AnimationState
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.CTAProperties
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.OffsetProperties
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.SparklesProperties
import com.zendemex.core.loyaltyhomebanner.ui.view.animatedbanner.properties.benefitsAnimatedProperties
import com.zendemex.core.loyaltyhomebanner.ui.view.animatedbanner.properties.ctaAnimatedProperties
import com.zendemex.core.loyaltyhomebanner.ui.view.animatedbanner.properties.descriptionAnimatedProperties
import com.zendemex.core.loyaltyhomebanner.ui.view.animatedbanner.properties.logoAnimatedProperties
import com.zendemex.core.loyaltyhomebanner.ui.view.animatedbanner.properties.rightComponentsAnimatedProperties
import com.zendemex.core.loyaltyhomebanner.ui.view.animatedbanner.properties.sparklesRotationAnimatedProperties
import com.zendemex.core.loyaltyhomebanner.ui.view.animatedbanner.properties.titleAnimatedProperties
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

import kotlinx.coroutines.delay

/**
 * Owns all mutable banner state, so the child composables stay stateless and only read values or
 * report events back through lambdas.
 */
@Composable
fun LoyaltyProgramAnimatedBanner(
    model: Animated,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Stays false until the image carousel reports completion through onAnimationComplete; it is
    // the only input that drives the CTA fade.
    var isCtaVisible by remember { mutableStateOf(false) }
    // Written both by the launch effect below and by the logo and description helpers through
    // setAnimationState, so those helpers can advance the sequence themselves.
    var animationState: AnimationState by remember { mutableStateOf(AnimationState.Initial) }
    // Both widths stay null until the first non-zero measurement arrives; while null, the matching
    // shift below falls back to 0.dp.
    var supportingTextWidthPx by remember { mutableStateOf<Float?>(null) }
    var logoWidthPx by remember { mutableStateOf<Float?>(null) }

    // Each of the three springs has damping ratio 1.12, which is above 1, so it settles without
    // overshoot or bounce; the first is stiffer (80 versus 45) and therefore faster.
    val animatedProperties = animateProperties(
        animationState = animationState,
        specs = AnimationSpecs(
            spring(1.12f, 80f),
            spring(1.12f, 45f),
            spring(1.12f, 45f)
        ),
        setAnimationState = {
            animationState = it
        },
        isCtaVisible = isCtaVisible,
        model.finalScale
    )

    // The logo shift uses the logo's own scale and the title shift uses the title scale, because
    // each element shrinks or grows independently.
    val logoOffset = logoWidthPx?.let { calculateDynamicOffset(it, animatedProperties.logo.scale) } ?: 0.dp
    val supportingTextOffset = supportingTextWidthPx?.let {
        calculateDynamicOffset(it, animatedProperties.title.scale)
    } ?: 0.dp
    // The constant key means the effect starts once when the banner enters composition and is not
    // restarted by recompositions; the short delay lets the first frame draw in the Initial state
    // before Phase1 begins.
    LaunchedEffect(true) {
        delay(100L)
        animationState = AnimationState.Phase1
    }

    // Argument order is logo shift first, then title shift; swapping them would misalign both
    // elements.
    val offsetProperties = OffsetProperties(
        logoOffset,
        supportingTextOffset
    )
    // The measurement lambdas convert the pixel Int to Float for the offset math. The completion
    // lambda only ever sets the CTA flag to true and never resets it.
    AnimatedBanner(
        model,
        animationState,
        animatedProperties,
        offsetProperties,
        { logoWidthPx = it.toFloat() },
        { supportingTextWidthPx = it.toFloat() },
        { isCtaVisible = true },
        modifier,
        onClick
    )
}

/**
 * Reports the laid-out width in pixels each time the element is positioned. Zero widths are
 * ignored, so a not-yet-measured element never overwrites a real width; repeated equal values do
 * not cause recomposition under the default structural-equality state policy.
 */
private fun Modifier.onMeasured(onMeasured: (Int) -> Unit) = this.onGloballyPositioned { coordinates ->
    val measuredWidth = coordinates.size.width
    if (measuredWidth > 0) onMeasured(measuredWidth)
}

@Composable
private fun AnimatedBanner(
    model: Animated,
    animationState: AnimationState,
    animatedProperties: AnimatedProperties,
    offsetProperties: OffsetProperties,
    onLogoMeasured: (Int) -> Unit,
    onSupportingTextMeasured: (Int) -> Unit,
    onAnimationComplete: () -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The flag picks the darker purple; the same flag also switches the CTA between underlined
    // text and text with an arrow.
    val backgroundColor = if (model.isLoyaltyProgramUI2Enabled) {
        LoyaltyProgramColor.purple800
    } else {
        LoyaltyProgramColor.purple600
    }
    // The height is fixed, and clipToBounds hides anything the scale, offset and carousel
    // animations push outside the banner.
    Row(
        modifier = modifier
            .clickable(
                enabled = true,
                role = Role.Button,
                onClick = onClick
            )
            .fillMaxWidth()
            .height(AnimationConstants.animatedBannerHeight)
            .background(backgroundColor)
            .clipToBounds()
            .testTag("TAG_LOYALTY_PROGRAM_HOME_ANIMATED_BANNER"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The left part claims 60% of the row width and the right part fills what remains. The
        // RowScope is passed explicitly so RightComponents can align itself to the bottom of the
        // row.
        LeftComponents(model, animatedProperties, offsetProperties, onSupportingTextMeasured, onLogoMeasured)
        RightComponents(
            this,
            model.items,
            model.sparkleIcon,
            animationState,
            animatedProperties,
            onAnimationComplete
        )
    }
}

/**
 * Anchored to the bottom-start of the left box and faded only by the CTA alpha, independent of the
 * phase-driven elements.
 */
@Composable
private fun BoxScope.CTA(
    text: String,
    @DrawableRes icon: Int,
    isLoyaltyProgramUI2Enabled: Boolean,
    properties: CTAProperties
) {
    Row(
        modifier = Modifier
            .padding(
                start = ZestSpacing.small_2,
                bottom = ZestSpacing.small_2
            )
            .alpha(properties.alpha)
            .align(Alignment.BottomStart),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = ZestColor.Functional.neutral100,
            textDecoration = if (isLoyaltyProgramUI2Enabled) TextDecoration.Underline else TextDecoration.None,
            style = ZestTextStyle.bodyMediumBold
        )
        // Only the legacy style shows the arrow image; its start padding adds the animated
        // arrowPadding number, read as dp, to the base spacing.
        if (!isLoyaltyProgramUI2Enabled) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = "Enroll CTA",
                modifier = Modifier.padding(start = (ZestSpacing.extraExtraSmall + properties.arrowPadding.dp))
            )
        }
    }
}

/**
 * Title, the logo and description column, and the CTA are stacked in one Box from the top-start
 * corner. They overlap in layout, and only their animated paddings, offsets and alphas keep them
 * visually apart.
 */
@Composable
private fun LeftComponents(
    model: Animated,
    animatedProperties: AnimatedProperties,
    offsetProperties: OffsetProperties,
    onSupportingTextMeasured: (Int) -> Unit,
    onLogoMeasured: (Int) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(0.6f)
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        Title(
            model.title,
            animatedProperties,
            offsetProperties.supportingTextOffset,
            onSupportingTextMeasured
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Logo(
                model.hfBenefitsLogo,
                animatedProperties,
                offsetProperties.logoOffset,
                onLogoMeasured
            )
            Description(
                model.description,
                animatedProperties.description.xOffset
            )
        }
        CTA(
            text = model.buttonText,
            icon = model.buttonIcon,
            model.isLoyaltyProgramUI2Enabled,
            animatedProperties.cta
        )
    }
}

/**
 * One alpha value fades the whole right side and is also passed into both carousels' property
 * calculations.
 */
@Composable
private fun RightComponents(
    scope: RowScope,
    items: List<LoyaltyAnimatedHomeBannerItemUiModel>,
    sparkleIcon: Int,
    animationState: AnimationState,
    animatedProperties: AnimatedProperties,
    onAnimationComplete: () -> Unit
) {
    val alpha = animatedProperties.rightComponents.alpha
    // Running inside the row scope gives access to align(Alignment.Bottom), which is only
    // available to Row children.
    scope.run {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Bottom)
                .alpha(alpha),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    contentAlignment = Alignment.Center
                ) {
                    // The circle clip hides carousel images once they are offset outside the 76dp
                    // disc, so only the current item shows.
                    Box(
                        modifier = Modifier
                            .size(56.dp + 20.dp)
                            .clip(CircleShape)
                            .background(LoyaltyProgramColor.purple500),
                        contentAlignment = Alignment.Center
                    ) {
                        BenefitsImageCarousel(items, animationState, alpha, onAnimationComplete)
                    }
                    // Drawn after the circle in the same Box, so the sparkles sit on top of it and
                    // are not clipped by the circle shape.
                    Sparkles(sparkleIcon, animatedProperties.sparkles)
                }
                BenefitsTextCarousel(items, animationState, alpha)
            }
        }
    }
}

/**
 * Modifier order matters here. Scale is a drawing transform that does not change layout size, so
 * onMeasured reports the unscaled text width that calculateDynamicOffset needs. The negated offset
 * moves the text left when it shrinks and right when it grows.
 */
@Composable
private fun Title(
    text: String,
    animatedProperties: AnimatedProperties,
    supportingTextOffset: Dp,
    onSupportingTextMeasured: (Int) -> Unit
) {
    Text(
        text = text,
        modifier = Modifier
            .padding(start = ZestSpacing.small_2)
            .alpha(animatedProperties.title.alpha)
            .offset(x = -supportingTextOffset, y = animatedProperties.title.yOffset)
            .scale(animatedProperties.title.scale)
            .padding(top = animatedProperties.title.topPadding)
            .onMeasured { onSupportingTextMeasured(it) },
        color = ZestColor.Functional.neutral100,
        style = ZestTextStyle.headlineLarge
    )
}

/**
 * Only horizontal motion is animated here. The text keeps its place below the logo and is capped
 * at three lines so its height stays bounded inside the fixed banner height.
 */
@Composable
private fun Description(text: String, xOffset: Dp) {
    Text(
        text = text,
        modifier = Modifier
            .padding(top = ZestSpacing.small_1)
            .padding(start = ZestSpacing.small_2)
            .offset(x = xOffset),
        color = ZestColor.Functional.neutral100,
        style = ZestTextStyle.bodySmallRegular,
        maxLines = 3
    )
}

/**
 * The outer box's rotation swings all three sparkles around the circle's center together, while
 * sparkleRotation spins each one in place. Each sparkle is centered and then offset, so its
 * position is relative to the circle center.
 */
@Composable
private fun BoxScope.Sparkles(
    sparkleIcon: Int,
    properties: SparklesProperties
) {
    Box(
        modifier = Modifier
            .align(Alignment.Center)
            .size(56.dp + 33.dp)
            .rotate(properties.rotation),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = sparkleIcon),
            contentDescription = "Sparkle Top",
            modifier = Modifier
                .size(17.dp)
                .align(Alignment.Center)
                .offset(x = 15.dp, y = (-35).dp)
                .rotate(properties.sparkleRotation)
        )
        Image(
            painter = painterResource(id = sparkleIcon),
            contentDescription = "Sparkle Right",
            modifier = Modifier
                .size(10.dp)
                .align(Alignment.Center)
                .offset(x = 30.dp, y = 30.dp)
                .rotate(properties.sparkleRotation)
        )
        Image(
            painter = painterResource(id = sparkleIcon),
            contentDescription = "Sparkle Left",
            modifier = Modifier
                .size(14.dp)
                .align(Alignment.Center)
                .offset(x = (-35).dp, y = 15.dp)
                .rotate(properties.sparkleRotation)
        )
    }
}

/**
 * Each title occupies a 60dp slot stacked vertically. Item i sits at offsetY plus i slots, so when
 * offsetY equals minus k slots, item k sits at the centered position and clipToBounds hides the
 * rest.
 */
@Composable
private fun BenefitsTextCarousel(
    items: List<LoyaltyAnimatedHomeBannerItemUiModel>,
    animationState: AnimationState,
    alpha: Float
) {
    val density = LocalDensity.current
    val itemSlotHeightPx = with(density) { 60.dp.toPx() }
    val properties = benefitsAnimatedProperties(
        animationState,
        alpha,
        itemSlotHeightPx,
        items.size
    )

    Box(
        modifier = Modifier
            .padding(vertical = ZestSpacing.small_2)
            .clipToBounds(),
        contentAlignment = Alignment.Center
    ) {
        items.forEachIndexed { index, item ->
            Text(
                text = item.title,
                modifier = Modifier.offset {
                    // Truncates toward zero. For example, at density 2 a slot is 120px, and
                    // offsetY of -240 puts index 2 at 0 and index 3 at 120.
                    IntOffset(0, (properties.offsetY + index * itemSlotHeightPx).toInt())
                },
                color = ZestColor.Functional.neutral100,
                textAlign = TextAlign.Center,
                style = ZestTextStyle.headlineSmall
            )
        }
    }
}

/**
 * Uses 64dp slots that match the 64dp image size, so neighbouring icons are exactly one image
 * apart. This carousel, not the text one, receives onAnimationComplete, so the CTA reveal is tied
 * to the image animation.
 */
@Composable
private fun BenefitsImageCarousel(
    items: List<LoyaltyAnimatedHomeBannerItemUiModel>,
    animationState: AnimationState,
    alpha: Float,
    onAnimationComplete: () -> Unit
) {
    val density = LocalDensity.current
    val itemSlotHeightPx = with(density) { 64.dp.toPx() }
    val properties = benefitsAnimatedProperties(
        animationState,
        alpha,
        itemSlotHeightPx,
        items.size,
        onAnimationComplete
    )

    // All images are centered in the circle and separated only by their offsets; the circle's clip
    // provides the masking.
    items.forEachIndexed { index, item ->
        Image(
            painter = painterResource(id = item.icon),
            contentDescription = null,
            modifier = Modifier
                .size(64.dp)
                .offset {
                    IntOffset(0, (properties.offsetY + index * itemSlotHeightPx).toInt())
                },
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Measurement is placed before scale, so the reported width is the unscaled image width used for
 * the logo shift.
 */
@Composable
private fun Logo(
    @DrawableRes logoRes: Int,
    animatedProperties: AnimatedProperties,
    logoOffset: Dp,
    onLogoMeasured: (Int) -> Unit
) {
    Box(
        modifier = Modifier
            .alpha(animatedProperties.logo.alpha)
            .padding(top = animatedProperties.logo.topPadding)
            .padding(start = ZestSpacing.small_2)
            .offset(x = -logoOffset)
            .onMeasured { onLogoMeasured(it) }
            .scale(animatedProperties.logo.scale),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = logoRes),
            contentDescription = "HF Benefits Logo"
        )
    }
}

// Shift that keeps a center-scaled element aligned with its start edge.
@Composable
private fun calculateDynamicOffset(supportingTextWidthPx: Float?, scale: Float): Dp {
    // Density is needed to turn the pixel result back into Dp for Modifier.offset.
    val density = LocalDensity.current
    return if (supportingTextWidthPx != null) {
        // Scaling about the center moves the start edge by half the width change. For example, a
        // 200px width at scale 0.8 gives (200 × 0.2) / 2 = 20px, which is 10dp at density 2; the
        // callers negate this to pull the element 20px back to the left.
        val offsetPx = (supportingTextWidthPx * (1 - scale)) / 2
        with(density) { offsetPx.toDp() }
    } else {
        0.dp
    }
}

/**
 * Collects every element's animated values into one AnimatedProperties. A single remembered
 * coroutine scope is shared by the logo and description helpers, which are also the only ones
 * given setAnimationState.
 */
@Composable
private fun animateProperties(
    animationState: AnimationState,
    specs: AnimationSpecs,
    setAnimationState: (AnimationState) -> Unit,
    isCtaVisible: Boolean,
    finalScale: Float
): AnimatedProperties {
    val scope = rememberCoroutineScope()
    val rightComponents = rightComponentsAnimatedProperties(
        animationState,
        specs
    )
    val logo = logoAnimatedProperties(
        scope,
        animationState,
        specs,
        setAnimationState,
        finalScale
    )
    val title = titleAnimatedProperties(animationState, specs)
    val description = descriptionAnimatedProperties(
        scope,
        animationState,
        specs,
        setAnimationState
    )
    val cta = ctaAnimatedProperties(
        isCtaVisible,
        specs
    )
    // Sparkle rotation is keyed to the right side's alpha, so it follows that fade rather than the
    // phase alone.
    val sparkles = sparklesRotationAnimatedProperties(
        animationState,
        rightComponents.alpha
    )
    // Positional arguments: the order must match the AnimatedProperties constructor, namely logo,
    // title, description, cta, right side, sparkles.
    return AnimatedProperties(logo, title, description, cta, rightComponents, sparkles)
}
