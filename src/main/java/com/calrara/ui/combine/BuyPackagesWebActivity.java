package com.calrara.ui.combine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.services.URLConstants;
import com.calrara.ui.agent.DashboardActivity;

/**
 * Shows one web page of the site: about us, privacy policy, terms and conditions (extra "from" =
 * about | privacy | tnc), or the payment page of an order ("from" = buy, "order" = its id).
 * Extra "second" says where Back goes: "dash" back to the drawer that opened the page, "second"
 * (after a purchase) to a fresh dashboard, which fetches the packages and quota again.
 */
public class BuyPackagesWebActivity extends AppCompatActivity {

    /**
     * Ends with "/" so the page paths below are appended directly.
     */
    static final String SITE = "https://homes-portal.example/";

    WebView webView;
    TextView headingTv;
    CardView dialog;
    ImageView imageProgress;
    String second;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_packages_web);
        Helper.statusBarColor(this);

        webView = findViewById(R.id.webView);
        headingTv = findViewById(R.id.headingTv);
        dialog = findViewById(R.id.dialog);
        imageProgress = findViewById(R.id.imageProgress);

        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        // Null unless the opener set it; then Back takes the normal way.
        second = intent.getStringExtra("second");

        // JavaScript and DOM storage stay on, both for the site's pages and for the payment page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links and the payment gateway's redirects stay inside this screen.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every page start, redirects included, so the spinner shows again for
                // each hop until onPageFinished.
                dialog.setVisibility(View.VISIBLE);
                imageProgress.startAnimation(AnimationUtils.loadAnimation(BuyPackagesWebActivity.this, R.anim.rotate_image));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                imageProgress.clearAnimation();
                dialog.setVisibility(View.GONE);
            }
        });

        String url;
        // A null "from" becomes "" because switching on a null String throws. Any value not
        // listed, "about" included, opens About Us.
        switch (from == null ? "" : from) {
            case "buy":
                headingTv.setText("Payment");
                url = URLConstants.MOBILE_PAYMENT + intent.getStringExtra("order");
                break;
            case "privacy":
                headingTv.setText("Privacy Policy");
                url = SITE + "privacy-policy";
                break;
            case "tnc":
                headingTv.setText("Terms and Conditions");
                url = SITE + "terms-and-conditions";
                break;
            default:
                headingTv.setText("About Us");
                url = SITE + "about-us";
                break;
        }
        webView.loadUrl(url);
    }

    public void onBackBtnPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history, one page per press, and leaves the screen only when
        // there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if ("second".equals(second)) {
            // With CLEAR_TOP, a dashboard already on the stack comes to the top and the screens
            // above it close. finish() also ends this one.
            startActivity(new Intent(this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
