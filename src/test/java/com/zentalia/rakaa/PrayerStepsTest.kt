/*
 * Walks the three levels shown in the main screen's fragment container. These are the prayer grid
 * (MainScreenFragment), the joining points of one prayer (Rak3aFragment) and the numbered steps of
 * one point (StepsFragment). Below the grid, each level has a selector view that returns to the
 * level above. The scroll tests use a 360dp-tall screen so the entries can scroll past the first.
 * The last test parses both salawat JSON assets with Gson and checks that every drawable name they
 * contain resolves.
 */
package com.zentalia.rakaa

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.LinearLayout
import com.google.gson.Gson
import com.zentalia.rakaa.adapters.PrayAdapter
import com.zentalia.rakaa.fragments.MainScreenFragment
import com.zentalia.rakaa.fragments.Rak3aFragment
import com.zentalia.rakaa.fragments.StepsFragment
import com.zentalia.rakaa.models.Data
import com.zentalia.rakaa.utils.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class PrayerStepsTest {

    @Test
    fun tappingAPrayerListsWhereYouJoinedAndTheSelectorGoesBack() {
        val main = startMain()
        // Position 1 is the second prayer; in the Arabic data it has four joining points, and its
        // title is shown above them.
        main.list(R.id.pray_recycler).tap(1)
        assertTrue(main.shown() is Rak3aFragment)
        val entries = main.list(R.id.rv_rak3a)
        assertEquals(4, entries.adapter!!.itemCount)
        assertEquals("في الركعة الثانية", entries.row(0).text(R.id.tv_rakaa_name))
        assertEquals("صلاة الظهر", main.window.decorView.text(R.id.tv_pray_name))
        main.findViewById<View>(R.id.con_select_salah).performClick()
        idle()
        assertTrue(main.shown() is MainScreenFragment)
        assertEquals(1, (main.list(R.id.pray_recycler).adapter as PrayAdapter).myDataset.size)
    }

    @Test
    fun tappingAnEntryListsItsNumberedStepsAndTheSelectorGoesBack() {
        val main = startMain()
        main.list(R.id.pray_recycler).tap(1)
        // Position 2 is the third joining point; the steps screen shows its title and the prayer
        // and lists five steps.
        main.list(R.id.rv_rak3a).tap(2)
        assertTrue(main.shown() is StepsFragment)
        val root = main.window.decorView
        assertEquals("في الركعة الرابعة", root.text(R.id.textView11))
        assertEquals("متى أدركت صلاة الظهر", root.text(R.id.tv_pray_name))
        val steps = main.list(R.id.rv_steps)
        assertEquals(5, steps.adapter!!.itemCount)
        // Step numbers are 1-based, so row 0 reads "1".
        assertEquals("1", steps.row(0).text(R.id.tv_num))
        assertEquals("تابع الإمام حتى يسلم", steps.row(0).text(R.id.tv_rakaa_name))
        // The first step's summary is shown, and the second step's summary view is gone.
        assertEquals(View.VISIBLE, steps.row(0).findViewById<View>(R.id.tv_summery).visibility)
        assertEquals("2", steps.row(1).text(R.id.tv_num))
        assertEquals(View.GONE, steps.row(1).findViewById<View>(R.id.tv_summery).visibility)
        main.findViewById<View>(R.id.con_select_entery).performClick()
        idle()
        assertTrue(main.shown() is Rak3aFragment)
        assertEquals(4, main.list(R.id.rv_rak3a).adapter!!.itemCount)
    }

    @Test
    fun stepsRebuiltForTheSameFragmentListEachStepOnce() {
        val main = startMain()
        main.list(R.id.pray_recycler).tap(1)
        main.list(R.id.rv_rak3a).tap(2)
        val steps = main.shown()!!
        // Detaching and reattaching the same StepsFragment rebuilds its view without a new
        // instance; still five rows afterwards shows that the steps were not added a second time.
        main.supportFragmentManager.beginTransaction().detach(steps).commitNow()
        main.supportFragmentManager.beginTransaction().attach(steps).commitNow()
        idle()
        assertEquals(5, main.list(R.id.rv_steps).adapter?.itemCount)
    }

    @Test
    fun englishTitlesAreTheNamesAlone() {
        // In English the entry screen shows the prayer name alone, and the steps screen asks when
        // it was joined.
        val main = startMain(2)
        main.list(R.id.pray_recycler).tap(0)
        assertEquals("Fajr", main.window.decorView.text(R.id.tv_pray_name))
        main.list(R.id.rv_rak3a).tap(0)
        assertEquals("When did you join Fajr", main.window.decorView.text(R.id.tv_pray_name))
        assertEquals("In the second rak'a", main.window.decorView.text(R.id.textView11))
    }

    // A short screen, so that four entries scroll past the first.
    @Test
    @Config(qualifiers = "h360dp")
    fun scrollingPastTheFirstEntryRemovesTheSelectorAndScrollingBackRestoresIt() {
        val main = startMain()
        main.list(R.id.pray_recycler).tap(1)
        val entries = main.list(R.id.rv_rak3a)
        val selector = main.findViewById<ConstraintLayout>(R.id.con_select_salah)
        val column = main.findViewById<LinearLayout>(R.id.linearLayout)
        // Scrolling 1000 px down passes the first entry; a null parent means the selector was
        // taken out of the view tree.
        entries.smoothScrollBy(0, 1000)
        idle()
        assertNull(selector.parent)
        entries.smoothScrollBy(0, -1000)
        idle()
        // assertSame requires the very same selector instance back at index 0 of linearLayout.
        assertSame(selector, column.getChildAt(0))
    }

    // A short screen, so that four entries scroll past the first.
    @Test
    @Config(qualifiers = "h360dp")
    fun entriesRebuiltWhileScrolledStartWithoutTheSelector() {
        val main = startMain()
        main.list(R.id.pray_recycler).tap(1)
        // Leaves the entries scrolled, goes to the steps of the fourth entry and back; the rebuilt
        // entries screen must then have no selector in its tree at all.
        main.list(R.id.rv_rak3a).smoothScrollBy(0, 1000)
        idle()
        main.list(R.id.rv_rak3a).tap(3)
        main.findViewById<View>(R.id.con_select_entery).performClick()
        idle()
        assertTrue(main.shown() is Rak3aFragment)
        assertNull(main.findViewById<View>(R.id.con_select_salah))
    }

    @Test
    fun everyDrawableTheDataNamesExists() {
        val context = RuntimeEnvironment.getApplication()
        for (file in listOf("json/salawat.json", "json/salawat_ar.json")) {
            val names = ArrayList<String>()
            // Collects the drawable names of each prayer, each joining point and each step.
            for (salah in Gson().fromJson(Util.loadJSONFromAsset(file, context), Data::class.java).data) {
                names += listOf(salah.image, salah.smallicon, salah.backImage)
                for (rakaat in salah.rakaat) {
                    names += listOf(rakaat.image, rakaat.smallIcon)
                    rakaat.details.forEach { names += it.image }
                }
            }
            for (name in names) {
                // getIdentifier returns 0 when no drawable has that name; the message names the
                // file and the name.
                assertNotEquals("$file: $name", 0, context.resources.getIdentifier(name, "drawable", context.packageName))
            }
        }
    }
}
