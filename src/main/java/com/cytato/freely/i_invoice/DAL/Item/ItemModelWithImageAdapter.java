/*
 * Shows ItemModelWithImage entries as rows with the model description and an image fetched from
 * each picture URL by SmartImageView. Rows are recycled through a holder saved in the view tag. A
 * null element returns a null view. Any exception is rethrown wrapped in a RuntimeException.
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

/**
 * Every list element must be an ItemModelWithImage. Any other type fails the cast and getView
 * throws.
 */
public class ItemModelWithImageAdapter extends BaseAdapter {

    Context AContext;
    List<Object> ItemModelWithImages;
    /**
     * Holder of the row bound last, reassigned on each getView call.
     */
    private ItemWithImageHolder AHolder = null;

    public ItemModelWithImageAdapter(Context ctx, List<Object> ItemModelWithImage) {
        AContext = ctx;
        ItemModelWithImages = ItemModelWithImage;
    }

    @Override
    public int getCount() {
        return ItemModelWithImages.size();
    }

    @Override
    public Object getItem(int i) {
        return ItemModelWithImages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0.
        return 0;
    }
    
    public View getView(int pos, View view, ViewGroup parent) {

        try{
            ItemModelWithImage rowItems = (ItemModelWithImage) ItemModelWithImages.get(pos);
            if (rowItems == null){
                return null;
            }
            else {
                LayoutInflater mInflater = (LayoutInflater) AContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (view == null) {
                    // A new row is inflated and its holder tagged once. Recycled rows read the
                    // holder back instead of searching the layout.
                    view = mInflater.inflate(R.layout.itemwithimagelayout, null);
                    AHolder = new ItemWithImageHolder();

                    AHolder.textInListView = (TextView) view.findViewById(R.id.txtItemCode);
                    AHolder.imgSmartImageView = (SmartImageView) view.findViewById(R.id.imageView);
                    view.setTag(AHolder);


                } else {
                    AHolder = (ItemWithImageHolder) view.getTag();
                }

                String ItemModel = rowItems.getItemModel();
                String ItemModelDescription = rowItems.getDescription();

                // The row text shows the description, not the model code.
                AHolder.textInListView.setText(ItemModelDescription);

                if (AHolder.imgSmartImageView !=null){
                    // The image loads only when the layout has an image view and the URL is
                    // non-null and non-empty. A null or empty URL clears the image.
                    if (rowItems.getPictureURL() != null && rowItems.getPictureURL().length() > 0) {
                        AHolder.imgSmartImageView.setImageUrl(rowItems.getPictureURL());
                    } else {
                        // Clearing matters because a recycled row would otherwise keep the
                        // previous model's picture.
                        AHolder.imgSmartImageView.setImageDrawable(null);
                    }
                }
                return view;
            }
        }
        catch(Exception ex){
            // Unlike the group adapter, errors reach the caller instead of producing a null view.
            throw new RuntimeException(ex);
        }
    }    
    
}
