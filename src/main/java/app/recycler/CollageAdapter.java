/*
 * Base of the collage menu adapters, generic over its holder type. By itself it reports zero
 * items, builds no holders, and clear has no effect; subclasses keep their own selection and
 * clear it in clearSelection, which reset calls.
 */
package app.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CollageAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(VH vh, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public void clear() {

    }

    public void clearSelection() {
    }

    /** Shows the items, as when the adapter is put on the list. */
    public void load() {
        notifyDataSetChanged();
    }

    /** Drops the selection and shows the items again. */
    public void reset() {
        clearSelection();
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
