/*
 * Mutable page of sticker items with keyword, count and timestamp; the id and type lists start
 * empty.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

public class ItemPage {
    public String keyword;
    public int count;
    public List<StickerItem> items;
    public long timestamp;
    public List<Long> ids = new ArrayList();
    public List<Integer> types = new ArrayList();
}
