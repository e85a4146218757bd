/*
 * Shows the about screen in the language chosen in the shared preferences, where the stored
 * "language" int 1 selects Arabic, 2 selects English and 0 means no choice yet. onCreate first
 * applies that locale through checkLanguage and changeLocals, then picks the back arrow and the
 * share text from the same value. Taps on the icons fire implicit intents: a share chooser, the
 * browser for each social profile, and an email chooser. onOptionsItemSelected closes the screen
 * when the toolbar's home arrow is tapped.
 */
package com.zentalia.rakaa.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.zentalia.rakaa.R
import com.zentalia.rakaa.utils.AppPreferences

import java.util.Locale

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about2)
        // The locale is switched after setContentView, so views already inflated keep the text
        // they were built with. Strings fetched later, such as the share chooser title, come from
        // the updated resources.
        checkLanguage()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = supportActionBar
        val drawable_ar = ResourcesCompat.getDrawable(resources, R.drawable.right_arrow, null)
        val drawable_en = ResourcesCompat.getDrawable(resources, R.drawable.ic_left_arrow, null)
        actionBar?.setHomeButtonEnabled(true)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // The arrow follows reading direction: English (2) gets the left-pointing icon and Arabic
        // (1) the right-pointing one. For any other value, including 0, the toolbar keeps its
        // default up indicator.
        when {
            AppPreferences.getPrefs(this).getInt("language", 0) == 2 -> actionBar?.setHomeAsUpIndicator(
                drawable_en
            )
            AppPreferences.getPrefs(this).getInt("language", 0) == 1 -> actionBar?.setHomeAsUpIndicator(
                drawable_ar
            )
            else -> {

            }
        }

        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            try {
                val i = Intent(Intent.ACTION_SEND)
                i.type = "text/plain"
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)

                // For a language value other than 1 or 2, no branch matches and the intent goes
                // out with no subject or text. Any exception while starting the chooser is caught
                // and ignored.
                when {
                    AppPreferences.getPrefs(this).getInt("language", 0) == 2 -> {
                        i.putExtra(
                            Intent.EXTRA_SUBJECT,
                            "Rak'a"
                        )
                        i.putExtra(
                            Intent.EXTRA_TEXT,
                            "Rak'a App will guide you to perform your missed rak'as, download here (link)"
                        )
                    }

                    AppPreferences.getPrefs(this).getInt("language", 0) == 1 -> {
                        i.putExtra(
                            Intent.EXTRA_SUBJECT,
                            "ركعة"
                        )
                        i.putExtra(
                            Intent.EXTRA_TEXT,
                            "(link)لمعرفة كيفية قضاء الصلاة، حمل تطبيق ركعة "
                        )
                    }
                }
                // Wrapping the intent in a chooser makes the system ask every time instead of
                // reusing a default sharing app.
                startActivity(Intent.createChooser(i, getString(R.string.select_one)))
            } catch (e: Exception) {
            }


        }
        findViewById<ImageView>(R.id.img_facebook).setOnClickListener {
            val uri = Uri.parse("https://www.facebook.com/exampleapp/")
            val intent = Intent(Intent.ACTION_VIEW, uri)
           startActivity(intent)

        }

        // The profile links use the same pattern as above: an ACTION_VIEW intent on a web URI,
        // which any installed browser or matching app can open.
        findViewById<ImageView>(R.id.img_twitter).setOnClickListener {
            val uri = Uri.parse("https://twitter.com/exampleapp")
            val intent = Intent(Intent.ACTION_VIEW, uri)
           startActivity(intent)
        }

        findViewById<ImageView>(R.id.img_instagram).setOnClickListener {
            val uri = Uri.parse("https://www.instagram.com/exampleapp/")
            val intent = Intent(Intent.ACTION_VIEW, uri)
           startActivity(intent)
        }
        findViewById<ImageView>(R.id.img_googleP).setOnClickListener {
            val uri = Uri.parse("https://plus.google.com/u/0/000000000000000000000")
            val intent = Intent(Intent.ACTION_VIEW, uri)
           startActivity(intent)
        }
        // The recipient is read from this TextView's own displayed text at tap time, so editing
        // the address in the layout also changes where mail goes.
        findViewById<TextView>(R.id.textView13).setOnClickListener {
            val i = Intent(Intent.ACTION_SEND)
            // With the "message/rfc822" type, the chooser lists only apps that declare they handle
            // email.
            i.type = "message/rfc822"
            i.putExtra(
                Intent.EXTRA_EMAIL, arrayOf(
                    findViewById<TextView>(R.id.textView13).text.toString()
                )
            )
            i.putExtra(Intent.EXTRA_SUBJECT, "subject of email")
            i.putExtra(Intent.EXTRA_TEXT, "body of email")
            try {
                startActivity(Intent.createChooser(i, "Send mail..."))
            } catch (ex: ActivityNotFoundException) {
                // This path runs when no activity can take the intent, so the user gets a short
                // notice instead of a crash.
                Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT)
                    .show()
            }

        }
    }


    /**
     * This sets the process-wide default Locale and pushes a fresh Configuration holding only that
     * locale into this context's resources. Resource lookups made after this call resolve against
     * "en" or "ar".
     */
    private fun changeLocals(context: Context, lang: String) {
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    private fun checkLanguage() {
        if (AppPreferences.getPrefs(this).getInt("language", 0) == 2) {

            changeLocals(this, "en")
        } else if (AppPreferences.getPrefs(this).getInt("language", 0) == 1) {
            changeLocals(this, "ar")
        }

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the home arrow is handled here, and it finishes this activity. Every other item
        // goes to the superclass.
        return when (item?.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
