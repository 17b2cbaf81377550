/*
 * Lists previews of fonts loaded from the app's font_text asset folder, one row per font that
 * loaded. The constructor loads each path through TypefaceCache and keeps only non-null results.
 * getCount and row positions therefore follow the loaded typefaces rather than the input array.
 * getView applies the typeface at each position to the row's text view.
 */
package sticker.adapter;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import beautyroom.heart.crown.editor.R;

import app.text.style.TypefaceCache;

import java.util.ArrayList;

/*--------------------Creating custom adapter to show text preview with the respective typeface--------*/

public class FontPreviewAdapter extends ArrayAdapter<ClipData.Item>
{
    public ArrayList<Typeface> typefaces;
    public FontPreviewAdapter(Context context,int rowlayoutRes,String[] fontAssetPathList){
        super(context,rowlayoutRes);
        typefaces =new ArrayList<>();
        // A font that fails to load is skipped, so row n may not correspond to
        // fontAssetPathList[n].
        for (int i = 0,j = fontAssetPathList.length;i<j;i++){
            Typeface currentTypeface = TypefaceCache.loadTypeface(context,"font_text/"+fontAssetPathList[i]);
            if(currentTypeface!=null)
            {
                typefaces.add(currentTypeface);
            }
        }
    }

    @Override
    public int getCount() {
        return typefaces.size();
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // Reuses a recycled row when one is passed in and inflates a new one only otherwise.
        if(convertView==null){
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
            convertView = inflater.inflate(R.layout.item_row_text_sticker, parent, false);
        }

        //look up view for data population
        TextView tv = convertView.findViewById(R.id.item_text);
        Typeface typeface = typefaces.get(pos);
        tv.setTypeface(typeface);

        return convertView;
    }

}
