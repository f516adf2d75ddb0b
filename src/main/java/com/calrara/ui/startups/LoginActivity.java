/*
 * Signs the user in with email and password, checking the fields first and showing a spinning
 * progress card while the request runs. The activity implements Result, and its onSuccess and
 * onFailure close that card. On success the JSON reply becomes a User whose fields are saved to
 * preferences before a success dialog appears; a reply that cannot be parsed goes to the failure
 * path. Other taps open sign-up, Google or Facebook sign-in, or password recovery, or toggle
 * whether the password is shown, and proceedWithoutLogin enters the home screen as a guest.
 */
package com.calrara.ui.startups;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.SuccessErrorDialog;
import com.calrara.helpers.Utils;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.startups.auth.SigninWithFacebookAccount;
import com.calrara.ui.startups.auth.SigninWithGoogleAccount;
import com.calrara.ui.startups.verifications.ForgetPasswordActivity;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, Result {


    private EditText emailEt, passwordEt;
    /**
     * Three icons beside the password field: pas while it is empty, show (viewImg) to reveal the
     * text, and hide (hideImg) to mask it again.
     */
    private ImageView hide, show, pas;


    /**
     * Progress overlay, made visible in onClick before the login call and hidden again in both
     * callbacks.
     */
    private CardView dialog;
    private ImageView dialogImg;

    /**
     * Holds the user parsed from the latest reply that could be read as JSON.
     */
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Helper.statusBarColor(this);
        setContentView(R.layout.activity_login);
        // Keeps the soft keyboard closed when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
    }

    private void initView() {

        findViewById(R.id.noAccountText).setOnClickListener(this);
        findViewById(R.id.forgotTv).setOnClickListener(this);

        //for dialog
        dialogImg = findViewById(R.id.imageProgress);
        dialog = findViewById(R.id.dialog);

        emailEt = findViewById(R.id.loginEt);
        passwordEt = findViewById(R.id.passwordEt);
        hide = findViewById(R.id.hideImg);
        pas = findViewById(R.id.passImg);
        show = findViewById(R.id.viewImg);

        findViewById(R.id.hideImg).setOnClickListener(this);
        findViewById(R.id.passImg).setOnClickListener(this);
        findViewById(R.id.viewImg).setOnClickListener(this);
        findViewById(R.id.loginBtn).setOnClickListener(this);
        findViewById(R.id.signUpGoogleBtn).setOnClickListener(this);
        findViewById(R.id.signUpFacebookBtn).setOnClickListener(this);

        /*--check password editext if empty or not--*/
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field swaps both eye icons for the plain icon; entering text brings
                // back the reveal icon and leaves hide as it was.
                if (s.toString().isEmpty()) {
                    pas.setVisibility(View.VISIBLE);
                    show.setVisibility(View.GONE);
                    hide.setVisibility(View.GONE);
                } else {
                    pas.setVisibility(View.GONE);
                    show.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /*--email and password validations--*/
    private boolean areInputsOk() {
        // Email is checked first and only one field is flagged per call, so with both fields empty
        // only the email shows "Required". Input made only of spaces passes this check, although
        // it is trimmed before sending.
        if (TextUtils.isEmpty(emailEt.getText())) {
            emailEt.setError("Required");
            emailEt.setFocusable(true);
            emailEt.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(passwordEt.getText())) {
            passwordEt.setError("Required");
            passwordEt.setFocusable(true);
            passwordEt.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.loginBtn:
                if (areInputsOk()) {
                    // The format is checked only once both fields are non-empty, and it is checked
                    // on the untrimmed email text.
                    if (Utils.isValid(emailEt.getText().toString())) {

                        //for dialog
                        Animation animation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.rotate_image);
                        dialogImg.startAnimation(animation);
                        dialog.setVisibility(View.VISIBLE);

                        // The request sends the trimmed email and password; the spinner above
                        // keeps turning until onSuccess or onFailure hides the card.
                        ServicesFactory servicesFactory = new ServicesFactory(LoginActivity.this, 0);
                        servicesFactory.login(emailEt.getText().toString().trim(), passwordEt.getText().toString().trim());

                    } else {
                        emailEt.setError("Email is not in format");
                        emailEt.setFocusable(true);
                        emailEt.requestFocus();
                    }

                }
                break;


            case R.id.viewImg:
                show.setVisibility(View.GONE);
                hide.setVisibility(View.VISIBLE);
                // The visible-password variation shows the characters, and the hideImg case below
                // restores the masked text class.
                passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case R.id.hideImg:
                show.setVisibility(View.VISIBLE);
                hide.setVisibility(View.GONE);
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                break;
            case R.id.noAccountText:
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
                overridePendingTransition(R.anim.activity_enter, R.anim.activity_stay);

                break;

            case R.id.signUpGoogleBtn:
                startActivity(new Intent(LoginActivity.this, SigninWithGoogleAccount.class));
                break;
            case R.id.signUpFacebookBtn:
                startActivity(new Intent(LoginActivity.this, SigninWithFacebookAccount.class));
                break;

            case R.id.forgotTv:
                Intent forgot_intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                // Tags the recovery screen with "from" set to "login".
                forgot_intent.putExtra("from", "login");
                startActivity(forgot_intent);
                break;
        }
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        //for dialog
        dialog.setVisibility(View.GONE);


        JSONObject jsonObject = null;

        Gson gson = new Gson();

        try {
            // If parsing throws, the stack trace is printed and jsonObject stays null, which the
            // check below catches.
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // an unparsable response is treated as a failed login
        if (jsonObject == null) {
            // The raw reply is passed as the error message, but onFailure shows a fixed text.
            onFailure(result, requestCode);
            return;
        }

        // Gson maps the reply's fields onto User. The preferences then store the user object, id,
        // role, both verification flags, the logged-in state and the sign-up type "direct".
        user = gson.fromJson(jsonObject.toString(), User.class);
        Prefernces.setUserData(user, LoginActivity.this);
        Prefernces.setUserId(LoginActivity.this, user.getUserId());
        Prefernces.setUserLoggedIn(LoginActivity.this, true);
        Prefernces.setUserType(LoginActivity.this, user.getRole());
        Prefernces.setPhoneVerification(LoginActivity.this, user.getPhoneVerification());
        Prefernces.setEmailVerification(LoginActivity.this, user.getEmailVerification());
        Prefernces.setSignUpType(LoginActivity.this, "direct");

        //for dialog.......
        SuccessErrorDialog.succesDialog(LoginActivity.this, "Login Success", "Welcome to Michni...", "loginactivity");


    }

    @Override
    public void onFailure(String errorMessage, int requestCode) {
        //for dialog.......
        dialog.setVisibility(View.GONE);

        // The same message is shown whatever errorMessage and requestCode hold.
        SuccessErrorDialog.errorDialog(LoginActivity.this, "Login Failed", "Check internet or your login credentials.", "loginactivity");
    }

    /*--if user choose skip and not login to proceed--*/
    public void proceedWithoutLogin(View view) {


        // Guest mode: the logged-in flag is false and the stored user id is an empty string.
        Prefernces.setUserLoggedIn(this, false);
        Prefernces.setUserId(this, "");
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // finish() closes the login screen so Back from Home does not return to it.
        finish();
    }

}
