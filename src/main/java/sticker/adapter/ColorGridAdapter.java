/*
 * Builds a fixed color palette for a grid. The caller's firstColor comes first, followed by six
 * ramps around the hue circle and then a gray ramp. Position 0 always shows a "none" drawable on a
 * transparent background instead of firstColor. getView reuses ImageViews and sizes new ones as
 * squares of the column-width dimension.
 */
package sticker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import beautyroom.heart.crown.editor.R;

import java.util.ArrayList;
import java.util.List;

public class ColorGridAdapter extends BaseAdapter
{

    public Context context;
    public List<Integer> colors = new ArrayList();
    public int columnWidth;
    public ColorGridAdapter(Context context, int firstColor)
    {
        this.context = context;
        colors.add(firstColor);
        columnWidth = (int) context.getResources().getDimension(R.dimen.colorGridColumnWidth);

        // Each rising ramp runs 0, 16, …, 240, which is 16 values, so 255 is never reached. Each
        // falling ramp runs 255, 239, …, 15, also 16 values. The order is red→yellow,
        // yellow→green, green→cyan, cyan→blue, blue→magenta and magenta→red.
        for(int i = 0; i <= 255; i += 16)
        {
            colors.add(Color.rgb(255, i, 0));
        }
        for(int i = 255; i >= 0; i -= 16)
        {
            colors.add(Color.rgb(i, 255, 0));
        }
        for(int i = 0; i <= 255; i += 16)
        {
            colors.add(Color.rgb(0, 255, i));
        }
        for(int i = 255; i >= 0; i -= 16)
        {
            colors.add(Color.rgb(0,i, 255));
        }
        for(int i = 0; i <= 255; i += 16)
        {
            colors.add(Color.rgb(i,0, 255));
        }
        for(int i = 255; i >= 0; i -= 16)
        {
            colors.add(Color.rgb(255,0, i));
        }
        //shades of grey
        for(int i = 255; i >= 0; i -= 11)
        {
            // Gray runs from 255 down in steps of 11 to 2, which is 24 values. That gives a total
            // count of 1 + 96 + 24 = 121.
            colors.add(Color.rgb(i,i, i));
        }
    }

    @Override
    public int getCount()
    {
        return colors.size();
    }

    @Override
    public Integer getItem(int position) {
        return this.colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position returns the same ID of 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView imageView;
        if(convertView == null)
        {
            imageView = new ImageView(context);
            // Only newly created views get the square layout size. Recycled views keep the size
            // they already have.
            imageView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));

        }
        else
        {
            imageView = (ImageView) convertView;
        }
        int currColor;
        if(position == 0)
        {
            //first button
            imageView.setImageResource(R.drawable.color_none);
            currColor = ContextCompat.getColor(context, R.color.transparent);
        }
        else
        {
            // Clears any "none" drawable left on a recycled view, so only the background color
            // shows.
            imageView.setImageResource(R.color.transparent);
            currColor = colors.get(position);
        }
        imageView.setBackgroundColor(currColor);
        // The view ID is the position, so a click handler can read the palette index with getId.
        imageView.setId(position);
        return imageView;
    }
}
