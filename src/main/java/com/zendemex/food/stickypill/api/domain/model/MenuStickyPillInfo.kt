package com.zendemex.food.stickypill.api.domain.model

/**
 * What the menu's sticky pill tells about a week's selection; each pill kind has its own info
 * type and its own UI mapper.
 */
interface MenuStickyPillInfo
