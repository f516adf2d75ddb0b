// Stand-in for the SpinnerDialog library (in.galaxyofandroid.spinerdialog), which no registry here serves.
package in.galaxyofandroid.spinerdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A dialog listing the given items under a search field that filters them as the user types.
 * Tapping an item hands it and its position in the original list to the bound listener and
 * closes the dialog; the close button only closes it. The list is read each time the dialog
 * shows, so items the caller adds later are listed too.
 */
public class SpinnerDialog {

    private final Activity context;
    private final ArrayList<String> items;
    private final String dialogTitle;
    private final String closeTitle;
    private OnSpinerItemClick onSpinerItemClick;
    private boolean cancellable;
    private boolean showKeyboard;
    private AlertDialog alertDialog;

    public SpinnerDialog(Activity activity, ArrayList<String> items, String dialogTitle, String closeTitle) {
        this.context = activity;
        this.items = items;
        this.dialogTitle = dialogTitle;
        this.closeTitle = closeTitle;
    }

    public void bindOnSpinerListener(OnSpinerItemClick onSpinerItemClick) {
        this.onSpinerItemClick = onSpinerItemClick;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    public void showSpinerDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding / 2, padding, 0);

        EditText searchBox = new EditText(context);
        searchBox.setHint("Search");
        searchBox.setSingleLine(true);
        content.addView(searchBox, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final ArrayList<String> shown = new ArrayList<>(items);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        content.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is by substring anywhere in an item, after trimming the query. The
                // library hands the text to the ArrayAdapter's filter instead, which matches only
                // the start of an item or of one of its words. For example, "ore" matches "Lahore"
                // here but not in the library.
                String query = s.toString().trim().toLowerCase(Locale.getDefault());
                shown.clear();
                for (String item : items) {
                    if (item.toLowerCase(Locale.getDefault()).contains(query)) {
                        shown.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            String selected = shown.get(position);
            if (onSpinerItemClick != null) {
                onSpinerItemClick.onClick(selected, items.indexOf(selected));
            }
            closeSpinerDialog();
        });

        alertDialog = new AlertDialog.Builder(context)
                .setTitle(dialogTitle)
                .setView(content)
                .setNegativeButton(closeTitle, (dialog, which) -> dialog.dismiss())
                .create();
        alertDialog.setCancelable(cancellable);
        alertDialog.setCanceledOnTouchOutside(cancellable);
        alertDialog.getWindow().setSoftInputMode(showKeyboard
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        alertDialog.show();
    }

    private void closeSpinerDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
