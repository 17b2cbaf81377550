/*
 * Shows topics as rounded hashtag chips in a RecyclerView and lets the user select several of
 * them. selectedTopics holds the chosen names, which are compared ignoring case. A tap or a
 * toggleTopic call flips one topic, rebinds every chip because the colours depend on selection,
 * and hands the live selection list to the listener. A selected chip is filled with its tag colour
 * and uses the first text colour for its text; an unselected chip is the reverse, outlined in the
 * tag colour.
 */
package sticker.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.widgets.textview.TextViewProxima;

import app.imageutil.AppState;
import app.imageutil.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicTagAdapter extends RecyclerView.Adapter<TopicTagAdapter.TopicViewHolder> {
    public List<String> topics;
    public int strokeWidth;
    public boolean clickable = true;
    public int cornerRadius;
    public TopicSelectionListener listener;
    public ArrayList<String> selectedTopics;

    public interface TopicSelectionListener {
        void onTopicToggled(ArrayList<String> selectedTopics, int positionClick);

        void onAllTopicsSelected();
    }

    public TopicTagAdapter(Context context, List<String> list, TopicSelectionListener listener) {
        this.topics = list;
        this.listener = listener;
        // Stroke width 2 and corner radius 20 are scaled once by ImageUtils.scaleByDensity and
        // reused by every applyBackground call.
        this.strokeWidth = (int) ImageUtils.scaleByDensity(2f, context);
        this.cornerRadius = (int) ImageUtils.scaleByDensity(20f, context);
        selectedTopics = new ArrayList<>();

    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_material_topic, parent, false);
        return new TopicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, final int position) {
        final String topic = topics.get(position);
        if (isSelected(topic)) {
            // Colours are indexed by position, so AppState.tagColors needs at least as many
            // entries as there are topics.
            applyBackground(holder.title, AppState.tagColors[position], AppState.tagColors[position]);
            holder.title.setTextColor(AppState.textColors[0]);
        } else {
            applyBackground(holder.title, AppState.textColors[0], AppState.tagColors[position]);
            holder.title.setTextColor(AppState.tagColors[position]);
        }

        // Upper-cases only the first letter and needs a non-empty topic: "love" is shown as
        // "#Love" in both the chip and its mask text.
        String topicCapitalized = topic.substring(0, 1).toUpperCase() + topic.substring(1);
        holder.title.setText("#" + topicCapitalized);
        holder.maskText.setText("#" + topicCapitalized);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickable) {
                    if (isSelected(topic)) {
                        removeSelectedTopic(topic);
                    } else {
                        addSelectedTopic(topic);
                    }
                    notifyDataSetChanged();
                    // Selecting every topic and clearing the last one both report
                    // onAllTopicsSelected instead of onTopicToggled; with 5 topics, for example,
                    // the fifth selection triggers it.
                    if (isAllSelected()) {
                        if (listener != null) {
                            listener.onAllTopicsSelected();
                        }
                    } else {
                        if (listener != null) {
                            listener.onTopicToggled(selectedTopics, position);
                        }
                    }
                }
            }
        });
    }

    public void applyBackground(View view, int bgColor, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);

        // The eight values are the x and y radius of each of the four corners, all equal here.
        shape.setCornerRadii(new float[]{
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
        });
        shape.setColor(bgColor);
        shape.setStroke(strokeWidth, strokeColor);

        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(shape);
        } else {
            view.setBackground(shape);
        }
    }

    /**
     * Returns the index of the first topic equal to the argument ignoring case, or 0 when none
     * matches or the list is null. Unlike a tap, it always calls onTopicToggled, even when all or
     * none end up selected.
     */
    public int toggleTopic(String topic) {
        if (topics == null) {
            return 0;
        }
        int selected = 0;
        for (int i = 0; i < topics.size(); i++) {
            String item = topics.get(i);
            if (item.equalsIgnoreCase(topic)) {
                selected = i;
                break;
            }
        }
        if (isSelected(topic)) {
            removeSelectedTopic(topic);
        } else {
            addSelectedTopic(topic);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onTopicToggled(selectedTopics, selected);
        }
        return selected;
    }

    public final void addSelectedTopic(String topic) {
        // Adds without a duplicate check; both callers add only after isSelected returns false,
        // which keeps the list free of repeats and the size test in isAllSelected meaningful.
        selectedTopics.add(topic);
    }

    public final void removeSelectedTopic(String topic) {
        // Walks backwards so removing an entry does not shift the ones still to be checked; every
        // case-insensitive match is removed.
        for (int i = selectedTopics.size() - 1; i >= 0; i--) {
            if (topic.equalsIgnoreCase(selectedTopics.get(i))) {
                selectedTopics.remove(i);
            }
        }
    }

    public final boolean isAllSelected() {
        if (selectedTopics == null) {
            return true;
        }
        return selectedTopics.size() == topics.size() || selectedTopics.size() == 0;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout mask;
        public TextViewProxima title;
        public TextViewProxima maskText;

        public TopicViewHolder(View itemView) {
            super(itemView);
            title = (TextViewProxima) itemView.findViewById(R.id.tvTagMaterial);
            maskText = (TextViewProxima) itemView.findViewById(R.id.tvMask);
            mask = (FrameLayout) itemView.findViewById(R.id.mask);
        }
    }

    public final boolean isSelected(String topic) {
        for (int i = 0; i < selectedTopics.size(); i++) {
            if (topic.equalsIgnoreCase(selectedTopics.get(i))) {
                return true;
            }
        }
        return false;
    }
}
