/*
 * RecyclerView adapter, generic over its holder type, whose members do nothing: it reports zero
 * items, builds no holders, and clear has no effect.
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
}
