// Stand-in for the zomato photo filters (com.zomato.photofilters), which no registry serves: a small working
// replacement of the ready-made filters, each built from sub-filters that process the Bitmap's pixels.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {

    /** A new list each call, so that callers may add to it. */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(filter("Bright", new BrightnessSubFilter(40), new ContrastSubFilter(1.1f)));
        filters.add(filter("Vivid", new SaturationSubFilter(1.5f), new ContrastSubFilter(1.2f)));
        filters.add(filter("Mono", new SaturationSubFilter(0f)));
        filters.add(filter("Warm", new ColorOverlaySubFilter(0xFFFF9933, 0.15f), new SaturationSubFilter(1.1f)));
        filters.add(filter("Cool", new ColorOverlaySubFilter(0xFF3399FF, 0.15f)));
        filters.add(filter("Fade", new ContrastSubFilter(0.75f), new BrightnessSubFilter(25), new SaturationSubFilter(0.8f)));
        filters.add(filter("Dark", new BrightnessSubFilter(-40), new ContrastSubFilter(1.25f)));
        filters.add(filter("Sepia", new SaturationSubFilter(0f), new ColorOverlaySubFilter(0xFF996633, 0.3f)));
        return filters;
    }

    private static Filter filter(String name, SubFilter... subFilters) {
        Filter filter = new Filter(name);
        for (SubFilter subFilter : subFilters) {
            filter.addSubFilter(subFilter);
        }
        return filter;
    }
}
