/*
 * Runs the coloring screen for one picture, chosen by the "path" index: it loads that picture's
 * saved timelapse frames, sets up the gaming view with the stored effect and sound settings, and
 * binds a horizontal palette list to the view's pixel colors. Palette taps reach the view through
 * onItemClick, and the view reports back through the OnDropperCallBack methods, which move the
 * palette selection, mark finished colors, update the fill count and fade the overlay buttons.
 * Settings live in one SharedPreferences file under the keys "effect", "sound_config" and
 * "tutorial", and each toggle writes there before updating the view. A banner ad is built in
 * onCreate, added to its container once loaded, and paused, resumed and destroyed with the
 * activity.
 */
package valnorel.colorbynumbers.mangapixelart.Activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.rd.PageIndicatorView

import hotchemi.android.rate.AppRate

import valnorel.colorbynumbers.mangapixelart.Adapter.ValnoRelColorAdapter
import valnorel.colorbynumbers.mangapixelart.Adapter.ValnoRelTutorAdapter
import valnorel.colorbynumbers.mangapixelart.ValnoRelView.ValnoRelGamingView
import valnorel.colorbynumbers.mangapixelart.R
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelColorMapIO
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelColorPixer
import valnorel.colorbynumbers.mangapixelart.Util.Tools.CTool
import valnorel.colorbynumbers.mangapixelart.Util.ZAds.ValnoRelAdmobPopup
import valnorel.colorbynumbers.mangapixelart.Util.ZAds.ValnoRelServerConfig
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.ZVectorApplication
import valnorel.colorbynumbers.mangapixelart.databinding.ValnorelGamingActivityBinding

/**
 * Acts both as the palette adapter's click listener and as the gaming view's callback target,
 * because it is passed as this to gamingView.init and adapterValnoRel.setClickListener.
 */
