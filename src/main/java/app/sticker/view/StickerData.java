/*
 * Holds a sticker's metadata (names, labels, tags, author, timestamp, URLs, local paths and a
 * thumbnail) as public fields with accessors. Each constructor sets source by what identifies the
 * sticker: 0 for an integer id, 1 for a display name and 2 for a key. The type field selects a
 * storage folder segment, and instances sort by timestamp.
 */
package app.sticker.view;

import android.graphics.Bitmap;

import java.util.List;

public class StickerData implements Comparable<StickerData> {
    public String iconUrl;
    public String displayName;
    public String subtitle;
    public String labels;
    public List<String> tags;
    public String author;
    public long timestamp;
    public String url;
    public int stickerId;
    public String title;
    public int priority;
    public int source;
    public String key;
    public String imageUrl;
    public String localPath;
    public String fullPath;
    public Bitmap thumbnail;
    /**
     * Values 1, 2 and 3 map to a folder in getTypeFolder; other values map to none.
     */
    public int type;

    public StickerData() {
    }

    public StickerData(int stickerId, String title) {
        this.stickerId = stickerId;
        this.title = title;
        // Source 0 marks a sticker identified by stickerId.
        this.source = 0;
    }

    public StickerData(int stickerId) {
        this.stickerId = stickerId;
        this.source = 0;
    }

    public StickerData(String displayName, String subtitle, String imageUrl, String labels, int priority) {
        this.displayName = displayName;
        this.imageUrl = imageUrl;
        // Source 1 marks a sticker identified by displayName; the labels string feeds isPremium.
        this.source = 1;
        this.subtitle = subtitle;
        this.labels = labels;
        this.priority = priority;
    }

    /**
     * unusedValue is accepted but not stored.
     */
    public StickerData(String displayName, String subtitle, String imageUrl, String labels, int priority, String author, int unusedValue, long timestamp, String url, String iconUrl, List<String> tags) {
        this.displayName = displayName;
        this.imageUrl = imageUrl;
        this.source = 1;
        this.subtitle = subtitle;
        this.labels = labels;
        this.priority = priority;
        this.author = author;
        this.timestamp = timestamp;
        this.url = url;
        this.iconUrl = iconUrl;
        this.tags = tags;
    }

    public StickerData(String key, String subtitle, String imageUrl, String labels) {
        this.key = key;
        this.imageUrl = imageUrl;
        // Source 2 marks a sticker identified by key; displayName stays null.
        this.source = 2;
        this.labels = labels;
        this.subtitle = subtitle;
    }

    public StickerData(String key, String subtitle, String imageUrl, String labels, String author, int unusedValue, long timestamp, String url, String iconUrl, List<String> tags) {
        this.key = key;
        this.imageUrl = imageUrl;
        this.source = 2;
        this.labels = labels;
        this.subtitle = subtitle;
        this.author = author;
        this.timestamp = timestamp;
        this.url = url;
        this.iconUrl = iconUrl;
        this.tags = tags;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setThumbnail(Bitmap bitmap) {
        this.thumbnail = bitmap;
    }

    public void setNote(String note) {
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setPremium(boolean premium) {
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public int getType() {
        return this.type;
    }

    public String getFullPath() {
        return this.fullPath;
    }

    public int getSource() {
        return this.source;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Returns title, which only StickerData(int, String) sets; every other constructor leaves it
     * null.
     */
    public String getName() {
        return this.title;
    }

    public String getAuthor() {
        return this.author;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getLabels() {
        return this.labels;
    }

    /**
     * Premium status comes from the labels text containing "Premium", matched case-sensitively.
     * Labels is null after the no-arg and id constructors, and then this throws
     * NullPointerException.
     */
    public boolean isPremium() {
        return getLabels().contains("Premium");
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getKey() {
        return this.key;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Type 1 gives "/s/", 2 gives "/f/" and 3 gives "/bg/"; any other value, including the default
     * 0, gives null.
     */
    public String getTypeFolder() {
        int i = this.type;
        if (i == 1) {
            return "/s/";
        }
        if (i == 2) {
            return "/f/";
        }
        if (i != 3) {
            return null;
        }
        return "/bg/";
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public int compareTo(StickerData other) {
        long ownTimestamp = this.timestamp;
        long otherTimestamp = other.timestamp;
        if (ownTimestamp < otherTimestamp) {
            return -1;
        }
        return ownTimestamp == otherTimestamp ? 0 : 1;
    }

    public int getPriority() {
        return this.priority;
    }
}
