/*
 * Lists the ticket types from the "ticketData" extra in a RecyclerView through TicketInfoAdapter,
 * under the fixed title "Tickets".
 */
package com.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.adapter.TicketInfoAdapter;
import com.baseActivity.BaseActivity;
import com.model.TicketDataModel;
import com.tentimes.eapp.R;

import java.util.List;

/*
 * -- the event's ticket types and prices (extra "ticketData")
 */
public class TicketInfo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_screen);
        setUpToolbar("Tickets");
        // This is an unchecked cast: the extra must be a serializable List of TicketDataModel, or
        // the cast fails with a ClassCastException.
        List<TicketDataModel> tickets = (List<TicketDataModel>) getIntent().getSerializableExtra("ticketData");
        RecyclerView list = (RecyclerView) findViewById(R.id.list_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new TicketInfoAdapter(this, tickets));
    }
}
