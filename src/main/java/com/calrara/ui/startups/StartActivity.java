package com.calrara.ui.startups;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.home.HomeActivity;

/**
 * The app's start: on the first run the login screen with the slider over it, later the home screen
 * for a logged-in user and the login screen otherwise.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Prefernces.getSlider(this)) {
            // The slider is started on top with login below it, so leaving the slider lands on
            // login.
            startActivities(new Intent[]{new Intent(this, LoginActivity.class), new Intent(this, SLiderActivity.class)});
        } else if (Prefernces.getUserLoggedIn(this)) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finished in every branch, so back never returns to this screen.
        finish();
    }
}
