/*
 * Adds a course check for selection items, exposed to Java under the SelectionItemKt class name.
 */
@file:JvmName("SelectionItemKt")

package com.zendemex.core.food.mealselectionfeature

internal fun SelectionItem.isCourse() = this is SelectionItem.Course
