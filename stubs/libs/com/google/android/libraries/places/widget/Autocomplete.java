// Stand-in for the Places SDK (com.google.android.libraries.places), whose served 6.x lacks what the app calls.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Place search: {@link IntentBuilder} makes the Intent that starts {@link AutocompleteActivity}
 * for the wanted fields; the result Intent carries the chosen {@link Place} (RESULT_OK) or a
 * {@link Status} ({@link AutocompleteActivity#RESULT_ERROR}).
 */
public final class Autocomplete {

    static final String EXTRA_MODE = "places.MODE";
    static final String EXTRA_FIELDS = "places.FIELDS";
    static final String EXTRA_PLACE = "places.PLACE";
    static final String EXTRA_STATUS = "places.STATUS";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_PLACE);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    /** Makes the Intent that opens the search for the given fields. */
    public static class IntentBuilder {

        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field field : fields) {
                names.add(field.name());
            }
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(EXTRA_MODE, mode.name())
                    .putStringArrayListExtra(EXTRA_FIELDS, names);
        }
    }
}
