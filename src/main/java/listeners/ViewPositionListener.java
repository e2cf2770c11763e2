/*
 * Click callback that receives the clicked view and its position.
 */
package listeners;

import android.view.View;

public interface ViewPositionListener {
    void onItemClick(View view, int position);
}
