/*
 * Shows the user manual in a WebView. With a network connection it loads one of two remote manual
 * pages, chosen by the device language. Without one it renders a bundled HTML error page in the
 * matching language. onCreate2 sets up the bars, configures the WebView and then loads content,
 * and the back key steps through WebView history before leaving.
 */
package com.renlenix.ui.activities

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.renlenix.base.BaseActivity
import com.renlenix.base.ThemeUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.UserManualActivityBinding
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.FileUtils
import java.util.Locale

class UserManualActivity : BaseActivity() {
    private lateinit var binding: UserManualActivityBinding

    companion object {
        private const val SPANISH_MANUAL_URL = "https://docs.vendor.example/manual-de-usuario-movil-es/"
        private const val ENGLISH_MANUAL_URL = "https://docs.vendor.example/smartphone-user-manual-en/"
        /**
         * These are two-letter language codes, compared against the uppercased language of the
         * default locale.
         */
        const val LANG_SPANISH = "ES"
        const val LANG_CATALAN = "CA"
        const val LANG_BASQUE = "EU"
        const val LANG_GALICIAN = "GL"
    }

    /**
     * The title is fixed to the manual string, and ib_action is hidden because this screen has no
     * action button.
     */
    private fun createActionBarView(): View {
        val actionBarView = layoutInflater.inflate(R.layout.view_action_bar, null)

        val titleView = actionBarView.findViewById<TextView>(R.id.title)!!
        titleView.text = getString(R.string.user_manual)

        val ibBackPressed = actionBarView.findViewById<ImageButton>(R.id.ib_backpressed)!!
        AppCompatResources.getDrawable(this, R.drawable.arrow_back_24)
            .let {
                ibBackPressed.setImageDrawable(it)
                ibBackPressed.visibility = View.VISIBLE
                ibBackPressed.setOnClickListener { v ->
                    onBackPressed()
                }
            }

        val ibAction = actionBarView.findViewById<ImageButton>(R.id.ib_action)!!
        ibAction.visibility = View.GONE

        return actionBarView
    }

    /**
     * Example: a locale of ca_ES gives "ca", which becomes "CA" and matches LANG_CATALAN, so the
     * Spanish page or Spanish error page is chosen. A locale of fr gives "FR", so the English one
     * is chosen. Connectivity is checked only here, once, during onCreate2.
     */
    private fun loadManualForLocale() {
        val locale = Locale.getDefault()
        val language = locale.language.uppercase(locale)
        val hasInternet = ActivityOrFragmentsUtils.hasNetworkConnection(applicationContext)

        val isSupportedLanguage = language == LANG_CATALAN ||
                language == LANG_SPANISH ||
                language == LANG_BASQUE ||
                language == LANG_GALICIAN
        when {
            hasInternet -> {
                if (isSupportedLanguage) {
                    binding.webview.loadUrl(SPANISH_MANUAL_URL)
                } else {
                    binding.webview.loadUrl(ENGLISH_MANUAL_URL)
                }
            }
            else -> {
                // Offline: show the bundled connection error page
                val connectionPageHtml = if (isSupportedLanguage) {
                    // The !! requires readStream to return content for the asset. If the asset is
                    // missing, open throws before that point.
                    FileUtils.readStream(applicationContext.assets.open("Error_connection_ES.html"))!!
                } else {
                    FileUtils.readStream(applicationContext.assets.open("Error_connection_EN.html"))!!
                }

                // loadData renders the asset's HTML directly with the given MIME type and
                // encoding, with no network request.
                binding.webview.loadData(connectionPageHtml, "text/html", "UTF-8")
            }
        }
    }

    private fun setupActionBar() {
        val actionBar = supportActionBar
        actionBar?.apply {
            customView = createActionBarView()
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            show()
        }
    }

    private fun setupStatusBar() {
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window,
            this,
            ThemeUtils.getColorPrimary(this),
            R.color.white
        )
    }

    /**
     * This must run before loadManualForLocale so the settings apply to the first load. The plain
     * WebViewClient keeps link navigation inside the WebView, and LOAD_NO_CACHE makes each load
     * ignore cached copies.
     */
    private fun configureWebView() {
        binding.webview.webViewClient = WebViewClient()
        binding.webview.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            allowFileAccess = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            loadWithOverviewMode = true
            useWideViewPort = true
        }
    }

    override fun onCreate2(savedInstanceState: Bundle?) {
        binding = UserManualActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar()
        setupStatusBar()
        configureWebView()
        loadManualForLocale()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key first steps back through pages visited inside the WebView. Only when there
        // is no history left does it fall through to the normal behaviour.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.webview.canGoBack()) {
            binding.webview.goBack()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

}
