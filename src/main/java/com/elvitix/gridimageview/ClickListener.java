/*
 * Callbacks for a tap or long press, each given the touched item's position.
 */
package com.elvitix.gridimageview;

public interface ClickListener {
    void onClick(int position);

    void onLongClick(int position);
}
