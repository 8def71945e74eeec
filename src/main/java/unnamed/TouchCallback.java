/*
 * Called by TextTouchListener at the start of each touch on its view.
 */
package unnamed;

public interface TouchCallback {

    void onTouched();
}