class ValnoRelGamingActivity : AppCompatActivity(),
    ValnoRelGamingView.OnDropperCallBack,
    ValnoRelColorAdapter.ItemClickListener{
    /**
     * Holds the view's own listPixel object, cast to a typed list, so the palette adapter and the
     * gaming view read the same list rather than separate copies.
     */
    private lateinit var listPixerValnoRel: List<ValnoRelColorPixer?>
    private lateinit var adapterValnoRel: ValnoRelColorAdapter
    private lateinit var mPrefs: SharedPreferences
    private lateinit var binding: ValnorelGamingActivityBinding
    private lateinit var adView: AdView
    /**
     * Flipped by the zoom control and also rewritten by onUpdateAlpha, so the next tap on the zoom
     * button follows the view's latest alpha report rather than only this button's own history.
     */
    private var isZoom = false
    private var rateClickTime: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ValnorelGamingActivityBinding.inflate(layoutInflater)
        // Hides the navigation bar in sticky immersive mode; onWindowFocusChanged applies the same
        // flags again whenever focus changes.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // An interstitial is requested on entry here and again when the back button is pressed.
        ValnoRelAdmobPopup.showInterstitial()
        setContentView(binding.root)
        val path = intent.getIntExtra("path", 0)
        // path is an index into valnoRelPixerImgs and defaults to 0 when the extra is absent. A
        // null or empty list, or an index past its end, sends the user to
        // ValnoRelLoadingActivity instead.
        if (ZVectorApplication.getInstance(this).valnoRelPixerImgs == null || ZVectorApplication.getInstance(
                this
            ).valnoRelPixerImgs.size == 0 || path >= ZVectorApplication.getInstance(
                this
            ).valnoRelPixerImgs.size
        ) {
            startActivity(
                Intent(
                    this@ValnoRelGamingActivity, ValnoRelLoadingActivity::class.java
                )
            )
            finish()
            return
        } else {
            // timeLapseArr lives on the application instance and outlasts this screen, so it is
            // cleared first to keep frames from an earlier image out of this one's timelapse.
            ZVectorApplication.getInstance(this).timeLapseArr.clear()
            ValnoRelColorMapIO.loadTimelapseArr(
                this,
                ZVectorApplication.getInstance(this).valnoRelPixerImgs[path].path
            )
        }
        // All three settings keys used by this screen live in this one private preferences file;
        // "effect" falls back to "boom_color" when nothing was stored yet.
        mPrefs = getSharedPreferences("valnorel.sandboxpixel.colorbynumberpk", MODE_PRIVATE)
        val effect = mPrefs.getString("effect", "boom_color")
        binding.includeView.gamingView.updateEffect(effect)
        // The view gets the same picture index that passed the bounds check above, plus this
        // activity as its callback receiver.
        binding.includeView.gamingView.init(path, this)
        // The tutorial is shown on every visit until its OK button writes tutorial=false.
        if (mPrefs.getBoolean("tutorial", true)) {
            TutorialDialog().showDialog(this)
        }
        val sound = mPrefs.getBoolean("sound_config", true)
        binding.includeView.gamingView.setSoundConfig(sound)
        // The cast is unchecked; the adapter built next receives this same list object.
        listPixerValnoRel = binding.includeView.gamingView.listPixel as List<ValnoRelColorPixer?>
        adapterValnoRel = ValnoRelColorAdapter(this, listPixerValnoRel)
        val mLayoutManager: LinearLayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        adapterValnoRel.setClickListener(this)
        binding.drawTool.layoutManager = mLayoutManager
        binding.drawTool.adapter = adapterValnoRel
        // The onColorSelect and onCompleteColor callbacks use adapterValnoRel, which is
        // lateinit. The adapter must therefore be assigned before the view starts reporting, or
        // those callbacks throw.
        binding.includeView.gamingView.initPxerInfo()
        // Each tap alternates zoomIn and zoomOut, using isZoom to pick the direction.
        binding.zoomControl.setOnClickListener {
            if (!isZoom) {
                binding.includeView.gamingView.zoomIn()
                isZoom = true
            } else {
                binding.includeView.gamingView.zoomOut()
                isZoom = false
            }
        }
        binding.effectCenterControl.setOnClickListener { EffectDialog().showDialog(this) }
        // The icon is set from the stored value at start so it matches the sound setting already
        // passed to the view.
        if (sound) {
            binding.volumeViewControl.setImageResource(R.drawable.ic_volume_on)
        } else {
            binding.volumeViewControl.setImageResource(R.drawable.ic_volume_off)
        }
        binding.volumeViewControl.setOnClickListener {
            // The current value is read from preferences on every tap rather than from the local
            // sound value, so repeated taps keep toggling: stored true becomes false, sound goes
            // off and the off icon is shown.
            val soundWasOn = mPrefs.getBoolean("sound_config", true)
            // commit writes synchronously, so the new value is stored before the view and the icon
            // change.
            mPrefs.edit().putBoolean("sound_config", !soundWasOn).commit()
            binding.includeView.gamingView.setSoundConfig(!soundWasOn)
            if (soundWasOn) {
                binding.volumeViewControl.setImageResource(R.drawable.ic_volume_off)
            } else {
                binding.volumeViewControl.setImageResource(R.drawable.ic_volume_on)
            }
        }
        // Leaving this way only shows an interstitial and finishes; the drawing is saved by
        // onPause as the activity goes away.
        binding.includeView.back.setOnClickListener {
            ValnoRelAdmobPopup.showInterstitial()
            finish()
        }
        binding.includeView.checkbox.setOnClickListener {
            binding.includeView.gamingView.showTimelapse()
        }
        System.gc()

        val adContainer = findViewById<LinearLayout>(R.id.ad_container)
        // The banner is built in code rather than declared in the layout, and it joins
        // ad_container only after its first ad has loaded.
        adView = AdView(this).apply {
            adUnitId = getString(R.string.admob_banner_id_game)
            setAdSize(AdSize.BANNER)
            adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // A later load can call onAdLoaded again, and adding a view that already has a
                    // parent throws IllegalStateException, so it is added only once.
                    if (adView.parent == null)
                        adContainer.addView(adView)
                }
            }
        }

        adView.loadAd(AdRequest.Builder().build())

        binding.fillToolControl.setOnClickListener {
            // -1: no fills left, offer a rewarded ad; 0: fill not possible here
            when(binding.includeView.gamingView.fill()){
                -1 -> {
                    // Offers a rewarded video when fill() reports no fills left; Cancel just
                    // closes the prompt.
                    AlertDialog.Builder(this)
                        .setTitle(R.string.add_more_fill_rewarded_title)
                        .setMessage(R.string.add_more_fill_rewarded)
                        .setNegativeButton("Cancel") { dialog, which ->
                            dialog.dismiss()
                        }
                        .setPositiveButton("Ok") { dialog, which ->
                            CTool.showDialogRewardedVideoAd(this, CTool.REASON_ADD_MORE_FILL) {
                                // Runs in the callback passed to showDialogRewardedVideoAd,
                                // raising the view's fill allowance and then confirming it in an
                                // alert.
                                binding.includeView.gamingView.addMoreFillCount()
                                CTool.showDialog(
                                    this, "Alert!", getString(R.string.complete_rewarded_add_fill)
                                )
                            }
                            dialog.dismiss()
                        }.show()
                }
                0 ->{
                    CTool.showDialog(this,"Alert!",getString(R.string.fill_tool_error))
                }
            }
        }

    }

    /**
     * Reapplies the same immersive flags set in onCreate each time the window gains or loses
     * focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val decorView = window.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.valnorel_menu_activity_drawing, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A palette tap passes the tapped position to the view as the selected color and forces a
     * redraw so the change shows at once.
     */
    override fun onItemClick(view: View?, pos: Int) {
        binding.includeView.gamingView.selectColor(pos)
        binding.includeView.gamingView.invalidate()
    }

    /**
     * The reverse direction: when the view picks a color, the palette highlights it and scrolls so
     * the chosen entry is visible.
     */
    override fun onColorSelect(pos: Int) {
        adapterValnoRel.setSelectedPos(pos)
        binding.drawTool.scrollToPosition(pos)
    }
    override fun onUpdateFillCount(count: Int) {
        binding.fillToolControl.setFillCount(count)
    }
    override fun onColorDropped(newColor: Int) {
    }

    /**
     * Marks the palette entry at this position as finished.
     */
    override fun onCompleteColor(colorBtnPos: Int) {
        adapterValnoRel.addCompletePosition(colorBtnPos)
    }

    /**
     * The alpha also drives the zoom toggle: 0.5 or less sets isZoom to true, so the next zoom tap
     * zooms out, while 0.8 sets it to false. The back button and timelapse checkbox take the same
     * alpha.
     */
    override fun onUpdateAlpha(alpha: Float) {
        isZoom = alpha <= 0.5f
        binding.includeView.back.alpha = alpha
        binding.includeView.checkbox.alpha = alpha
    }

    override fun onDestroy() {
        // The banner is released before super.onDestroy() while the activity is still valid. A
        // screen sent back to loading from onCreate never made one.
        if (::adView.isInitialized) adView.destroy()
        super.onDestroy()
    }

    /**
     * Progress is saved on every pause, before super.onPause, so leaving the screen by any route
     * stores the drawing.
     */
    override fun onPause() {
        adView.pause()
        binding.includeView.gamingView.save(true)
        ValnoRelServerConfig.onPause()
        super.onPause()
    }

    override fun onResume() {
        // Counterpart to adView.pause in onPause.
        adView.resume()
        ValnoRelServerConfig.onResume()
        // rateClickTime of 0 means no timestamp is pending. A resume within 6500 ms of it clears
        // the AppRate agree flag: resuming 4000 ms later clears it, 7000 ms later does not. Either
        // way the timestamp is reset to 0 only when cleared.
        if (rateClickTime > 0 && System.currentTimeMillis() - rateClickTime < 6500) {
            AppRate.with(this).clearAgreeShowDialog()
            rateClickTime = 0
        }
        if (binding.includeView.gamingView != null) {
            binding.includeView.gamingView.onResume()
        }
        super.onResume()
    }

    /**
     * Builds a two-page tutorial pager, zoom first and then slide, with a page indicator bound to
     * it.
     */
    private inner class TutorialDialog {
        internal lateinit var pager: ViewPager
        internal lateinit var adapterValnoRel: ValnoRelTutorAdapter
        fun showDialog(cnx: Context) {
            val dialog: AlertDialog = AlertDialog.Builder(cnx)
                .setView(R.layout.valnorel_dlog_tutorial)
                .setPositiveButton(android.R.string.ok, null)
                .create()
            // The OK button's listener is replaced once the dialog is shown, so pressing it stores
            // tutorial=false and then dismisses; with setCancelable(false) below, this button is
            // the only way to close the dialog.
            dialog.setOnShowListener {
                val b: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                b.setOnClickListener {
                    mPrefs.edit().putBoolean("tutorial", false).commit()
                    dialog.dismiss()
                }
            }
            // The dialog is shown before the view lookups because an AlertDialog installs its
            // setView layout when shown; before that the lookups would return null and the casts
            // would throw.
            dialog.show()
            pager = dialog.findViewById<View>(R.id.viewpager) as ViewPager
            val layout1 = LayoutInflater.from(this@ValnoRelGamingActivity)
                .inflate(R.layout.valnorel_item_layout, null) as LinearLayout
            val image1 = layout1.findViewById<View>(R.id.tutorial_image) as ImageView
            val textTutor1 = layout1.findViewById<View>(R.id.tutorial_text) as TextView
            image1.setImageDrawable(resources.getDrawable(R.drawable.tutorial_zoom))
            textTutor1.setText(R.string.tutorial_zoom_txt)
            val layout2 = LayoutInflater.from(this@ValnoRelGamingActivity)
                .inflate(R.layout.valnorel_item_layout, null) as LinearLayout
            val image2 = layout2.findViewById<View>(R.id.tutorial_image) as ImageView
            val textTutor2 = layout2.findViewById<View>(R.id.tutorial_text) as TextView
            image2.setImageDrawable(resources.getDrawable(R.drawable.tutorial_slide))
            textTutor2.setText(R.string.tutorial_slide_txt)
            // The list order sets the page order in the pager.
            val views = ArrayList<LinearLayout?>()
            views.add(layout1)
            views.add(layout2)
            adapterValnoRel = ValnoRelTutorAdapter(views)
            pager.adapter = adapterValnoRel
            val pageIndicatorView =
                dialog.findViewById<View>(R.id.pageIndicatorView) as PageIndicatorView
            pageIndicatorView.setViewPager(pager)
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Lists four effect names and maps the tapped row to the effect key stored in preferences and
     * passed to the view.
     */
    private inner class EffectDialog {
        private var mEffectList: ListView? = null
        private lateinit var mEffectAdapter: ArrayAdapter<String>

        fun showDialog(contextClass: Context) {
            val dialog = Dialog(contextClass)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.valnorel_effect_layout)
            mEffectList = dialog.findViewById<View>(R.id.effect_list) as ListView
            val strings = arrayOf("Boom color", "Rainbow", "Leaf effect", "No effect")
            mEffectAdapter =
                ArrayAdapter(this@ValnoRelGamingActivity, android.R.layout.simple_list_item_1, strings)
            mEffectList!!.adapter = mEffectAdapter
            mEffectList!!.onItemClickListener =
                OnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
                    mPrefs.getString("effect", "boom_color")
                    // Positions follow the strings array: tapping "Leaf effect" (position 2)
                    // stores "grass", and any other position falls back to "boom_color".
                    val effect: String = when (position) {
                        0 -> "boom_color"
                        1 -> "rain_bow"
                        2 -> "grass"
                        3 -> "no_effect"
                        else -> "boom_color"
                    }
                    // The key is committed first, so the next onCreate starts with this effect,
                    // and only then is it applied to the live view.
                    mPrefs.edit().putString("effect", effect).commit()
                    binding.includeView.gamingView.updateEffect(effect)
                    dialog.cancel()
                }
            dialog.setCancelable(true)
            dialog.show()
        }
    }
}
