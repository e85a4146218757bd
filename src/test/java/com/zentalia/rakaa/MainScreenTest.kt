/*
 * Checks the splash delay and the main screen's first display in each language. The splash test
 * advances the main looper in two steps, 2900 ms then 100 ms, so the start must come at exactly
 * three seconds. The grid tests check the stored language, the item count, the span count, the
 * texts, and the drawables behind the views through Robolectric's createdFromResId.
 */
package com.zentalia.rakaa

import android.os.Looper
import android.support.v7.widget.GridLayoutManager
import android.widget.ImageView
import android.widget.TextView
import com.zentalia.rakaa.activities.MainScreenActivity
import com.zentalia.rakaa.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Test
    fun splashOpensMainScreenAfterThreeSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Just short of three seconds nothing has been started and the splash is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
        // The last 100 ms reach three seconds: the main screen starts and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainScreenActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun firstRunStoresArabicAndShowsTheArabicPrayers() {
        // With no language stored, the main screen writes 1 and shows the Arabic data.
        val main = startMain()
        assertEquals(1, prefs().getInt("language", 0))
        val grid = main.list(R.id.pray_recycler)
        // Nine prayers, laid out three to a row.
        assertEquals(9, grid.adapter!!.itemCount)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals("الفجر", grid.row(0).text(R.id.tv_pray_name))
        assertEquals(R.drawable.fagr_icon, shadowOf(grid.row(0).findViewById<ImageView>(R.id.iv_pray_image).drawable).createdFromResId)
        // The icon's drawable is the opposite of the active language: en here, ar in the English
        // test.
        assertEquals(R.drawable.en, shadowOf(main.findViewById<ImageView>(R.id.tv_lang).drawable).createdFromResId)
        val heading = main.findViewById<TextView>(R.id.textView8)
        assertEquals("أي صلاة أدركتها متأخرا؟", heading.text.toString())
        // compoundDrawablesRelative[0] is the start-side drawable, which follows layout direction;
        // English expects the _l variant of this icon.
        assertEquals(R.drawable.raka_sugud_icon, shadowOf(heading.compoundDrawablesRelative[0]).createdFromResId)
    }

    @Test
    fun englishShowsTheEnglishPrayers() {
        val main = startMain(2)
        val grid = main.list(R.id.pray_recycler)
        assertEquals(9, grid.adapter!!.itemCount)
        assertEquals("Fajr", grid.row(0).text(R.id.tv_pray_name))
        assertEquals(R.drawable.ar, shadowOf(main.findViewById<ImageView>(R.id.tv_lang).drawable).createdFromResId)
        val heading = main.findViewById<TextView>(R.id.textView8)
        assertEquals("Which prayer did you join late?", heading.text.toString())
        assertEquals(R.drawable.raka_sugud_icon_l, shadowOf(heading.compoundDrawablesRelative[0]).createdFromResId)
    }
}
