/*
 * Shows a splash screen that fades and scales in an image and a text view while a background
 * thread checks the image-read permission and loads images. It opens the level choice screen only
 * once both the text animation and the load are done. The two flags isAnimationDone and isLoadDone
 * are the shared state: whichever side finishes second finds the other flag set, starts the next
 * screen and finishes this one. If the permission is missing, it is requested, and
 * onRequestPermissionsResult then either recreates the screen or moves on after a delay posted on
 * handler.
 */
package valnorel.colorbynumbers.mangapixelart.Activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.android.unitmdf.UnityPlayerNative
import com.google.firebase.analytics.FirebaseAnalytics

import hm.mod.update.up

import hotchemi.android.rate.AppRate
import hotchemi.android.rate.OnClickButtonListener

import valnorel.colorbynumbers.mangapixelart.R
import valnorel.colorbynumbers.mangapixelart.Util.Tools.CTool
import valnorel.colorbynumbers.mangapixelart.Util.ZAds.ValnoRelAdmobPopup

class ValnoRelLoadingActivity : AppCompatActivity() {
    /**
     * Created in onCreate on the main thread, so every runnable posted to it runs on the main
     * thread; onDestroy clears it.
     */
    private var handler:Handler?=null
    private var isAnimationDone = false
    private var isLoadDone = false
    /**
     * 2500 + 100 = 2600 ms, the wait after a permission answer before recreating or moving on; it
     * is 500 ms longer than the animation.
     */
    private val mTimeAnimation = (2500 + 100).toLong()
    /**
     * Shared by both view animations, so they start and end together.
     */
    private val mDuration = 2100L
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        up.process(this)
        super.onCreate(savedInstanceState)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        val decorView: View = window.decorView
        // Hides the navigation bar in sticky immersive mode; onWindowFocusChanged applies the same
        // flags again whenever focus returns.
        val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView.systemUiVisibility = uiOptions
        CTool.loadRewardedAd(this@ValnoRelLoadingActivity)
        handler = Handler()
        setContentView(R.layout.valnorel_activity_loading_layout)
        val iv = findViewById<View>(R.id.iv)
        iv.animate().alpha(1f)
            .scaleY(1.1f).scaleX(1.1f).setDuration(mDuration)
            .setInterpolator(AccelerateDecelerateInterpolator())
        val tv = findViewById<View>(R.id.tv)
        tv.animate().alpha(1f)
            .scaleY(1.5f).scaleX(1.5f).setDuration(mDuration)
            .setInterpolator(AccelerateDecelerateInterpolator())
        // The listener is set only on the text animation; because the image animation has the same
        // duration, the text's end stands for both.
        tv.animate().setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimationDone = true
                if (isLoadDone) {
                    // Both flags are cleared before the screen starts, so a later callback from
                    // either side cannot open it a second time.
                    isLoadDone = false
                    isAnimationDone = false
                    startActivity(
                        Intent(
                            this@ValnoRelLoadingActivity,
                            ValnoRelLevelChooseActivity::class.java
                        )
                    )
                    finish()
                }
            }
        })

        ValnoRelAdmobPopup(this, this.application)
        ValnoRelAdmobPopup.loadInterstitial()
        // The permission check and the image load run off the main thread; only the flag handling
        // is sent back through runOnUiThread.
        Thread(Runnable {
            // From API 33 the media permission READ_MEDIA_IMAGES is used; older versions check and
            // request the external storage permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.checkSelfPermission(
                        this@ValnoRelLoadingActivity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    CTool.loadImages(this@ValnoRelLoadingActivity, 0)
                    // The flags are read and set on the main thread only, as the animation does.
                    runOnUiThread {
                        isLoadDone = true
                        if (isAnimationDone) {
                            isLoadDone = false
                            isAnimationDone = false
                            startActivity(
                                Intent(
                                    this@ValnoRelLoadingActivity,
                                    ValnoRelLevelChooseActivity::class.java
                                )
                            )
                            finish()
                        }
                    }

                } else {
                    // Request code 1110 is matched in onRequestPermissionsResult, which then
                    // decides whether to retry or continue.
                    ActivityCompat.requestPermissions(
                        this@ValnoRelLoadingActivity, arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES
                        ), 1110
                    )
                }
            } else {
                if (ActivityCompat.checkSelfPermission(
                        this@ValnoRelLoadingActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    CTool.loadImages(this@ValnoRelLoadingActivity, 0)

                    // The flags are read and set on the main thread only, as the animation does.
                    runOnUiThread {
                        isLoadDone = true
                        if (isAnimationDone) {
                            isLoadDone = false
                            isAnimationDone = false
                            startActivity(
                                Intent(
                                    this@ValnoRelLoadingActivity,
                                    ValnoRelLevelChooseActivity::class.java
                                )
                            )
                            finish()
                        }
                    }
                } else {
                    // Write access is asked for together with read access on older versions; a
                    // denial of either one counts as a failure in the result handler.
                    ActivityCompat.requestPermissions(
                        this@ValnoRelLoadingActivity, arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), 1110
                    )
                }
            }
        }).start()
        // Zero install days, launch times and remind interval mean these counts put no wait before
        // the rating prompt; monitor records this launch.
        AppRate.with(this)
            .setInstallDays(0)
            .setLaunchTimes(0)
            .setRemindInterval(0)
            .setShowLaterButton(true)
            .setShowNeverButton(false)
            .setDebug(false)
            .setOnClickButtonListener(object : OnClickButtonListener { // callback listener.
                override fun onClickButton(which: Int) {
                    // Only logs the id of the button that was pressed.
                    Log.d("rate", which.toString())
                }
            })
            .monitor()
        UnityPlayerNative.Init(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val decorView: View = window.decorView
            val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = uiOptions
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Both request calls use 1110, so this branch covers both the new and the old permission
        // sets.
        if (requestCode == 1110) {
            var granted = true
            // A single denied entry fails the whole request.
            for (i in grantResults) {
                // An empty grantResults leaves granted true.
                if (i == PackageManager.PERMISSION_DENIED) {
                    granted = false
                    break
                }
            }
            if (!granted) {
                CTool.toast(this, getString(R.string.fail_permision_txt))
                // A permission denied for good is refused at once on every request, so asking
                // again would only loop: the screen closes, and the next start asks again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    finish()
                    return
                }

                // Recreating runs onCreate again after 2600 ms, which checks the permission once
                // more and asks again if it is still missing.
                handler!!.postDelayed({ recreate() },
                    mTimeAnimation
                )
                return
            } else {
                // On a grant, this path waits 2600 ms and then loads images on the main thread,
                // moving on without checking the animation flags.
                handler!!.postDelayed({
                    CTool.loadImages(this@ValnoRelLoadingActivity, 0)
                    startActivity(
                        Intent(
                            this@ValnoRelLoadingActivity,
                            ValnoRelLevelChooseActivity::class.java
                        )
                    )
                    finish()
                },
                    mTimeAnimation
                )
            }
        }
        // Reached for other request codes and after a grant; the denied paths return before it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /** A screen left during the delay after a permission answer neither recreates nor goes on. */
    override fun onDestroy() {
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
