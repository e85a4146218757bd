package com.zentalia.rakaa.utils

import android.content.Context

object Util {

    /**
     * The asset file at path (such as "json/salawat.json") read as UTF-8 text.
     */
    fun loadJSONFromAsset(path: String, context: Context): String =
        context.assets.open(path).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
