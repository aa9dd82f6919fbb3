/*
 * Serves as a shared parent activity that wires up the toolbar, navigation drawer and options
 * menu, and answers drawer and menu clicks with share, about, store, privacy-policy and bookmark
 * actions. Subclasses call setupDrawerAndToolbarViews after their layout is set, because
 * onNavigationItemSelected closes the drawer through the drawerLayout reference that method
 * stores. It also builds dialogs for about, donation and asking a question; the question dialog
 * sends an AskedQuestion on an IO thread and reports the result on the main thread through
 * getAskQuestionObserver. loadAds fills the banner and keeps the loaded interstitial in
 * mInterstitialAd.
 */
package net.caltetix.quizapp.activities

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.util.Patterns
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.navigation.NavigationView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.caltetix.quizapp.R
import net.caltetix.quizapp.http.ApiInterface
import net.caltetix.quizapp.http.GeneralResponse
import net.caltetix.quizapp.http.model.AskedQuestion
import net.caltetix.quizapp.root.AdInterface

@Suppress("PrivatePropertyName")
open class BaseActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, AdInterface {

    /**
     * Null until setupDrawerAndToolbarViews runs, so drawer clicks handled before that call would
     * fail at the forced unwrap in onNavigationItemSelected.
     */
    private var drawerLayout: DrawerLayout? = null
    /**
     * Must be assigned by the subclass before loadAds is called with a non-null adView, because
     * the banner request goes to this field rather than to the argument.
     */
    lateinit var mAdView: AdView
    /**
     * Stays null until an interstitial finishes loading and is reset to null when loading fails,
     * so a non-null value means an ad is ready.
     */
    override var mInterstitialAd: InterstitialAd? = null
    /**
     * Assigned on every loadAds call and shared by the banner and interstitial loads.
     */
    lateinit var adRequest: AdRequest

