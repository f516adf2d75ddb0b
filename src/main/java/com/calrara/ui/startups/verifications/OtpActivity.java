/*
 * Checks a one-time code with the server for one of two flows, chosen by the "from" extra: "login"
 * means password recovery, and anything else means phone verification. A 120-second countdown
 * starts on create. If it runs out, or the server rejects the code, or the request fails, the user
 * goes back to ForgetPasswordActivity with the same "from" value. On success, recovery moves on to
 * EnterNewPasswordActivity with the email, while verification marks the phone as verified and
 * opens the home screen.
 */
package com.calrara.ui.startups.verifications;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.home.HomeActivity;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

public class OtpActivity extends AppCompatActivity implements View.OnClickListener, Result {

    private EditText otpEt;
    /**
     * Launch intent, which must carry both "from" and "email", since both are read with
     * requireNonNull.
     */
    private Intent intent;
    private CardView dialog;
    private ImageView dialogImg;
    private TextView otpClockTimer;
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_otp);
        intent = getIntent();
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        // The countdown starts only after initView, because it writes to otpClockTimer.
        reverseTimer(120,otpClockTimer);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from opening the retry screen after this screen is gone.
        if(countDownTimer!=null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    private void initView() {
        findViewById(R.id.goNextBtn).setOnClickListener(this);
        dialog =findViewById(R.id.dialoga);
        dialogImg =findViewById(R.id.imageProgress);
        otpEt = findViewById(R.id.otpEt);
        otpClockTimer = findViewById(R.id.timerText);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goNextBtn){
            // Any non-empty text is sent, and length or digit checks are left to the server.
            if(!otpEt.getText().toString().isEmpty()) {
                sendOTPToProceed();
            } else {
                otpEt.setError("Required");
                otpEt.requestFocus();
            }
        }
    }

    private void sendOTPToProceed() {
        dialog.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(anim);
        // "from" decides which endpoint checks the code. Both use the "email" extra to identify
        // the account.
        if(Objects.requireNonNull(intent.getStringExtra("from")).equals("login")) {
            new ServicesFactory(this,0).sendOTPForRetrievePassword(Objects.requireNonNull(intent.getStringExtra("email")),otpEt.getText().toString());
        } else {
            new ServicesFactory(this,0).sendOTPForPhoneVerification(Objects.requireNonNull(intent.getStringExtra("email")),otpEt.getText().toString()) ;
        }
    }

    @Override
    public void onSuccess(String response, int code) {
        dialog.setVisibility(View.GONE);
        // The timer is stopped before moving on, so the countdown cannot also open the retry
        // screen.
        countDownTimer.cancel();
        if(Objects.requireNonNull(intent.getStringExtra("from")).equals("login")) {
            // This local intent shadows the field, so the email is read through this.intent.
            Intent intent = new Intent(this,EnterNewPasswordActivity.class);
            intent.putExtra("email",this.intent.getStringExtra("email"));
            startActivity(intent);
        } else {
            startActivity(new Intent(this,HomeActivity.class));
            // Phone verification is stored as "1" so later screens treat the phone as verified.
            Prefernces.setPhoneVerification(this,"1");
        }
        finish();
        overridePendingTransition(R.anim.activity_enter,R.anim.activity_stay);
    }

    @Override
    public void onFailure(String response, int code) {
        dialog.setVisibility(View.GONE);
        countDownTimer.cancel();
        // Both branches return to the retry screen and differ only in the toast. This exact server
        // text maps to the invalid-pin message.
        if(response.equals("Invalid PIN CODE you entered .")) {
            Toasty.error(this, "Invalid pin entered").show();
            startActivity(new Intent(this, ForgetPasswordActivity.class).putExtra("from", intent.getStringExtra("from")));
            finish();
        } else {
            Toasty.error(this, "Some error occur").show();
            startActivity(new Intent(this, ForgetPasswordActivity.class).putExtra("from", intent.getStringExtra("from")));
            finish();
        }
    }

    /**
     * Restarts the countdown, cancelling any previous one first. The total is Seconds*1000+1000
     * ms, so 120 gives 121000 ms in one-second ticks. Each tick shows the whole seconds left,
     * truncated and padded to at least two digits, so 5 shows as "05".
     */
    public void reverseTimer(int Seconds,TextView tv) {
        if(countDownTimer!=null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(Seconds* 1000+1000, 1000) {

            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);

                tv.setText("waiting for code : " + String.format("%02d", seconds));
            }

            public void onFinish() {
                // A timeout counts as a failed attempt: the user returns to ForgetPasswordActivity
                // with the same "from" value.
                Toasty.error(OtpActivity.this,"No code is entered, try again").show();
                startActivity(new Intent(OtpActivity.this,ForgetPasswordActivity.class).putExtra("from", intent.getStringExtra("from")));
                finish();
            }
        }.start();
    }
}
