/*
 * Reuses the sticker adapter's binding unchanged and then hides the edit control in every row, so
 * its layouts must contain a view with that id.
 */
package sticker.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import beautyroom.heart.crown.editor.R;

import app.sticker.view.StickerData;

import java.util.List;

public class StickerNoEditAdapter extends StickerAdapter3 {
    public StickerNoEditAdapter(List<StickerData> items, Context context, int layoutRes) {
        super(items, context, layoutRes);
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RelativeLayout relativeLayout = holder.itemView.findViewById(R.id.imvEditText);
        relativeLayout.setVisibility(View.GONE);
    }
}
