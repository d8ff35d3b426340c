/*
 * Hosts one ExhibitorList fragment narrowed to a single product. The product name titles the
 * toolbar, and the product id becomes the fragment's "product" argument, which ExhibitorList
 * appends to its request URL.
 */
package com.activity.Fragment;

import android.os.Bundle;

import com.baseActivity.BaseActivity;
import com.tentimes.eapp.R;

/*
 * -- the exhibitors that offer one product (extras "product_id", "product_name")
 */
public class ExhibitorProductList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_screen);
        setUpToolbar(getIntent().getStringExtra("product_name"));
        ExhibitorsFragment.ExhibitorList exhibitors = new ExhibitorsFragment.ExhibitorList();
        Bundle arguments = new Bundle();
        arguments.putString("product", getIntent().getStringExtra("product_id"));
        exhibitors.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, exhibitors).commit();
    }
}
