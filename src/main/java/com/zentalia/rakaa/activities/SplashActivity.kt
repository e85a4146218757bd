package com.zentalia.rakaa.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity

import com.zentalia.rakaa.R

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash2)
        // After 3000 ms the main screen opens. Finishing keeps back from returning to the splash.
        Handler().postDelayed({

            val mainIntent = Intent(this@SplashActivity, MainScreenActivity::class.java)
            this@SplashActivity.startActivity(mainIntent)
            this@SplashActivity.finish()
        }, 3000)
    }
}
