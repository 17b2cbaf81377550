/*
 * Callback fired on an item click with its render result, filter and index.
 */
package app.listener;

import com.zomato.photofilters.imageprocessors.Filter;
import app.model2.RenderResult;

public interface ItemClickListener {
    void onItemClick(RenderResult itemClickEvent, Filter menuItemClickEvent, int index);
}
