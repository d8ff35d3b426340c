/*
 * Shows the speakers the user has bookmarked, inside a favourites tab. The shared bookmark loader
 * in AgendaFavourite fetches the data and hands it to the listener here. The listener rebuilds the
 * adapter from the speaker list and returns how many rows it now holds.
 */
package com.activity.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.adapter.SpeakerListAdapter;
import com.model.ResMyFavrourite;
import com.model.SpeakerAndVisitorModel;
import com.tentimes.eapp.R;

/*
 * -- the speakers the user follows (favourites tab "tabName")
 */
public class SpeakerFavourite extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.exhibitors, container, false);
        final SpeakerListAdapter adapter = new SpeakerListAdapter(getActivity(), R.layout.speakers_row, false, "myFavourite");
        ((ListView) view.findViewById(R.id.speaker_and_visitor_list)).setAdapter(adapter);
        AgendaFavourite.loadBookmarks(this, view, new AgendaFavourite.BookmarksListener() {
            @Override
            public int onBookmarks(ResMyFavrourite.Data data) {
                // Cleared first so that each delivery replaces the rows instead of adding to them.
                adapter.clear();
                for (ResMyFavrourite.Data.SpeakersFav speaker : data.speakers) {
                    SpeakerAndVisitorModel model = new SpeakerAndVisitorModel();
                    model.setUserID(speaker.id);
                    model.setName(speaker.name);
                    model.setDesignation(speaker.title);
                    model.setTitle(speaker.title);
                    model.setImg_url(speaker.profilePicture);
                    // Every row gets connect status "1", because the list holds only bookmarked
                    // speakers and no per-speaker flag is read here.
                    model.setConnectStatus("1");
                    if (speaker.location != null) {
                        model.setCity(speaker.location.cityName);
                        model.setCountry(speaker.location.countryNmae);
                    }
                    adapter.add(model);
                }
                // The row count is handed back to loadBookmarks.
                return adapter.getCount();
            }
        });
        return view;
    }
}
