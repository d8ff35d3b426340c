/*
 * Lists products by name, each with an optional count badge, and filters them by name substring.
 * The constructor's list is shared with ArrayAdapter, and filter empties and refills it in place
 * from a copy taken at construction.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.model.ProductModel;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductListAdapter extends ArrayAdapter<ProductModel> {
    private int mresourceID;
    private Context mContext;
    private List<ProductModel> productList;
    Holder holder = null;

    public ProductListAdapter(Context context, int resourceId, List<ProductModel> objects) {
        // The same list object goes to the superclass and to productList, so changes made by
        // filter reach both.
        super(context, resourceId, objects);
        mContext = context;
        productList = objects;
        this.dublicatelist = new ArrayList<ProductModel>();
        this.dublicatelist.addAll(objects);
        mresourceID = resourceId;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public ProductModel getItem(int position) {
        return productList.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates a fresh row on each call and ignores the recycled view, so a count layout
        // hidden for one product never carries over to another.
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = mInflater.inflate(R.layout.product_row, null);
        holder = new Holder();

        holder.countView = (TextView) rowView.findViewById(R.id.exhibitorCountText);
        holder.countLayout = (RelativeLayout) rowView.findViewById(R.id.productCount);
        holder.titleView = (TextView) rowView.findViewById(R.id.title);

        rowView.setTag(holder);

        ProductModel productModel = productList.get(position);

        if (StringChecker.isNotBlank(productModel.getName())) {
            holder.titleView.setText(productModel.getName());
        } else {
            holder.titleView.setText("");
        }
        // A blank count hides the whole count layout, not just its text.
        if (StringChecker.isNotBlank(productModel.getCount())) {
            holder.countView.setText(productModel.getCount());
        } else {
            holder.countLayout.setVisibility(View.GONE);
        }


        return rowView;
    }

    // Filters the products by name
    public void filter(String charText) {
        // Lower-cases the query and each name with the default locale, so the match ignores case;
        // e.g. "Cam" matches "Web Camera".
        charText = charText.toLowerCase(Locale.getDefault());
        productList.clear();
        // An empty query restores every product from the copy, in its original order.
        if (charText.length() == 0) {
            productList.addAll(dublicatelist);
        } else {
            for (ProductModel product : dublicatelist) {
                if (product.getName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    productList.add(product);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the child views of one row; getView builds a new one for each row.
     */
    static class Holder {
        TextView titleView, countView;
        RelativeLayout countLayout;
    }

    //for search
    private ArrayList<ProductModel> dublicatelist;
}
