/*
 * Binds sticker records to thumbnail rows, loading each cover from an app asset, a local file or a
 * URL depending on its source. Each row also shows an optional title taken from a parallel list,
 * an overlay whose visibility is fixed at construction, and a mask on the selected row. Selection
 * is tracked as selected and previous index; one method redraws the affected rows, and the other
 * only reports the change to a listener.
 */
package sticker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import app.sticker.view.StickerData;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {
    public final List<StickerData> items;
    public final Context context;
    public StickerAdapter3.ItemClickListener clickListener;
    public boolean showOverlay = false;
    public List<String> titles;
    public int selectedIndex = -1;
    /**
     * Starts at -1 because it copies the initial selectedIndex; afterwards it holds the index that
     * was selected before the latest change.
     */
    public int previousIndex = selectedIndex;
    public SelectionListener selectionListener;
    public int layoutRes;

    public ThumbnailAdapter(List<StickerData> items, Context context, boolean showOverlay, int layoutRes) {
        this.items = items;
        this.context = context;
        this.showOverlay = showOverlay;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(StickerAdapter3.ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, final int position) {
        final StickerData sticker = items.get(position);
        // Cancelling and clearing first stops a recycled holder from showing the previous row's
        // image or receiving its late result.
        Picasso.with(context).cancelRequest(holder.coverImage);
        holder.coverImage.setImageDrawable(null);

        if (sticker.getSource() == 3) {
            String mAsset = "file:///android_asset/" + sticker.getName();
            Picasso.with(context)
                    .load(mAsset)
                    .into(holder.coverImage);
        } else if (sticker.getSource() == 0) {
            // Source 0 prefers a local file at the name's path and falls back to the URL; if
            // neither exists the cover stays cleared, as it does for sources other than 0 and 3.
            if (new File(sticker.getName()).exists()) {
                Picasso.with(context)
                        .load(new File(sticker.getName()))
                        .into(holder.coverImage);
            } else if (!TextUtils.isEmpty(sticker.getUrl())) {
                Picasso.with(context)
                        .load(sticker.getUrl())
                        .into(holder.coverImage);
            }
        }
        if (titles != null) {
            // Titles are indexed by adapter position, so the list must have at least as many
            // entries as items.
            holder.titleText.setText(titles.get(position));
        }

        if (showOverlay) {
            holder.textLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the text area's space, so row layout is the same
            // whether or not the overlay shows.
            holder.textLayout.setVisibility(View.INVISIBLE);
        }

        if (position == selectedIndex) {
            holder.maskLayout.setVisibility(View.VISIBLE);
        } else {
            holder.maskLayout.setVisibility(View.INVISIBLE);
        }

        // The click listener must be set before any tap, since this calls it without a null check.
        holder.coverImage.setOnClickListener(v -> clickListener.onItemClick(sticker, position));
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context, not the parent's, so the theme comes from the
        // context passed in.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutRes, parent, false);
        return new ThumbnailHolder(view);
    }

    /**
     * Refreshes both the old and new rows so the mask moves; an index of -1 clears the selection
     * without refreshing any row for it.
     */
    public void updateSelection(int index) {
        previousIndex = selectedIndex;
        selectedIndex = index;
        if (previousIndex >= 0) {
            notifyItemChanged(previousIndex);
        }
        if (selectedIndex >= 0) {
            notifyItemChanged(selectedIndex);
        }
    }

    /**
     * Records the change and tells the listener but refreshes no rows, so masks stay as they were
     * until the caller redraws them, for example with updateSelection.
     */
    public void selectItem(int index) {
        previousIndex = selectedIndex;
        selectedIndex = index;
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(previousIndex, selectedIndex);
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(int oldIndex, int newIndex);
    }

    public class ThumbnailHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleText;
        public RelativeLayout textLayout;
        public RelativeLayout maskLayout;

        public ThumbnailHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.imvCover);
            titleText = view.findViewById(R.id.title);
            textLayout = view.findViewById(R.id.llText);
            maskLayout = view.findViewById(R.id.maskSelect);
        }
    }
}
