/*
 * Collects a contact message from five text fields and checks that none is empty and that the
 * e-mail passes Utils.isValid. It then shows a spinning progress card and hands the trimmed values
 * to ServicesFactory's ContactUs call. The activity is its own Result callback: onSuccess or
 * onFailure hides the card and opens a SuccessErrorDialog tagged "contactus".
 */
package com.calrara.ui.combine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.SuccessErrorDialog;
import com.calrara.helpers.Utils;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

/**
 * The contact form of the drawer: name, e-mail, phone, subject and message go to the server's
 * contact call; the result dialog closes the form after a success.
 */
public class ContactUsActivity extends AppCompatActivity implements Result {

    /**
     * The fields are listed in screen order, and areInputsOk checks them in that same order.
     */
    EditText nameEt, emailEt, phoneEt, subjectEt, messageEt;
    CardView dialog;
    ImageView imageProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        Helper.statusBarColor(this);

        nameEt = findViewById(R.id.nameEt);
        emailEt = findViewById(R.id.emailEt);
        phoneEt = findViewById(R.id.phoneEt);
        subjectEt = findViewById(R.id.subjectEt);
        messageEt = findViewById(R.id.messageEt);
        dialog = findViewById(R.id.dialog);
        imageProgress = findViewById(R.id.imageProgress);
    }

    /**
     * Emptiness is tested on the raw text, so a field of only spaces passes the check and is then
     * sent as an empty string after trim.
     */
    public void onSendClick(View view) {
        if (areInputsOk()) {
            if (Utils.isValid(emailEt.getText().toString().trim())) {
                dialog.setVisibility(View.VISIBLE);
                imageProgress.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_image));
                // Request code 0 comes back to onSuccess and onFailure, which ignore it. The
                // progress card stays up until one of them runs.
                new ServicesFactory(this, 0).ContactUs(nameEt.getText().toString().trim(),
                        emailEt.getText().toString().trim(), phoneEt.getText().toString().trim(),
                        subjectEt.getText().toString().trim(), messageEt.getText().toString().trim());
            } else {
                // This branch is reached only when every field is filled. Focus moves to the
                // e-mail field so its error shows at once.
                emailEt.setError("Email is not in format");
                emailEt.setFocusable(true);
                emailEt.requestFocus();
            }
        }
    }

    /**
     * Stops at the first empty field, in screen order.
     */
    public boolean areInputsOk() {
        // The order of this array decides which field gets the error and the focus when several
        // are empty. For example, with name and subject both empty, only name is marked.
        EditText[] fields = {nameEt, emailEt, phoneEt, subjectEt, messageEt};
        for (EditText field : fields) {
            if (TextUtils.isEmpty(field.getText())) {
                field.setError("Required");
                field.setFocusable(true);
                field.requestFocus();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSuccess(String data, int requestCode) {
        // Hides the progress card before the result dialog opens over the form.
        dialog.setVisibility(View.GONE);
        SuccessErrorDialog.succesDialog(this, "Message Sent", "Thank you for contacting us. We will get back to you soon.", "contactus");
    }

    @Override
    public void onFailure(String cause, int requestCode) {
        dialog.setVisibility(View.GONE);
        SuccessErrorDialog.errorDialog(this, "Sending Failed", "Your message is not sent, try again.", "contactus");
    }

    public void onBackBtnPress(View view) {
        onBackPressed();
    }
}
