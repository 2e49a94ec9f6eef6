package com.zendemex.domain.delivery.options.model

/**
 * How busy a delivery slot is, from least to most (the order compares them).
 */
enum class UtilizationFactor { LOW, HIGH, OVERLOADED }
