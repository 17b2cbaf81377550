/*
 * Lists entries supplied by a GlitchDataSource, binding each row's name and preview bitmap and
 * drawing the selected row's name in red_main and all others in white. Taps go back to the data
 * source as adapter positions. setSelectedPosition records a new selection and rebinds the old and
 * new rows, so a single highlight moves between them.
 */
package sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

public class GlitchAdapter extends RecyclerView.Adapter<GlitchAdapter.GlitchViewHolder> {

    public GlitchDataSource dataSource;
    /**
     * -1 means nothing is selected.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;
    public Context context;

    public GlitchAdapter(GlitchDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int getItemCount() {
        return dataSource.getCount();
    }

    @Override
    public void onBindViewHolder(GlitchViewHolder holder, int position) {
        String name = dataSource.getItemName(position);
        // The preview is requested from the data source again on every bind.
        Bitmap bitmap = dataSource.loadPreview(name);

        holder.nameView.setText(name);
        // context is captured in onCreateViewHolder, which always runs before a holder is first
        // bound.
        holder.nameView.setTextColor(position == selectedPosition ? androidx.core.content.ContextCompat.getColor(context, R.color.red_main) : Color.WHITE);
        holder.previewView.setImageBitmap(bitmap);
    }

    @Override
    public GlitchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_glitch, parent, false);
        return new GlitchViewHolder(view);
    }

    public interface GlitchDataSource {
        int getCount();

        Bitmap loadPreview(String name);

        String getItemName(int pos);

        void onItemSelected(int pos);
    }

    public class GlitchViewHolder extends RecyclerView.ViewHolder {

        public ImageView previewView;
        public TextView nameView;

        public GlitchViewHolder(View parent) {
            super(parent);
            previewView = (ImageView) parent.findViewById(R.id.previewGlitch);
            nameView = (TextView) parent.findViewById(R.id.typeName);
            parent.setOnClickListener(v -> {
                // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating; it is
                // passed on unchanged.
                dataSource.onItemSelected(getAdapterPosition());
            });
        }
    }

    public void setSelectedPosition(int newPos) {
        previousPosition = selectedPosition;
        selectedPosition = newPos;
        // Example: with row 2 selected, setSelectedPosition(5) rebinds row 5 in red and row 2 in
        // white; negative positions are skipped, so passing -1 clears the highlight.
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }

        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition);
        }
    }
}
