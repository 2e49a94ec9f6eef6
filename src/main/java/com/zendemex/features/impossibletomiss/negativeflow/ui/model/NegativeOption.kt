package com.zendemex.features.impossibletomiss.negativeflow.ui.model

/** The kind of issue the customer had with the delivery; its name travels in the screens' routes. */
enum class NegativeOption { DELIVERY, INGREDIENTS, OTHER }
