/*
 * Hosts the agent listings layout, returns to the previous screen from the back button and opens
 * the add-property screen on request.
 */
package com.calrara.ui.agent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.ui.listadd.addupdateproperty.AddPropertyActivity;

public class ListingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        // Keeps the soft keyboard closed when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_listings);
    }


    /**
     * The public void method taking a View fits the form used by a layout onClick attribute, and
     * routes that tap through the normal back handling.
     */
    public void onBackBtnPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //add new listing
    public void onAddPropertyClick(View view) {
        // This screen stays on the back stack, so leaving the add screen returns here.
        Intent addUpdateListingIntent = new Intent(ListingsActivity.this, AddPropertyActivity.class);
        startActivity(addUpdateListingIntent);
    }
}
