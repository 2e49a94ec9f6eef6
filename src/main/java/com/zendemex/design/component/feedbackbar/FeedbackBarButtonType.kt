/*
 * Names the three button ranks a feedback bar button can take.
 */
package com.zendemex.design.component.feedbackbar

enum class FeedbackBarButtonType { Primary, Secondary, Tertiary }
