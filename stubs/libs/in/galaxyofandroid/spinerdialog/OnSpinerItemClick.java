// Stand-in for the SpinnerDialog library (in.galaxyofandroid.spinerdialog), which no registry here serves.
package in.galaxyofandroid.spinerdialog;

/**
 * Told which item of a {@link SpinnerDialog} was picked, and its position in the dialog's list.
 */
public interface OnSpinerItemClick {
    void onClick(String item, int position);
}
