/*
 * Lists downloaded sticker packs in a RecyclerView, each row with a name, the size of its metadata
 * file, a thumbnail, a count subtitle, and a delete button behind a confirmation dialog.
 * filteredMaterials holds every downloaded pack and is the source for all filtering, while
 * materials holds the rows on screen and is what binding and getItemCount read. Author filters run
 * through applySelectedFilters on an AsyncTask and text queries run through getFilter. Deletion
 * rebuilds both lists from AppState.photoSelection and sends a local broadcast. Each change to the
 * shown rows ends with updateEmptyState so the listener can react to an empty list.
 */
package sticker.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.collage.editor.DialogUtils;
import app.imageutil.AppState;
import app.imageutil.DisplayUtils;
import app.imageutil.ImageUtils;
import app.imageutil.LoadingDialog;
import app.sticker.view.StickerData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MaterialDownloadedAdapter extends RecyclerView.Adapter<MaterialDownloadedAdapter.DownloadedViewHolder> implements Filterable {

    /**
     * Rows on screen. Until publishResults or reloadMaterials replaces it, this is the very list
     * given to the constructor, so clear and addAll here also change the caller's list.
     */
    public List<StickerData> materials;
    /**
     * Full set of downloaded packs that the author filter and the text search start from; it is a
     * separate list, so clearing materials leaves it intact.
     */
    public List<StickerData> filteredMaterials;
    public Context context;
    public int thumbnailSize;
    public OnMaterialActionListener listener;
    /**
     * Authors last passed to applySelectedFilters; an empty list means no author filter.
     * reloadMaterials and getFilter both read it.
     */
    public ArrayList<String> selectedFilters;

    public interface OnMaterialActionListener {
        void onMaterialSelected(StickerData data, String name, int positionClick);

        void onEmptyStateChanged(boolean isEmpty);
    }

    public MaterialDownloadedAdapter(Context context,
                                     List<StickerData> materialInfoArrayList,
                                     LoadingDialog mLoadingDialog,
                                     OnMaterialActionListener listener) {
        this.context = context;
        this.materials = materialInfoArrayList;
        this.filteredMaterials = new ArrayList<>();
        this.filteredMaterials.addAll(materialInfoArrayList);
        this.listener = listener;
        // Thumbnail edge of 100 dp converted by DisplayUtils, used as both width and height of the
        // resize.
        this.thumbnailSize = DisplayUtils.dpToPx(context, 100.0F);
        selectedFilters = new ArrayList<>();
    }

    @NonNull
    @Override
    public DownloadedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_material_downloaded, parent, false);
        return new DownloadedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadedViewHolder holder, int position) {
        StickerData materialInfo = materials.get(position);
        holder.title.setText(materialInfo.getImageUrl());
        holder.sizeText.setText(getFileSizeText(materialInfo));

        // Tải ảnh thumbnail: ưu tiên file cục bộ, nếu không có thì tải từ nguồn
        RequestCreator request;
        // getKey is treated as a local file path. When that file exists it is loaded and
        // center-cropped; otherwise getDisplayName is handed to Picasso as the source and resized
        // without cropping.
        File file = new File(materialInfo.getKey());
        if (file.exists()) {
            request = Picasso.with(context).load(Uri.fromFile(file));
            request.resize(thumbnailSize, thumbnailSize);
            request.centerCrop();
        } else {
            request = Picasso.with(context).load(materialInfo.getDisplayName());
            request.resize(thumbnailSize, thumbnailSize);
        }
        request.into(holder.image);
        // A count above one gets a plural "s": priority 3 and author "sticker" give "3 stickers",
        // while priority 1 gives "1 sticker".
        if (materialInfo.getPriority() > 1) {
            holder.subtitle.setText(String.format("%d %ss",materialInfo.getPriority(),materialInfo.getAuthor()));
        } else {
            holder.subtitle.setText(String.format("%d %s",materialInfo.getPriority(),materialInfo.getAuthor()));

        }
        // The position is captured at bind time and passed to the listener together with the pack
        // name from getImageUrl.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMaterialSelected(materialInfo, materialInfo.getImageUrl(), position);
            }
        });

        holder.removeButton.setOnClickListener(v -> {
            DialogUtils.showDialog(
                    context,
                    null,
                    context.getString(R.string.are_you_sure),
                    context.getString(R.string.ok),
                    true,
                    true,
                    (dialog, which) -> deleteMaterial(materialInfo)
            );
        });
    }

    public final void deleteMaterial(StickerData info) {
        String packageName = info.getImageUrl();
        // Switches the first selection entry with source 2 and the same name (ignoring case) to
        // source 1. This must come before reloadMaterials, because loadDownloaded keeps only
        // source 2 entries and would otherwise list the deleted pack again.
        for (StickerData item : AppState.photoSelection.getPhotos()) {
            if (item.getSource() == 2
                    && item.getImageUrl().equalsIgnoreCase(packageName)) {
                item.setSource(1);
                break;
            }
        }
        String typeFolder = info.getTypeFolder();
        // The pack folder is the parent of its ".io" metadata file, which is resolved the same way
        // as in getFileSizeText. The whole folder is removed, and so is a sibling file with the
        // folder's path plus ".dat".
        File metainfo = ImageUtils.resolveFileIn(
                packageName + ".io",
                context, typeFolder + packageName, "");
        String outputFolder = metainfo.getParent();
        ImageUtils.deleteRecursively(outputFolder);
        File datFile = new File(outputFolder + ".dat");
        if (datFile.exists()) {
            datFile.delete();
        }
        // The lists are rebuilt after the files are gone, then other receivers in the process
        // learn which pack was removed.
        reloadMaterials();
        sendRemoveBroadcast(info.getImageUrl());
    }

    /**
     * Phương thức áp dụng các bộ lọc được chọn.
     */
    public void applySelectedFilters(ArrayList<String> selections) {
        // Does nothing before both lists exist. The selections are stored before the task starts,
        // so a later reloadMaterials or getFilter uses them too.
        if (materials == null) {
            return;
        }
        if (filteredMaterials == null) {
            return;
        }
        selectedFilters = selections;
        // Lọc materials dựa trên selected authors
        new LoadDownloadedTask(selections).execute();
    }
    /**
     * Runs the author filter off the main thread and then refills materials on the main thread.
     */
    public class LoadDownloadedTask extends AsyncTask<String, Void, Void> {
        public ArrayList<String> keywords;
        public List<StickerData> results = new ArrayList<>();

        public LoadDownloadedTask(ArrayList<String> keywords) {
            this.keywords = keywords;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... strings) {
            // Keeps packs from the full list whose non-empty author equals a keyword, ignoring
            // case. An item is added once per matching keyword, so an author listed twice adds the
            // item twice, and an empty keyword list leaves no rows.
            for (StickerData item : filteredMaterials) {
                if (item == null) {
                    continue;
                }

                if (!TextUtils.isEmpty(item.getAuthor())) {
                    for (String keyword : keywords) {
                        if (item.getAuthor().equalsIgnoreCase(keyword)) {
                            results.add(item);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // materials is emptied and refilled in place rather than replaced.
            materials.clear();
            materials.addAll(results);
            notifyDataSetChanged();
            updateEmptyState();
        }
    }

    public static class DownloadedViewHolder extends RecyclerView.ViewHolder {
        public TextView title;         // Tên material
        public TextView subtitle;
        public TextView sizeText;      // Kích thước file
        public RoundedImageView image; // Ảnh material
        public RelativeLayout removeButton; // Nút xóa

        public DownloadedViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvMaterial);
            sizeText = itemView.findViewById(R.id.tvSizeDownload);
            image = itemView.findViewById(R.id.imageMaterial);
            removeButton = itemView.findViewById(R.id.buttonRemove);
            subtitle = itemView.findViewById(R.id.txtMaterialDownloadedSubtitle);

        }
    }

    @Override
    public int getItemCount() {
        return materials == null ? 0 : materials.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                String query = constraint.toString();
                List<StickerData> filteredList = new ArrayList<>();
                // With an empty query and no author filter, every pack is kept, including sources
                // 4 and 32. With filters set, those sources and packs without an author are
                // dropped, and the rest must match a chosen author ignoring case.
                if (query.isEmpty()) {
                    // Nếu query rỗng, lọc dựa trên các filters
                    if (selectedFilters.size() == 0) {
                        filteredList.addAll(filteredMaterials);
                    } else {
                        for (int i = 0; i < filteredMaterials.size(); i++) {
                            StickerData sticker = filteredMaterials.get(i);
                            if (sticker.getSource() == 4 || sticker.getSource() == 32) {
                                continue;
                            }
                            if (TextUtils.isEmpty(sticker.getAuthor())) {
                                continue;
                            }
                            for (String s : selectedFilters) {
                                if (sticker.getAuthor().equalsIgnoreCase(s)) {
                                    filteredList.add(sticker);
                                }
                            }
                        }
                    }
                } else {
                    // A non-empty query matches, ignoring case, when the pack name or any tag
                    // contains it, and any set author filter must match as well. Example: query
                    // "cat" with name "Animals" and tags ["cute", "Cats"] matches on the second
                    // tag. Breaking after the first matching tag and author adds each pack at most
                    // once.
                    for (StickerData item : filteredMaterials) {
                        if (item == null) {
                            continue;
                        }
                        if (item.getSource() == 4 || item.getSource() == 32) {
                            continue;
                        }
                        List<String> tags = item.getTags();
                        if (tags != null && tags.size() > 0) {
                            for (int tagIndex = 0; tagIndex < tags.size(); tagIndex++) {
                                String tag = tags.get(tagIndex);
                                if (item.getImageUrl().toLowerCase().contains(query.toLowerCase()) ||
                                        tag.toLowerCase().contains(query.toLowerCase())) {
                                    if (selectedFilters.size() == 0) {
                                        filteredList.add(item);
                                    } else {
                                        for (String s : selectedFilters) {
                                            if (item.getAuthor() != null && item.getAuthor().equalsIgnoreCase(s)) {
                                                filteredList.add(item);
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        } else {
                            // Packs without tags are matched on the name alone.
                            if (item.getImageUrl().toLowerCase().contains(query.toLowerCase())) {
                                if (selectedFilters.size() == 0) {
                                    filteredList.add(item);
                                } else {
                                    for (String s : selectedFilters) {
                                        if (item.getAuthor() != null && item.getAuthor().equalsIgnoreCase(s)) {
                                            filteredList.add(item);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filteredList;
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the filter's new list, so later in-place changes no
                // longer touch the caller's original list; a null result becomes an empty list.
                materials = (ArrayList<StickerData>) results.values;
                if (materials == null) {
                    materials = new ArrayList<>();
                }
                notifyDataSetChanged();
                updateEmptyState();
            }
        };
    }


    /**
     * Phương thức lấy kích thước của file.
     */
    public final String getFileSizeText(StickerData info) {
        String packageName = info.getImageUrl();
        String typeFolder = info.getTypeFolder();
        File metainfo = ImageUtils.resolveFileIn(
                packageName + ".io",
                context, typeFolder + packageName, "");
        // File.length gives 0 when the metadata file is missing, so a missing file shows as zero
        // bytes.
        return Formatter.formatShortFileSize(context, metainfo.length());
    }

    /**
     * Phương thức gửi broadcast khi material bị xóa.
     */
    public final void sendRemoveBroadcast(String packageNameSticker) {
        // Receivers register for this action string and read the pack name from the
        // "packageNameSticker" extra; LocalBroadcastManager delivers only inside this app's
        // process.
        Intent intent = new Intent("remove-material-broadcastintent");
        intent.setAction("remove-material-broadcastintent");
        intent.putExtra("packageNameSticker", packageNameSticker);
        if (this.context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public final List<StickerData> loadDownloaded() {
        // Downloaded packs are the AppState.photoSelection entries whose source is 2;
        // deleteMaterial takes an entry out of this set by changing its source.
        List<StickerData> list = new ArrayList<>();
        for (StickerData sticker : AppState.photoSelection.getPhotos()) {
            if (sticker.getSource() == 2) {
                list.add(sticker);
            }
        }
        return list;
    }

    /**
     * Cập nhật trạng thái rỗng và thông báo cho listener.
     */
    public void updateEmptyState() {
        // No callback is made without a listener or a list; a list of size 0 reports true.
        if (listener != null) {
            if (materials != null) {
                boolean isEmpty = materials.size() <= 0;
                listener.onEmptyStateChanged(isEmpty);
            }
        }
    }

    /**
     * Phương thức reset bộ lọc.
     */
    public void resetFilter() {
        if (materials == null) {
            return;
        }
        if (filteredMaterials == null) {
            return;
        }
        // Restores every pack into the shown list in place and keeps selectedFilters, so a later
        // reloadMaterials still reapplies them.
        materials.clear();
        materials.addAll(filteredMaterials);
        notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Phương thức tải lại materials.
     */
    public final void reloadMaterials() {
        // Rebuilds both lists from app state, which drops any earlier search result. With no
        // author filter the change shows at once; otherwise the refreshed rows appear only after
        // LoadDownloadedTask finishes.
        materials = loadDownloaded();
        filteredMaterials = new ArrayList<>();
        filteredMaterials.addAll(materials);

        // Áp dụng bộ lọc hiện tại
        if (selectedFilters.size() == 0) {
            notifyDataSetChanged();
            updateEmptyState();
        } else {
            applySelectedFilters(selectedFilters);
        }
    }
}
