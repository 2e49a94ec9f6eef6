/*
 * Settings handed to BridgeManager.loadReact: developer-support flag, brand and fonts.
 */
package com.galtezo

data class LoadReactOptions(
    val useDeveloperSupport: Boolean = false,
    val brand: String,
    val fonts: ZestFonts,
)
