/*
 * Common marker type for every footer info value a provider emits.
 */
package com.zendemex.core.productfooter.api.domain.model

interface ProductFooterInfo
