package com.zentalia.rakaa.models

/**
 * One prayer. image, smallicon and backImage are drawable names; color is "#RRGGBB". rakaat are
 * the points at which a latecomer may have joined it.
 */
class Salah(
    val title: String,
    val image: String,
    val color: String,
    val backImage: String,
    val smallicon: String,
    val rakaat: List<Rakaat>
)
