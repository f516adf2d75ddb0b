/*
 * Runs the Facebook login inside this activity and turns its result into a server sign-up.
 * onCreate registers the login callback, then starts a login that asks for the public profile and
 * the e-mail. The platform's result arrives in onActivityResult and passes to the CallbackManager,
 * which calls the registered callback. A successful login sends a Graph request for the user's
 * names and e-mail, and onFacebookProfile sends the sign-up from its answer. The service's reply
 * lands in onSuccess or onFailure, which hand it to SigninWithGoogleAccount's shared handlers
 * labelled "Facebook"; cancelling or an error closes the activity.
 */
package com.calrara.ui.startups.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.calrara.app.R;
import com.calrara.ui.startups.User;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Signs in through Facebook's login, as SigninWithGoogleAccount does with Google's: the profile's
 * names and e-mail go to the server's social sign-up; a new account goes on to complete its
 * profile, an existing one to the home screen.
 */
public class SigninWithFacebookAccount extends AppCompatActivity implements Result {

    CallbackManager callbackManager;

    /**
     * Fixed values sent with every sign-up from here: the e-mail counts as verified ("1"), with
     * the "buyer" role and the "indirect" mode.
     */
    String firstname, lastname, email, EmailVerification = "1", join_as = "buyer", signup_mode = "indirect";

    User user;
    ImageView dialogImg;
    private CardView dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the SDK is used below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_signin_with_facebook_account);
        dialogImg = findViewById(R.id.imageProgress);
        dialog = findViewById(R.id.dialog);

        callbackManager = CallbackManager.Factory.create();
        // Registered before logInWithReadPermissions, so the result has a receiver when it comes
        // back.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        (object, response) -> onFacebookProfile(object));
                Bundle parameters = new Bundle();
                // Asks only for the fields onFacebookProfile reads; id is requested but not used.
                parameters.putString("fields", "id,first_name,last_name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(SigninWithFacebookAccount.this, "Failed to proceed", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the login callback is never called.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Facebook's answer to the profile request: its names and e-mail go to the server's social
     * sign-up.
     */
    public void onFacebookProfile(JSONObject object) {
        if (object == null) {
            Toast.makeText(this, "Failed to proceed", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // optString gives an empty string for a missing key, so an account that shares no e-mail
        // still reaches the sign-up with an empty email.
        firstname = object.optString("first_name");
        lastname = object.optString("last_name");
        email = object.optString("email");

        dialog.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(anim);
        // The empty strings fill arguments of the shared social sign-up that this flow has no
        // value for; the account type is "individual".
        new ServicesFactory(this, 0).signUpWithFacebookAndGoogle("", firstname, lastname, email, "", "", "", join_as, signup_mode, EmailVerification, "individual", "");
    }

    @Override
    public void onSuccess(String response, int code) {
        dialog.setVisibility(View.GONE);
        // Parsing the reply is left to the Google sign-in class's shared handler, so both
        // providers are treated alike.
        user = SigninWithGoogleAccount.signedUp(this, response, "Facebook");
    }

    @Override
    public void onFailure(String response, int code) {
        dialog.setVisibility(View.GONE);
        user = SigninWithGoogleAccount.signedUpBefore(this, response, "Facebook");
    }
}
