/*
 * Last step of password recovery. The user types a new password twice; when both match, it is sent
 * to the server along with the email from the "email" extra. A successful answer carries the
 * user's JSON, which is stored as a logged-in user before the home screen opens. A failure sends
 * the user back to the recovery start screen. Requests go through ServicesFactory, which reports
 * back through this activity's Result callbacks.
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

import com.google.gson.Gson;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.startups.User;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterNewPasswordActivity extends AppCompatActivity implements View.OnClickListener, Result {

    private Intent intent;
    private EditText newPass,conPass;
    private CardView dialog;
    private ImageView dialogImg;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_enter_new_password);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The launching intent must carry "email", because setNewPass reads it with
        // requireNonNull.
        intent =getIntent();
        initView();
    }

    private void initView() {
        newPass=findViewById(R.id.newPasswordEt);
        conPass=findViewById(R.id.newPasswordAgainEt);
        dialog =findViewById(R.id.dialoga);
        dialogImg =findViewById(R.id.imageProgress);
        findViewById(R.id.goNextBtn).setOnClickListener(this);
    }

    /**
     * Checks run in order: empty new password, empty confirmation, then an exact match. The first
     * failing check marks its field and stops. For example, "abc1" and "abc2" pass both empty
     * checks and fail the match, which flags the confirmation field.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goNextBtn){
            if(TextUtils.isEmpty(newPass.getText())){
                newPass.setError("Required");
                newPass.requestFocus();
                return;
            }
            if(TextUtils.isEmpty(conPass.getText())){
                conPass.setError("Required");
                conPass.requestFocus();
                return;
            }

            if(newPass.getText().toString().equals(conPass.getText().toString())){
                setNewPass();
            } else {
                conPass.setError("Password doesn't match");
                conPass.requestFocus();
            }




        }
    }

    private void setNewPass() {

        dialog.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(anim);
        // This activity is the callback target. The answer arrives in onSuccess or onFailure, and
        // both hide the card again.
        new ServicesFactory(this,0).setNewPasswordForRetrieve(Objects.requireNonNull(intent.getStringExtra("email")),newPass.getText().toString());

    }

    @Override
    public void onSuccess(String response, int code) {
        dialog.setVisibility(View.GONE);
        Gson gson = new Gson();
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response body is read as a User. Storing its data, id and logged-in flag lets the
        // home screen open as a signed-in session.
        user = gson.fromJson(json.toString(), User.class);
        Prefernces.setUserData(user,this);
        Prefernces.setUserId(this,user.getUserId());
        Prefernces.setUserLoggedIn(this,true);
        startActivity(new Intent(this,HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
        Toasty.custom(this,"Password changed",R.drawable.ic_checked,R.color.colorPrimary,20,true,true).show();

    }

    @Override
    public void onFailure(String response, int code) {
        dialog.setVisibility(View.GONE);
        Toasty.error(this,"Some error occur, try again").show();
        // "from"="login" keeps a retry in the password-recovery path.
        startActivity(new Intent(this,ForgetPasswordActivity.class).putExtra("from","login"));
        finish();
    }

}
