/*
 * Callback that M4Adapter calls with the drawable id of a tapped cell.
 */
package unnamed;

public interface OnM4ItemClickListener {

    void onM4ItemClick(int resId);
}
