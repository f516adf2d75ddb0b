/*
 * First step of password recovery, and also the screen the later steps return to for a retry. The
 * entered email is checked for presence and format, then sent to the server, which sends a
 * one-time code. On success, the masked phone number from the response is shown, and OtpActivity
 * opens with the email and with the "from" value this screen was launched with. A known "invalid
 * email" answer marks the field; any other failure only shows an error.
 */
package com.calrara.ui.startups.verifications;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.Utils;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;

import es.dmoral.toasty.Toasty;

public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener, Result {

    /**
     * Kept so its "from" extra can be forwarded to OtpActivity, which uses it to choose between
     * password reset and phone verification.
     */
    private Intent launchIntent;
    private CardView dialog;
    private ImageView dialogImg;
    EditText loginEt,phoneEt;
    CountryCodePicker countryCodePicker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_forget_password);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        launchIntent = getIntent();
    }

    private void initView() {
        loginEt = findViewById(R.id.loginEt);
        phoneEt = findViewById(R.id.phoneEt);
        countryCodePicker = findViewById(R.id.countryCodePicker);
        findViewById(R.id.goNextBtn).setOnClickListener(this);
        dialog =findViewById(R.id.dialoga);
        dialogImg =findViewById(R.id.imageProgress);
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.goNextBtn){

            if(TextUtils.isEmpty(loginEt.getText())){
                loginEt.setError("Required");
                loginEt.requestFocus();
                return;
            }

            // Utils.isValid checks the typed text; a value that fails keeps the user on this
            // screen.
            if(!Utils.isValid(loginEt.getText().toString())){
                loginEt.setError("Email is not in format");
                loginEt.requestFocus();
                return;
            }

            sendEmailToRecieveOTP();

        }
    }

    private void sendEmailToRecieveOTP() {
            dialog.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
            dialogImg.startAnimation(anim);
            new ListingsServicesFactory(this, 0).sendEmailForRetrievePassword(loginEt.getText().toString());
    }

    @Override
    public void onSuccess(String response, int code) {
        dialog.setVisibility(View.GONE);
        // The code goes to the phone alone, and the server checks the code that is typed.
        String[] splitResp= response.split("---");
        Toasty.custom(this,"OTPSentTo: " + maskPhoneNumber(splitResp[1]),R.drawable.ic_checked,R.color.colorPrimary,20,true,true).show();
        Intent intent = new Intent(this,OtpActivity.class);
        intent.putExtra("email",loginEt.getText().toString());
        intent.putExtra("from",launchIntent.getStringExtra("from"));
        startActivity(intent);
        finish();
        // The transition is set after finish, so the next screen slides in over this one.
        overridePendingTransition(R.anim.activity_enter,R.anim.activity_stay);
    }

    // Replaces all digits but the last three with '*'.
    public static String maskPhoneNumber(String number){
           // First, each run of parentheses or whitespace becomes a single '-'. Then a digit is
           // masked when at least three more digits follow it. For example, "(555) 123 4567"
           // becomes "-555-123-4567" and then "-***-***-*567". A number of three digits or fewer
           // only has its separators changed.
           String result = number.replaceAll("[()\\s]+","-").replaceAll("\\d(?=(?:\\D*\\d){3})", "*");
           return result;
    }

    @Override
    public void onFailure(String response, int code) {
        dialog.setVisibility(View.GONE);
        // Only this exact server text is treated as an unknown email.
        if(response.equals("Invalid Email you entered .")){
            loginEt.setError("No user exists with this email");
            loginEt.requestFocus();
        }
        else {
            Toasty.error(this, "Some error occur").show();
        }

    }
}
