/*
 * Shows a change-password form with old, new and confirm fields and sends the change through a
 * service call. The button first checks that all three fields are filled, then that new and
 * confirm match, and only then shows a loading dialog and calls ServicesFactory.resetPassword with
 * the stored user's id. The fragment is its own Result listener, so both callbacks close that same
 * dialog and show a toast. The context saved in onAttach is used for the dialog and the toasts.
 */
package com.calrara.ui.startups.verifications;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calrara.app.R;
import com.calrara.helpers.Utils;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.startups.User;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

public class ResetPasswordFragment extends Fragment implements Result {
    Button resetBtn;

    EditText previousEt, newEt, confirmEt;
    /**
     * Set just before the request is sent; both callbacks dismiss it, so it must be assigned
     * before the service call starts.
     */
    Dialog dialog;
    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the click handler and the later callbacks have a context for dialogs and toasts.
        this.context = context;
    }

    public static ResetPasswordFragment newInstance() {
        ResetPasswordFragment fragment = new ResetPasswordFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);

        previousEt = view.findViewById(R.id.oldPasswordEt);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        newEt = view.findViewById(R.id.newPasswordEt);
        confirmEt = view.findViewById(R.id.newPasswordAgainEt);
        resetBtn = view.findViewById(R.id.goNextBtn);
        // Read once when the view is built and captured by the click listener below.
        User user = Prefernces.getUserData(getContext());

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (areInputsOk()) {

                    // Exact string equality, so "abc" and "abc " count as a mismatch.
                    if (newEt.getText().toString().equals(confirmEt.getText().toString())) {
                        dialog = Utils.showLoadingDialog(context);
                        // Request code 0 is passed, but neither callback checks requestCode.
                        new ServicesFactory(ResetPasswordFragment.this, 0).resetPassword(user.getUserId(), previousEt.getText().toString(), newEt.getText().toString());
                    } else {
                        confirmEt.setError("Password doesn't matched");
                        confirmEt.setFocusable(true);
                        confirmEt.requestFocus();
                    }

                }
            }
        });


        return view;
    }

    /**
     * Checks old, new, then confirm, and marks only the first empty one; with old and confirm both
     * empty, only old gets the error and false is returned.
     */
    public boolean areInputsOk() {
        boolean flag;
        if (TextUtils.isEmpty(previousEt.getText())) {
            previousEt.setError("Required");
            previousEt.requestFocus();
            flag = false;


        } else if (TextUtils.isEmpty(newEt.getText())) {
            newEt.setError("Required");
            newEt.setFocusable(true);
            newEt.requestFocus();
            flag = false;


        } else if (TextUtils.isEmpty(confirmEt.getText())) {
            confirmEt.setError("Required");
            confirmEt.setFocusable(true);
            confirmEt.requestFocus();
            flag = false;


        }

        else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onSuccess(String jsonObject, int requestCode) {
        // The dialog is closed whatever the response body is, and the body itself is not read.
        Utils.dismissDialog(dialog);
        Toast.makeText(context, "Password Changed successfully", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onFailure(String error, int requestCode) {
        Utils.dismissDialog(dialog);
        Toast.makeText(context, "Failed to reset password", Toast.LENGTH_SHORT).show();
    }
}
