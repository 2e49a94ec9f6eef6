package com.zendemex.domain.menu.model

data class Meals(
    val courses: List<Course>
)
