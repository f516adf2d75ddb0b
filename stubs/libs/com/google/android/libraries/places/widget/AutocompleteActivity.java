// Stand-in for the Places SDK (com.google.android.libraries.places), whose served 6.x lacks what the app calls.
package com.google.android.libraries.places.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;

/**
 * The place search that {@link Autocomplete.IntentBuilder} starts. With no search service to
 * ask, the user gives the place: its address (field tagged "address") when ADDRESS is wanted,
 * its latitude and longitude (tagged "latitude", "longitude") when LAT_LNG is wanted. "Select"
 * (tagged "select") returns the {@link Place} with RESULT_OK; Back returns RESULT_CANCELED.
 * Before {@link Places#initialize} it returns {@link #RESULT_ERROR} with a {@link Status} at once.
 */
public class AutocompleteActivity extends AppCompatActivity {

    public static final int RESULT_ERROR = 2;

    private EditText addressEt;
    private EditText latitudeEt;
    private EditText longitudeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Places.isInitialized()) {
            setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS,
                    new Status(CommonStatusCodes.DEVELOPER_ERROR, "Places must be initialized first.")));
            finish();
            return;
        }
        ArrayList<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        if (fields.contains(Place.Field.ADDRESS.name())) {
            addressEt = addField(content, "address", "Search a place", InputType.TYPE_CLASS_TEXT);
        }
        if (fields.contains(Place.Field.LAT_LNG.name())) {
            int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
            latitudeEt = addField(content, "latitude", "Latitude", number);
            longitudeEt = addField(content, "longitude", "Longitude", number);
        }
        Button select = new Button(this);
        select.setTag("select");
        select.setText("Select");
        select.setOnClickListener(view -> onSelectClick());
        content.addView(select);
        setContentView(content);
    }

    private EditText addField(LinearLayout content, String tag, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setTag(tag);
        field.setHint(hint);
        field.setInputType(inputType);
        field.setSingleLine(true);
        content.addView(field, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return field;
    }

    private void onSelectClick() {
        String address = null;
        if (addressEt != null) {
            address = addressEt.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                addressEt.setError("Required");
                return;
            }
        }
        LatLng latLng = null;
        if (latitudeEt != null) {
            Double latitude = parse(latitudeEt, -90, 90);
            Double longitude = parse(longitudeEt, -180, 180);
            if (latitude == null || longitude == null) {
                return;
            }
            latLng = new LatLng(latitude, longitude);
        }
        setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, new Place(address, latLng)));
        finish();
    }

    /** The field's number, or null (with an error shown on the field) when it is not one in range. */
    private Double parse(EditText field, double min, double max) {
        try {
            double value = Double.parseDouble(field.getText().toString().trim());
            if (value >= min && value <= max) {
                return value;
            }
        } catch (NumberFormatException ignored) {
            // shown below
        }
        field.setError("A number from " + (int) min + " to " + (int) max);
        return null;
    }
}
