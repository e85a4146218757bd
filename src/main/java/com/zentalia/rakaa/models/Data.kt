package com.zentalia.rakaa.models

/**
 * The whole of a salawat JSON file: the prayers in grid order.
 */
class Data(val data: List<Salah>)
