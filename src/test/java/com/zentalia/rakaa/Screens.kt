package com.zentalia.rakaa

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zentalia.rakaa.activities.MainScreenActivity
import com.zentalia.rakaa.utils.AppPreferences
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test helpers: the main screen as the app starts it, and taps as a person makes them. */
fun prefs() = AppPreferences.getPrefs(RuntimeEnvironment.getApplication())

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** The main screen, with "language" stored first unless it is 0 (a first run). */
fun startMain(language: Int = 0): MainScreenActivity {
    if (language != 0) prefs().edit().putInt("language", language).commit()
    return Robolectric.buildActivity(MainScreenActivity::class.java).setup().get().also { idle() }
}

fun MainScreenActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragment_container)

fun MainScreenActivity.list(id: Int) = findViewById<RecyclerView>(id)

fun RecyclerView.tap(position: Int) {
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    idle()
}

fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
