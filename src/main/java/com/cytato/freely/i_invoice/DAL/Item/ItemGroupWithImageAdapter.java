/*
 * Shows ItemGroupWithImage entries as rows with a description text and an image loaded from each
 * picture URL. The list is typed as Object, so getView casts each element; any other type throws
 * inside the try and yields a null view. Rows are recycled through a holder kept in the view tag.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;
import com.loopj.android.image.SmartImageView;

import java.util.List;

public class ItemGroupWithImageAdapter extends BaseAdapter {

    Context AContext;
    List<Object> ItemGroupWithImages;
    /**
     * Holder of the row bound last, reassigned on every getView call.
     */
    private ItemWithImageHolder AHolder = null;

    public ItemGroupWithImageAdapter(Context ctx, List<Object> ItemGroupWithImage) {
        AContext = ctx;
        ItemGroupWithImages = ItemGroupWithImage;
    }

    @Override
    public int getCount() {
        return ItemGroupWithImages.size();
    }

    @Override
    public Object getItem(int i) {
        return ItemGroupWithImages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0.
        return 0;
    }
    
    public View getView(int pos, View view, ViewGroup parent) {

        try{
            // A null element returns null instead of a row view.
            ItemGroupWithImage rowItems = (ItemGroupWithImage) ItemGroupWithImages.get(pos);
            if (rowItems == null){
                return null;
            }
            else {
                LayoutInflater mInflater = (LayoutInflater) AContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (view == null) {
                    // The holder is made once per inflated row and saved as its tag. Recycled rows
                    // reuse it, so the view lookups run only once per row.
                    view = mInflater.inflate(R.layout.itemwithimagelayout, null);
                    AHolder = new ItemWithImageHolder();

                    AHolder.textInListView = (TextView) view.findViewById(R.id.txtItemCode);
                    AHolder.imgSmartImageView = (SmartImageView) view.findViewById(R.id.imageView);
                    view.setTag(AHolder);


                } else {
                    AHolder = (ItemWithImageHolder) view.getTag();
                }

                String ItemGroup = rowItems.getItemGroup();
                String ItemGroupDescription = rowItems.getDescription();

                // The row text shows the description, not the group code.
                AHolder.textInListView.setText(ItemGroupDescription);

                if (AHolder.imgSmartImageView !=null){
                    // The image loads only when the layout has an image view and the URL is
                    // non-empty. A null or empty URL clears the image.
                    if (rowItems.getPictureURL() != null && rowItems.getPictureURL().length() > 0) {
                        AHolder.imgSmartImageView.setImageUrl(rowItems.getPictureURL());
                    } else {
                        AHolder.imgSmartImageView.setImageDrawable(null);
                    }
                }
                return view;
            }
        }
        catch(Exception ex){
            ex.getMessage();
            // Any exception, such as an element of the wrong type, ends with a null view.
            return null;
        }
    }    
    
}
