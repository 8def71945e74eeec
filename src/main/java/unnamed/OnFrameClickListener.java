/*
 * Callback that FrameAdapter calls with the drawable id of a tapped cell.
 */
package unnamed;

public interface OnFrameClickListener {

    void onFrameClick(int resId);
}
