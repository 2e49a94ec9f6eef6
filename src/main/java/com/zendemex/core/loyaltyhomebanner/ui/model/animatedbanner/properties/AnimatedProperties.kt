package com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties

/**
 * Data classes for organizing animation properties
 */
internal data class AnimatedProperties(
    val logo: LogoProperties,
    val title: TitleProperties,
    val description: DescriptionProperties,
    val cta: CTAProperties,
    val rightComponents: RightComponentsProperties,
    val sparkles: SparklesProperties
)
