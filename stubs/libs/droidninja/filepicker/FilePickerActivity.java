// Stand-in for the FilePicker library (droidninja.filepicker), which no registry here serves.
package droidninja.filepicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The picker that {@link FilePickerBuilder} starts: lists the images (for photos) or documents
 * (for files) under the external storage's Pictures, DCIM, Download and Documents folders,
 * newest first, lets the user tick up to the maximum count and returns the ticked files'
 * absolute paths under {@code "SELECTED_PHOTOS"} or {@code "SELECTED_DOCS"}. Done is enabled once
 * a file is ticked; Back returns no result. Built in code: a header, the list (tagged "files")
 * and the Done button (tagged "done").
 */
public class FilePickerActivity extends AppCompatActivity {

    static final String EXTRA_TYPE = "droidninja.filepicker.TYPE";
    static final String EXTRA_MAX_COUNT = "droidninja.filepicker.MAX_COUNT";
    static final String EXTRA_THEME = "droidninja.filepicker.THEME";
    static final int TYPE_PHOTO = 1;
    static final int TYPE_DOC = 2;

    private static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
    private static final String[] FOLDERS = {
            Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM,
            Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS};
    private static final List<String> PHOTO_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> DOC_TYPES = Arrays.asList("pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt");

    private final ArrayList<File> files = new ArrayList<>();
    private ListView listView;
    private Button doneButton;
    private int type;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_PHOTO);
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 1);
        setTitle(type == TYPE_PHOTO ? "Select photos" : "Select documents");

        // Files are found by walking only the Pictures, DCIM, Download and Documents folders under
        // external storage. The FilePicker library queries the MediaStore instead, so files kept
        // elsewhere on the device are listed there but not here.
        File root = Environment.getExternalStorageDirectory();
        for (String folder : FOLDERS) {
            collect(new File(root, folder), type == TYPE_PHOTO ? PHOTO_TYPES : DOC_TYPES);
        }
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        TextView header = new TextView(this);
        header.setPadding(padding, padding, padding, padding / 2);
        header.setText(files.isEmpty() ? "No files found" : "Select up to " + maxCount);
        content.addView(header);

        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getAbsolutePath().substring(root.getAbsolutePath().length() + 1));
        }
        listView = new ListView(this);
        listView.setTag("files");
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.isItemChecked(position) && listView.getCheckedItemCount() > maxCount) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "You can select up to " + maxCount, Toast.LENGTH_SHORT).show();
            }
            doneButton.setEnabled(listView.getCheckedItemCount() > 0);
        });
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        doneButton = new Button(this);
        doneButton.setTag("done");
        doneButton.setText("Done");
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(this::onDoneClick);
        content.addView(doneButton);

        setContentView(content);
    }

    private void collect(File dir, List<String> extensions) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, extensions);
            } else {
                String name = child.getName();
                int dot = name.lastIndexOf('.');
                if (dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                    files.add(child);
                }
            }
        }
    }

    private void onDoneClick(View view) {
        ArrayList<String> paths = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked.get(i)) {
                paths.add(files.get(i).getAbsolutePath());
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(type == TYPE_PHOTO ? KEY_SELECTED_PHOTOS : KEY_SELECTED_DOCS, paths);
        setResult(RESULT_OK, result);
        finish();
    }
}
