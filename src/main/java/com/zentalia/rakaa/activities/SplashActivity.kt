/*
 * Shows a splash layout and, 3000 ms after creation, opens MainScreenActivity and finishes itself
 * so that Back from the main screen does not return here.
 */
package com.zentalia.rakaa.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity

import com.zentalia.rakaa.R

class SplashActivity : AppCompatActivity() {

    /**
     * This handler is created on the main thread, so the delayed start runs there as well.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash2)
        handler.postDelayed({

            val mainIntent = Intent(this@SplashActivity, MainScreenActivity::class.java)
            this@SplashActivity.startActivity(mainIntent)
            this@SplashActivity.finish()
        }, 3000)
    }

    override fun onDestroy() {
        // Leaving during the splash, by back, drops the pending start of the main screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