    /* Handle options menu items clicks*/
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only the info item is handled here; every other item, including the home button, goes to
        // the superclass.
        if (id == R.id.action_info) {
            launchRatingIntent()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    fun launchRatingIntent() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.quizapp")
        }
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }


    /**
     * Setups the navigation drawer
     * by initializing a drawer toggle instance, adding a drawer listener
     * and setting on working navigation item click listener
     */
    fun setupDrawerAndToolbarViews() {
        // Runs first because the drawer toggle needs the toolbar instance to draw its icon.
        val toolbar = setupToolbar()
        drawerLayout = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        // Registering the toggle as a listener lets its icon follow the drawer as it opens and
        // closes.
        drawerLayout?.addDrawerListener(toggle)
        // Matches the toggle icon to the drawer's current open or closed state, which it does not
        // do on its own after creation.
        toggle.syncState()
        val navigationView: NavigationView = findViewById(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)
    }

    /**
     * Find and set up the toolbar
     */
    fun setupToolbar(): Toolbar {
        // Assigned to a non-null type, so a layout without this id throws here.
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // Must come before supportActionBar is read, which stays null until an action bar is set.
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        return toolbar
    }

    /**
     * Shows about dialog
     */
    private fun showAboutDialog(title: String, explanation: String) {
        // The ContextThemeWrapper applies the Dialog style to the alert without changing the
        // activity theme.
        AlertDialog
            .Builder(ContextThemeWrapper(this, R.style.Dialog))
            .setTitle(title)
            .setMessage(explanation)
            .setNegativeButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.visit_website) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://www.quiz-site.example")
                }
                startActivity(intent)
            }
            .show()
    }

    fun showDonateDialog(title: String, explanation: String) {
        AlertDialog
            .Builder(ContextThemeWrapper(this, R.style.Dialog))
            .setTitle(title)
            .setMessage(explanation)
            .setNegativeButton(R.string.copy_number_to_clipboard) { dialog, _ ->
                val clipboard = applicationContext
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Number", getString(R.string.donate_number))
                clipboard.setPrimaryClip(clip)
                Toast.makeText(applicationContext, "Number Copied Successfully", Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
            .setPositiveButton(R.string.open_paytm) { dialog, _ ->
                dialog.dismiss()
                val context = applicationContext
                val launchIntent = context.packageManager.getLaunchIntentForPackage("net.one97.paytm")
                // getLaunchIntentForPackage gives null when the package is not installed or has no
                // launch activity, which selects the web fallback.
                if (launchIntent != null) {
                    //We found the activity now start the activity
                    context.startActivity(launchIntent)
                } else {
                    // Paytm is not installed, open its web page instead
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("http://m.p-y.tm")
                    }
                    startActivity(intent)
                }
            }
            .show()
    }

    protected fun showAskQuestionDialog(apiInterface: ApiInterface, activity: Activity) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.add_explanation_dialog_layout)
        val dialogTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val yesBtn: Button = dialog.findViewById(R.id.yesBtn)
        val noBtn: Button = dialog.findViewById(R.id.noBtn)
        val email_et: EditText = dialog.findViewById(R.id.emailEt)
        val explanation_et : EditText = dialog.findViewById(R.id.explanationEt)
        explanation_et.hint = "Your Question"
        dialogTitle.text = "Ask Question"

        // With an empty email, for example, isValidEmail is false, so both the "Invalid Email" and
        // "Please Enter Valid Data" toasts show and the dialog stays open. Valid input sends the
        // request and closes the dialog at once, without waiting for the response.
        yesBtn.setOnClickListener {
            val question = AskedQuestion().apply {
                email = email_et.text.toString()
                this.question = explanation_et.text.toString()
            }

            if(!question.email.isValidEmail()){
                Toast.makeText(activity, "Invalid Email", Toast.LENGTH_SHORT).show()
            }

            // The forced unwrap holds because question was just set from toString, which never
            // gives null.
            if (question.question!!.length > 0 && question.email.isValidEmail()) {
                // The network call runs on the IO scheduler and its callbacks come back on the
                // main thread, where the observer's toasts can be shown.
                apiInterface.storeAskedQuestion(question)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(this.getAskQuestionObserver())
                dialog.dismiss()
            } else {
                Toast.makeText(activity, "Please Enter Valid Data", Toast.LENGTH_SHORT).show()
            }
        }
        noBtn.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * The dialog is already dismissed when these callbacks run, so the toasts use the application
     * context. onNext gives the success message, and onError logs and asks the user to retry.
     */
    private fun getAskQuestionObserver(): Observer<GeneralResponse> {
        return object : Observer<GeneralResponse> {
            override fun onError(e: Throwable) {
                e.printStackTrace()
                Log.e("error is", e.toString())
                Toast.makeText(applicationContext, "Error reporting, Please try again", Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
                Log.e("LOG_TAG", "Completed")
            }

            override fun onNext(t: GeneralResponse) {
                Toast.makeText(applicationContext, "We will get back to you soon", Toast.LENGTH_LONG)
                    .show()
            }

            override fun onSubscribe(d: Disposable) {

            }
        }
    }

    /**
     * Every branch ends by closing the drawer and returning true, so unknown items are also
     * reported as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_bookmarked_question -> {
                startActivity(Intent(applicationContext, BookMarkActivity::class.java))
            }
            R.id.nav_share -> {
                shareTextUsing(
                    getString(R.string.app_name)+System.getProperty("line.separator") +
                            "Download the app from playstore:"+System.getProperty("line.separator") +
                            "https://play.google.com/store/apps/details?id=com.example.quizapp"
                )
            }
            R.id.nav_about -> {
                // Kept when the package lookup throws, so the about text always has a version.
                var version = "1.0.0"
                try {
                    version = applicationContext.packageManager
                        .getPackageInfo(this.packageName, 0)
                        .versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                val title = getString(R.string.about_title)
                // trimIndent drops the blank first and last lines and the shared indent, which
                // leaves two lines: the version label with the version, then the about text.
                val explanation =
                    """
                     ${getString(R.string.app_version_text)}$version
                     ${getString(R.string.about)}
                     """.trimIndent()
                showAboutDialog(title, explanation)
            }
            R.id.nav_more_apps -> {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")
                }
                startActivity(intent)
            }

            // The policy address is copied to the clipboard before the browser opens, so the user
            // can paste it later.
            R.id.nav_privacy_policy -> {
                val webpage = Uri.parse("https://www.quiz-site.example/haryana" + "/privacy-policy")
                val intent = Intent(Intent.ACTION_VIEW, webpage)
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(android.R.attr.label.toString(), "https://www.quiz-site.example/haryana" + "/privacy-policy")
                clipboard.setPrimaryClip(clip)
                startActivity(intent)
            }
        }
        drawerLayout!!.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * createChooser makes the system ask every time which app to share with, rather than reusing a
     * default choice.
     */
    private fun shareTextUsing(shareBody: String?) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(
            Intent.createChooser(
                sharingIntent,
                resources.getString(R.string.share_using)
            )
        )
    }

    /**
     * Null and empty give false before the pattern runs, and matches needs the whole text to fit
     * the pattern, so "name" with no @ is false.
     */
    fun CharSequence?.isValidEmail() =
        !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

    /**
     * MobileAds is initialized and the banner loaded only when adView is non-null, while the
     * interstitial load runs on every call.
     */
    override fun loadAds(context: Context,adView: AdView?) {
        adRequest = AdRequest.Builder().build()
        if(adView!= null){
            MobileAds.initialize(this) { }
            mAdView.loadAd(adRequest)
        }
        // The load is asynchronous, so mInterstitialAd is still unchanged when this method returns
        // and is set later by one of these callbacks.
        InterstitialAd.load(context, context.getString(R.string.admob_live_interstial), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d("loadAds ", adError.message)
                mInterstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d("loadAds ", "Ad was loaded.")
                mInterstitialAd = interstitialAd
            }
        })
    }
}
