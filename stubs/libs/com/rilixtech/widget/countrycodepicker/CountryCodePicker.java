// Stand-in for the CountryCodePicker library (com.rilixtech.widget.countrycodepicker), which no registry here serves.
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the selected country's dialling code ("PK +92" at first); a tap opens a short list of
 * countries to choose another. {@link #getSelectedCountryCode} returns the shown country's code
 * digits; the default country stays Pakistan: {@link #getDefaultCountryCode} returns "92",
 * whichever country is shown.
 */
public class CountryCodePicker extends LinearLayout {

    /**
     * Only ten countries; the CountryCodePicker library lists every country.
     */
    private static final String[][] COUNTRIES = {
            {"PK", "Pakistan", "92"},
            {"AE", "United Arab Emirates", "971"},
            {"SA", "Saudi Arabia", "966"},
            {"QA", "Qatar", "974"},
            {"OM", "Oman", "968"},
            {"GB", "United Kingdom", "44"},
            {"US", "United States", "1"},
            {"CA", "Canada", "1"},
            {"AU", "Australia", "61"},
            {"CN", "China", "86"},
    };
    private static final int DEFAULT_COUNTRY = 0;

    private final TextView codeTv;
    private int selectedCountry = DEFAULT_COUNTRY;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        codeTv = new TextView(context);
        codeTv.setTextSize(16);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        codeTv.setPadding(padding, padding, padding, padding);
        addView(codeTv);
        showCountry(DEFAULT_COUNTRY);
        setOnClickListener(view -> showCountryList());
    }

    public String getDefaultCountryCode() {
        return COUNTRIES[DEFAULT_COUNTRY][2];
    }

    public String getSelectedCountryCode() {
        return COUNTRIES[selectedCountry][2];
    }

    private void showCountry(int index) {
        selectedCountry = index;
        codeTv.setText(COUNTRIES[index][0] + " +" + COUNTRIES[index][2]);
    }

    private void showCountryList() {
        String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            names[i] = COUNTRIES[i][1] + " (+" + COUNTRIES[i][2] + ")";
        }
        new AlertDialog.Builder(getContext())
                .setTitle("Select country")
                .setItems(names, (dialog, which) -> showCountry(which))
                .show();
    }
}
