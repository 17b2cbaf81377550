/*
 * Sets item offsets from one spacing value. In the VERTICAL branch every item gets top, right and
 * bottom offsets, and only the first adapter item also gets a left offset. Any other orientation
 * gives each item left, right and bottom offsets, and gives the first item a top offset only while
 * includeFirstTop is true.
 */
package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public boolean includeFirstTop = true;
    public int orientation;

    public ListSpacingDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (this.orientation == RecyclerView.VERTICAL){
            outRect.bottom = this.spacing;
            outRect.right = this.spacing;
            outRect.top = this.spacing;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = this.spacing;
            }
        }else {
            outRect.left = this.spacing;
            outRect.bottom = this.spacing;
            outRect.right = this.spacing;
            if (includeFirstTop && parent.getChildAdapterPosition(view) == 0) {
                outRect.top = this.spacing;
            }
        }
    }
}
