// Stands in for the Fonty library (com.marcinorlowski.fonty), which no registry here serves.
// Only the calls this app makes: each TextView in the tree gets the system's regular or bold
// typeface, as its own style asks; no font file is named anywhere.
package com.marcinorlowski.fonty

import android.app.Activity
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView

object Fonty {

    fun setFonts(activity: Activity) = setFonts(activity.window.decorView as ViewGroup)

    fun setFonts(group: ViewGroup?) {
        if (group == null) return
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is TextView) {
                val bold = child.typeface?.isBold == true
                child.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            } else if (child is ViewGroup) {
                setFonts(child)
            }
        }
    }
}
