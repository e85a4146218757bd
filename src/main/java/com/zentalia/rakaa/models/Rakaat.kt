package com.zentalia.rakaa.models

/**
 * One point of joining, with the steps that complete the prayer from there.
 */
class Rakaat(val title: String, val image: String, val smallIcon: String, val details: List<Detail>)
