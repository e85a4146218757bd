/*
 * Hosts the app's fragment flow in one container: MainScreenFragment is shown first, a pick there
 * opens Rak3aFragment, and a pick there opens StepsFragment. Each fragment reports back through
 * its listener interface, and the callbacks here either push the next fragment onto the back stack
 * or pop one off. The shared "language" preference (1 Arabic, 2 English) is applied on start. A
 * tap on the language icon opens a dialog that flips the preference and restarts the app from
 * SplashActivity.
 */
package com.zentalia.rakaa.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.marcinorlowski.fonty.Fonty
import com.zentalia.rakaa.R
import com.zentalia.rakaa.fragments.MainScreenFragment
import com.zentalia.rakaa.fragments.Rak3aFragment
import com.zentalia.rakaa.fragments.StepsFragment
import com.zentalia.rakaa.utils.AppPreferences

import java.util.Locale

class MainScreenActivity : AppCompatActivity(),
    MainScreenFragment.OnMainScreenFragmentInteractionListener,
    Rak3aFragment.OnRak3aFragmentInteractionListener, StepsFragment.OnStepFragmentInteractionListener,
    View.OnClickListener {
    /**
     * Only the language icon is given this listener, so every click here opens the language
     * dialog.
     */
    override fun onClick(v: View?) {

        val promptsView = LayoutInflater.from(this).inflate(R.layout.dialog_change_language, null)
        val cancel = promptsView.findViewById<TextView>(R.id.button_cancel)
        val restart = promptsView.findViewById<TextView>(R.id.button_restart)


        val builder = android.support.v7.app.AlertDialog.Builder(this)
        builder.setView(promptsView)

        val alertDialog = builder.create()
        // The transparent window background lets the custom dialog layout draw its own shape.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()

        restart.setOnClickListener {
            // The toggle only ever reaches 1 or 2. A stored 2 switches to Arabic, and anything
            // else (1, or 0 if onCreate never ran) switches to English.
            if (AppPreferences.getPrefs(this).getInt("language", 0) == 2) {
                val prefs = AppPreferences.getPrefs(this)
                val editor = prefs.edit()
                editor.putInt("language", 1)
                editor.apply()
                editor.commit()
                changeLocals(this, "ar")


            } else {
                val prefs = AppPreferences.getPrefs(this)
                val editor = prefs.edit()
                editor.putInt("language", 2)
                editor.apply()
                editor.commit()
                changeLocals(this, "en")
            }
            alertDialog.dismiss()
            // Restarting through SplashActivity and finishing this instance makes every screen run
            // onCreate again under the new locale.
            startActivity(Intent(this, SplashActivity::class.java))
            finish()

        }

        cancel.setOnClickListener { alertDialog.dismiss() }
    }

    /**
     * Type 1 pops StepsFragment and returns to the Rak3aFragment beneath it. Every other type is
     * ignored.
     */
    override fun onStepsFragmentInteraction(type: Int) {
        if (type == 1)
            supportFragmentManager.popBackStack()

    }


    override fun onMainScreenFragmentInteraction(id: Int) {
        // The id goes into Rak3aFragment.newInstance. Adding the transaction to the back stack
        // lets Back, or a later pop, bring MainScreenFragment back; the last two animations play
        // on that pop.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.anim_slide_in_up, R.anim.anim_slide_out_up,
                R.anim.slide_up, R.anim.slide_down
            )
            .replace(R.id.fragment_container, Rak3aFragment.newInstance(id))
            .addToBackStack("").commit()

    }

    override fun onRak3aFragmentInteraction(type: Int?, adapterPosition: Int) {
        // Type 100 goes back one level. Any other type opens StepsFragment with that type and the
        // tapped row position. The type must be non-null on that path, because of the !!
        // assertion.
        if (type == 100)
            supportFragmentManager.popBackStack()
        else
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.anim_slide_in_up, R.anim.anim_slide_out_up,
                    R.anim.slide_up, R.anim.slide_down
                )
                .replace(R.id.fragment_container, StepsFragment.newInstance(type!!, adapterPosition))
                .addToBackStack("").commit()
    }


    private fun changeLocals(context: Context, lang: String) {

        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        context.resources.updateConfiguration(config, context.resources.displayMetrics)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_screen)

        checkLanguage()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The first fragment is not added to the back stack, so pressing Back on the main list
        // leaves the activity instead of leaving an empty container.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.anim_slide_in_up, R.anim.anim_slide_out_up,
                R.anim.slide_up, R.anim.slide_down
            ).replace(R.id.fragment_container, MainScreenFragment()).commit()
        findViewById<ImageView>(R.id.info).setOnClickListener {
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
        }
        Fonty.setFonts(this)
        findViewById<ImageView>(R.id.tv_lang).setOnClickListener(this)
    }

    private fun checkLanguage() {
        // On first launch (0) Arabic is stored and applied as the default. The icon always shows
        // the language the user would switch to, so the "en" image appears while Arabic is active
        // and the "ar" image while English is.
        if (AppPreferences.getPrefs(this).getInt("language", 0) == 0) {
            val prefs = AppPreferences.getPrefs(this)
            val editor = prefs.edit()
            editor.putInt("language", 1)
            editor.apply()
            editor.commit()
            changeLocals(this, "ar")
            findViewById<ImageView>(R.id.tv_lang).setImageResource(R.drawable.en)
        } else if (AppPreferences.getPrefs(this).getInt("language", 0) == 2) {

            changeLocals(this, "en")
            findViewById<ImageView>(R.id.tv_lang).setImageResource(R.drawable.ar)
        } else if (AppPreferences.getPrefs(this).getInt("language", 0) == 1) {
            changeLocals(this, "ar")
            findViewById<ImageView>(R.id.tv_lang).setImageResource(R.drawable.en)
        }

    }

}
