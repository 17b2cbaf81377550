/*
 * Shows a list of FrameOption entries and highlights the row at selectedIndex through its
 * container background. Each picture is loaded with Picasso, from a file path for custom entries
 * and from the entry's position value otherwise. Clicks go from onClick to handleClick, which
 * reports either the whole entry or just its index depending on passItem, and moves the highlight
 * when selectOnClick is set. Rows are inflated from layoutRes, which must contain the ids
 * ImageHolder looks up.
 */
package sticker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import beautyroom.heart.crown.editor.R;

import app.model2.FrameOption;
import app.recycler.CollageAdapter;
import app.imageutil.ImageUtils;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ImageAdapter extends CollageAdapter<ImageAdapter.ImageHolder> implements View.OnClickListener {

    public ArrayList<FrameOption> items;
    public ImageItemListener listener;
    public int normalColor;
    public int selectedColor;
    public int selectedIndex;
    public Context context;
    public RecyclerView recyclerView;
    public int layoutRes;
    /**
     * passItem picks which ImageItemListener callback a click fires and whether icons keep their
     * layout scale type; selectOnClick decides whether a click moves the highlight.
     */
    public boolean passItem = false, selectOnClick = true;

    public ImageAdapter(Context context, ArrayList<FrameOption> items, ImageItemListener listener,
                        int normalColor, int selectedColor, boolean passItem, boolean selectOnClick, int layoutRes) {
        this.items = items;
        this.listener = listener;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.passItem = passItem;
        this.selectOnClick = selectOnClick;
        this.context = context;
        this.layoutRes = layoutRes;
        ImageUtils.computeSampleLimit(context, 1, 500.0F);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {

        bindItem(holder, items.get(position), position);
        // The highlight is recomputed on every bind, which is what selectIndex relies on when it
        // notifies positions.
        ImageHolder.getContainer(holder).setBackgroundColor(this.selectedIndex == position ? this.selectedColor : this.normalColor);
    }

    public void bindItem(ImageHolder holder, FrameOption item, int idx) {

        RequestCreator creator;
        // Layouts without a title view leave getTitle null, so the title step is skipped for them;
        // disabled entries hide the title.
        if (ImageHolder.getTitle(holder) != null) {
            if (item.isEnabled()) {
                ImageHolder.getTitle(holder).setText(item.getFrameName());
                ImageHolder.getTitle(holder).setVisibility(View.VISIBLE);
            } else {
                ImageHolder.getTitle(holder).setVisibility(View.GONE);
            }
        }
        // Custom entries keep a file path in their id, and the image is loaded only when that file
        // exists.
        if (item.custom) {
            File file = new File(item.getId());
            if (file.exists()) {
                creator = Picasso.with(context).load(Uri.fromFile(file));

                    // Width 400 with height 0 keeps the aspect ratio, and onlyScaleDown stops
                    // images narrower than 400 from being enlarged.
                    creator.resize(400, 0);
                    creator.onlyScaleDown();
                creator.into(holder.icon);
            }
        } else {
            creator = Picasso.with(context).load(item.position);
                creator.resize(400, 0);
                creator.onlyScaleDown();
            creator.into(holder.icon);
        }
        if (idx %2 == 0)
            holder.icon.setBackgroundResource(R.color.place_holder_even);
        else
            holder.icon.setBackgroundResource(R.color.place_holder_even);

    }

    public void setItems(ArrayList<FrameOption> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, null);

        ImageHolder holder = new ImageHolder(itemView, this.passItem);
        itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * Requires the listener to be set; passItem true sends the entry and its index, false only the
     * index.
     */
    public void handleClick(int idx) {
        if (passItem)
            listener.onItemChosen(items.get(idx), idx);
        else
            listener.onIndexSelected(idx);
        if (this.selectOnClick)
            selectIndex(idx);
    }

    /**
     * Notifies both the old and the new position so each rebinds and picks up its background in
     * onBindViewHolder.
     */
    public void selectIndex(int idx) {
        notifyItemChanged(this.selectedIndex);
        this.selectedIndex = idx;
        notifyItemChanged(this.selectedIndex);
    }

    @Override
    public void clearSelection() {
        // -1 matches no position, so no row is highlighted once rows are bound again; nothing is
        // notified here.
        this.selectedIndex = -1;
    }

    @Override
    public void onClick(View v) {
        int index = recyclerView.getChildAdapterPosition(v);
        // NO_POSITION comes back for a view whose item was removed or whose position is not yet
        // known, and such clicks are dropped.
        if (index == RecyclerView.NO_POSITION)
            return;
        handleClick(index);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public RelativeLayout container;

        public ImageHolder(View itemView, boolean passItem) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.image_view_collage_icon);
            title = (TextView) itemView.findViewById(R.id.txt_item_pattern_title);
            container = (RelativeLayout) itemView.findViewById(R.id.itemView);
            // When entries are not passed on click, icons are cropped to fill their view.
            if (!passItem)
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

        public static RelativeLayout getContainer(ImageHolder holder) {
            return holder.container;
        }

        public static TextView getTitle(ImageHolder holder) {
            return holder.title;
        }
    }

    public interface ImageItemListener {
        void onIndexSelected(int idx);

        void onItemChosen(FrameOption patternItem, int index);
    }
}
