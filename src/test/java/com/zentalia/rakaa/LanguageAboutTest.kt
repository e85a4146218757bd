/*
 * Checks, under Robolectric, the language dialog on the main screen and the about screen. The
 * language tests open the dialog from tv_lang, then either restart or cancel. Restart must flip
 * the stored "language" int (1 to 2, 2 to 1), finish the main screen and start the splash. Cancel
 * must leave the setting, the activity and the queue of started intents untouched. The about tests
 * reach AboutActivity through the intent that the info view starts, click each view, and read the
 * intent it started from the activity's shadow.
 */
package com.zentalia.rakaa

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.Toolbar
import android.view.View
import com.zentalia.rakaa.activities.AboutActivity
import com.zentalia.rakaa.activities.MainScreenActivity
import com.zentalia.rakaa.activities.SplashActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LanguageAboutTest {

    /**
     * Clicks the language icon and returns the dialog Robolectric showed last; idle() lets the
     * click's posted work run before the lookup, and the check fails at once if no dialog opened.
     */
    private fun languageDialog(main: MainScreenActivity): Dialog {
        main.findViewById<View>(R.id.tv_lang).performClick()
        idle()
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    /**
     * Shared by both restart tests: after the restart click the dialog must be closed and the main
     * screen finishing. It returns the intent the main screen started; nextStartedActivity also
     * takes that intent off the shadow's queue.
     */
    private fun restartFrom(main: MainScreenActivity): Intent {
        val dialog = languageDialog(main)
        dialog.findViewById<View>(R.id.button_restart).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(main.isFinishing)
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun restartFromArabicSwitchesToEnglishThroughTheSplash() {
        // startMain() with no argument is a first run, which stores 1, so restart must store 2.
        val splashIntent = restartFrom(startMain())
        assertEquals(2, prefs().getInt("language", 0))
        assertEquals(SplashActivity::class.java.name, splashIntent.component!!.className)
        // The splash is built from the very intent restart produced, then three seconds of
        // main-looper time pass so its delayed start of the main screen fires.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Rebuilt from the splash's intent, the main screen must now show English in both the
        // first grid cell and the heading.
        val main = Robolectric.buildActivity(MainScreenActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        assertEquals("Fajr", main.list(R.id.pray_recycler).row(0).text(R.id.tv_pray_name))
        assertEquals("Which prayer did you join late?", main.window.decorView.text(R.id.textView8))
    }

    @Test
    fun restartFromEnglishSwitchesToArabic() {
        restartFrom(startMain(2))
        assertEquals(1, prefs().getInt("language", 0))
    }

    @Test
    fun cancelOnlyClosesTheDialog() {
        // A first run stores 1, so a 1 after cancel shows nothing was written, and a null next
        // intent shows nothing was started.
        val main = startMain()
        val dialog = languageDialog(main)
        dialog.findViewById<View>(R.id.button_cancel).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(1, prefs().getInt("language", 0))
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(main.isFinishing)
    }

    /**
     * Opens the about screen as a user would: click info on an Arabic first-run main screen, then
     * build AboutActivity from the intent that click started.
     */
    private fun about(): AboutActivity {
        val main = startMain()
        main.findViewById<View>(R.id.info).performClick()
        return Robolectric.buildActivity(AboutActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Returns the intent the click started; each call takes it off the queue, so successive taps
     * on one activity each see only their own.
     */
    private fun tap(activity: Activity, id: Int): Intent {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aboutSharesOpensTheLinksAndMailsTheAddressShown() {
        val about = about()
        // Share wraps an ACTION_SEND text intent in a chooser, inner intent under EXTRA_INTENT;
        // the title and subject are Arabic because about() starts from a first run.
        val chooser = tap(about, R.id.iv_share)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("اختر واحدا", chooser.getStringExtra(Intent.EXTRA_TITLE))
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals("ركعة", share.getStringExtra(Intent.EXTRA_SUBJECT))
        // Each of the four image views must open its own link with ACTION_VIEW; comparing Uri
        // objects checks the whole address.
        for ((id, url) in listOf(
            R.id.img_facebook to "https://www.facebook.com/exampleapp/",
            R.id.img_twitter to "https://twitter.com/exampleapp",
            R.id.img_instagram to "https://www.instagram.com/exampleapp/",
            R.id.img_googleP to "https://plus.google.com/u/0/000000000000000000000"
        )) {
            val view = tap(about, id)
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(Uri.parse(url), view.data)
        }
        // The address text view also starts a chooser; its inner intent has the message/rfc822
        // type and exactly one recipient in EXTRA_EMAIL.
        val mail = tap(about, R.id.textView13).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        assertArrayEquals(arrayOf("info@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        val toolbar = about.findViewById<Toolbar>(R.id.toolbar)
        // Under Arabic the toolbar's navigation icon is right_arrow; the English test expects
        // ic_left_arrow.
        assertEquals(R.drawable.right_arrow, shadowOf(toolbar.navigationIcon).createdFromResId)
        about.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(about.isFinishing)
    }

    @Test
    fun englishSharesTheEnglishTextUnderALeftArrowAndUnsetSharesNone() {
        // Stores 2 directly, not through startMain, because this AboutActivity is built with a
        // default intent and no main screen.
        prefs().edit().putInt("language", 2).commit()
        val english = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val share = tap(english, R.id.iv_share).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Rak'a", share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Rak'a App will guide you"))
        assertEquals(R.drawable.ic_left_arrow, shadowOf(english.findViewById<Toolbar>(R.id.toolbar).navigationIcon).createdFromResId)
        // 0 is the unset value; with it the inner share intent must carry neither subject nor
        // text.
        prefs().edit().putInt("language", 0).commit()
        val unset = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val empty = tap(unset, R.id.iv_share).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertNull(empty.getStringExtra(Intent.EXTRA_SUBJECT))
        assertNull(empty.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun mailWithNoMailAppShowsAToast() {
        val about = about()
        // checkActivities(true) makes starting an intent that no installed activity resolves throw
        // ActivityNotFoundException, so the mail click must end in this toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        about.findViewById<View>(R.id.textView13).performClick()
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast())
    }
}
