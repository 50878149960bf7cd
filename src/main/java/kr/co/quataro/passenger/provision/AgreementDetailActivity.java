/*
 * Shows one terms page. The title and URL come from Intent extras set by AgreementActivity's arrow
 * listeners; the title goes into the toolbar and the URL is loaded into a WebView with JavaScript
 * on and caching off. The back button just calls onBackPressed.
 */
package kr.co.quataro.passenger.provision;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;

/**
 * Description of each agreement.
 * Shows webpage on WebView.
 */
public class AgreementDetailActivity extends BaseActivity {
    @BindView(R.id.titleToolbar) TextView titleToolbar;
    @BindView(R.id.webView) WebView  webView;

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_agree_detail);
    }

    @OnClick
    public void onClickBtnBack() {
        onBackPressed();
    }

/**********************************************************************************************
 *
 * Basic Android+Butterknife methods
 *
 *********************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_detail);
        ButterKnife.bind(this);

        initScreen();
    }

/**********************************************************************************************
 *
 * Init screen
 *
 *********************************************************************************************/

    private void initScreen() {
        readIntentExtras();
    }

    /**
     * Reads URL and Toolbar title from extras and shows the page.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras nothing is loaded, and the toolbar keeps its layout text.
        if(extras == null) {
            return;
        }

        String url = extras.getString("url");
        // A missing title falls back to the service terms title, but a missing url gets no
        // default.
        String title = extras.getString("title", "서비스 이용약관");
        titleToolbar.setText(title);

        loadPage(url);
    }

    private void loadPage(String url) {
        webView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each visit fetch the page from the network, so changes to the terms
        // appear without clearing app data.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(url);
    }
}
