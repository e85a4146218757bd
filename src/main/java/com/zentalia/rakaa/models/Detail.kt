package com.zentalia.rakaa.models

/**
 * One step. details is its summary ("" for none) and image a drawable name.
 */
class Detail(val title: String, val details: String, val image: String)
