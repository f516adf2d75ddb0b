// Stand-in for the FilePicker library (droidninja.filepicker), which no registry here serves.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts {@link FilePickerActivity} for photos or documents from the device's storage. The
 * chosen absolute paths come back to {@code onActivityResult} as an {@code ArrayList<String>}
 * extra: {@code "SELECTED_PHOTOS"} for {@link #pickPhoto}, {@code "SELECTED_DOCS"} for
 * {@link #pickFile}.
 */
public class FilePickerBuilder {

    private int maxCount = 9;
    private int theme;

    private FilePickerBuilder() {
    }

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public void pickPhoto(Activity context, int requestCode) {
        start(context, FilePickerActivity.TYPE_PHOTO, requestCode);
    }

    public void pickFile(Activity context, int requestCode) {
        start(context, FilePickerActivity.TYPE_DOC, requestCode);
    }

    private void start(Activity context, int type, int requestCode) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_TYPE, type);
        intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(FilePickerActivity.EXTRA_THEME, theme);
        context.startActivityForResult(intent, requestCode);
    }
}
