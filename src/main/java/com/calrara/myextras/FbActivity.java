/*
 * Shows a screen where a button click opens the Facebook share dialog with a fixed link, quote and
 * description, and reports the outcome in a short toast. onCreate initializes the SDK and builds
 * the callback manager and the dialog, which the click handler and onActivityResult then share.
 * The click handler shows the dialog only when it can display link content, then registers the
 * toast callback on it. Results come back through onActivityResult, which passes them to the
 * callback manager.
 */
package com.calrara.myextras;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.calrara.app.R;

public class FbActivity extends AppCompatActivity {

    CallbackManager callbackManager;
    ShareDialog shareDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout and the dialog are built, so the SDK is ready when the share
        // dialog is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_fb);
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
    }

    public void onClickBtn(View view) {
        // When link content can't be shown, no dialog opens, but the callback below is still
        // registered.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentDescription("this is")
                    .setQuote("Sample Post")
                    .setContentUrl(Uri.parse("https://listings.example/property/1-kanal-house-for-sale-in-dha-phase-2_202024526469"))
                    .build();

            shareDialog.show(linkContent);

        }
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(FbActivity.this, "post successful", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel() {
                Toast.makeText(FbActivity.this, "post cancel", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(FbActivity.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /** The share dialog answers here; the callback manager hands the answer to the callback. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
