/*
 * Shows the detail page for the saved user's current event. It builds a detail URL from the user's
 * event id and language, fetches it through the shared Volley queue and parses the JSON with Gson.
 * It then fills the header, description, highlights, categories, timings, stats and ticket
 * sections. A second request fetches the event's products into a tag group. The raw detail JSON is
 * kept in a field and parsed again with org.json for the pricing section, whose extra tiers go to
 * TicketInfo when its button is tapped. Swipe-to-refresh and the no-connection view both rerun the
 * detail load only.
 */
package com.activity.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.activity.AppController;
import com.activity.TicketInfo;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.model.EventModel;
import com.model.ResModelEventDetailNew;
import com.model.ResProductServices;
import com.model.TicketDataModel;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.utils.Datepicker;
import com.utils.RoundedCornerImage;
import com.utils.StringChecker;
import com.utils.StringUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onRefresh reloads only the detail request; the product tags are fetched once, from onCreateView.
 */
public class EventInfoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	private String api;
	private BaseActivity baseActivity;
	private LinearLayout categoryLL, descriptionLL, timingLL, highlightLL, factsFiguresLL,
	ticketPriceLL;
	private LayoutInflater vi;
	private ImageView navigation, logo, moreArrow;
	private ProgressBar progressBar;
	private ScrollView scrollView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private TableLayout tlTime, tlHighlight, tlStats;
	private TableRow.LayoutParams tableRowParams;
	private TextView eventName, venue, punchLine, descriptionTitle, descriptionText, eventType, 
	eventTicketType, 
	eventRating, viewTicketDetail, ticketRegistrationLink;
	private Toolbar toolbar;
	private View noConnection, view;
	/**
	 * Holds the pricing tiers after the first one; handleTicketData clears and refills it, and the
	 * view-details click casts this ArrayList to Serializable for the TicketInfo intent.
	 */
	private List<TicketDataModel> ticketDataList = new ArrayList<TicketDataModel>();
	/**
	 * Starts as "en". loadData replaces it with the device locale's language unless the
	 * subscription is "basic". It goes into both request URLs and decides what the navigation
	 * button opens.
	 */
	String language = "en";
	private String ticketUrlLink, pricingUrl, eventTicketTypeString;
	private JSONArray ticketDataArray;
	private JSONObject ticketData;
	private LinearLayout ratingLayout;
	private TagGroup productGroup, eventCategoryGroup;
	private User user;
	/**
	 * True while the description is expanded; flipped by the arrow click.
	 */
	private boolean moreDescription;
	private Gson gson;
	/**
	 * Raw body of the last detail response, kept so handleTicketData can reparse it for the
	 * pricingDetail array.
	 */
	String detailJson;
	ResModelEventDetailNew eventDetail;
	/**
	 * Stays null until the first detail response arrives. Both error listeners show the
	 * no-connection view only while it is null, so a failed refresh keeps content already on
	 * screen.
	 */
	NetworkResponse detailResponse = null;
	NetworkResponse productResponse;
	String productJson;
	ResProductServices productServices;
	ArrayList<String> highlights = new ArrayList<String>();
	/**
	 * Stats values read from the detail response; a blank value hides the matching stats cell.
	 */
	String exhibitorCount = null, visitorCount = null, totalArea = null, speakerCount = null;
	
	/**
	 * Plain holder of row views, attached to each inflated row with setTag. One class serves three
	 * layouts: highlight rows use highlight, and timing rows use type, time and days. The stats
	 * row reuses type, time, days and spaker for the exhibitor, visitor, area and speaker values.
	 */
	public class TimeHolder {
		public TextView areaText;
		public TextView attendeeText;
		public TextView category;
		public TextView days;
		public TextView exhibitorText;
		public TextView highlight;
		public LinearLayout llArea;
		public LinearLayout llExhibitor;
		public LinearLayout llSpeaker;
		public LinearLayout llVisitors;
		public TextView spaker;
		public TextView speakerText;
		public TextView time;
		public TextView type;
	}

	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// An existing view means the fields are bound and data is loaded, so it is removed from
		// container and returned as is, and no new request is sent.
		if (view != null) {
			container.removeView(view);
			return view;
		}
		view = inflater.inflate(R.layout.event_info, container, false);
		gson = new Gson();

		toolbar = (Toolbar)view.findViewById(R.id.toolbar);
		noConnection = view.findViewById(R.id.con_problem_view);
		scrollView = (ScrollView)view.findViewById(R.id.scroll_view);

		navigation = (ImageView)view.findViewById(R.id.navigation);
		logo = (ImageView)view.findViewById(R.id.logo);

		eventName = (TextView)view.findViewById(R.id.event_name);
		venue = (TextView)view.findViewById(R.id.venue);
		punchLine = (TextView)view.findViewById(R.id.punch_line);
		progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
		descriptionTitle = (TextView)view.findViewById(R.id.description_title);
		descriptionText = (TextView)view.findViewById(R.id.description_text);
		descriptionLL = (LinearLayout)view.findViewById(R.id.description);
		moreArrow = (ImageView)view.findViewById(R.id.more_arrow);
		tlTime = (TableLayout)view.findViewById(R.id.tl_time);
		timingLL = (LinearLayout)view.findViewById(R.id.timings);
		highlightLL = (LinearLayout)view.findViewById(R.id.highlight);
		tlHighlight = (TableLayout)view.findViewById(R.id.tl_highlight);
		ratingLayout = (LinearLayout)view.findViewById(R.id.rating_star_layout);
		// Used here only for its getMessage and showNoInternetConnection helpers in the error
		// listeners.
		baseActivity = new BaseActivity();
		categoryLL = (LinearLayout)view.findViewById(R.id.event_industry);
		factsFiguresLL = (LinearLayout)view.findViewById(R.id.facts_figuresll);
		eventType = (TextView)view.findViewById(R.id.event_type);
		tlStats = (TableLayout)view.findViewById(R.id.facts_figures);
		eventRating = (TextView)view.findViewById(R.id.rating_star);
		productGroup = (TagGroup)view.findViewById(R.id.tag_group_product);
		eventCategoryGroup = (TagGroup)view.findViewById(R.id.tag_group_event_category);
		swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refresh_layout);

		eventTicketType = (TextView)view.findViewById(R.id.event_ticket_type);
		viewTicketDetail = (TextView)view.findViewById(R.id.view_details);
		ticketPriceLL = (LinearLayout)view.findViewById(R.id.tickets_price_ll);
		ticketRegistrationLink = (TextView)view.findViewById(R.id.registration_link);
		swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);

		navigation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EventModel eventModel = AppController.getInstance().getEventModel();
				// For "zh", builds a static map image URL from longitude then latitude and opens
				// it in an external viewer. If no app handles it, the exception is swallowed and
				// the tap does nothing. Every other language opens the in-app MapActivity.
				if (language.equals("zh")) {
					String url = "http://api.map.baidu.com/staticimage?center=" + eventModel.getLongi()
							+ ","
							+ eventModel.getLat()
							+ "&width=720&height=480&zoom=15&markers=" + eventModel.getLongi()
							+ "," + eventModel.getLat();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
					return;
				}
				startActivity(new Intent(getActivity(), MapActivity.class));
			}
		});

		swipeRefreshLayout.setOnRefreshListener(this);
		viewTicketDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), TicketInfo.class);
				// Before handleTicketData has run, the list is empty.
				intent.putExtra("ticketData", (Serializable)ticketDataList);
				startActivity(intent);
			}
		});
		moreArrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Toggles between a three-line preview and up to 100 lines, swapping the arrow
				// icon to match.
				if (!moreDescription) {
					descriptionText.setMaxLines(100);
					moreArrow.setImageResource(R.drawable.up_arrow);
					moreDescription = true;
				} else if (moreDescription) {
					descriptionText.setMaxLines(3);
					moreArrow.setImageResource(R.drawable.down_arrow);
					moreDescription = false;
				}
			}
		});

		toolbar.setTitle(getString(R.string.event_info));
		((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
		// The saved user must be present, since both loaders read its event id, and loadData also
		// reads its user id and subscription.
		user = AppController.getInstance().getSavedUser();
		// Order matters: loadData sets language first, and loadProductServices builds its URL with
		// that value.
		loadData();
		loadProductServices();
		// Retry reruns only the detail load.
		noConnection.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadData();
			}
		});
		super.onCreate(savedInstanceState);
		return view;
	}

	/**
	 * Chooses the language, builds the detail URL and starts getData. Online, any cached entry for
	 * this exact URL is removed first, so the request cannot be answered from the old body.
	 * Offline, the entry is left in the cache.
	 */
	private void loadData() {
		try {
			// A null subscription or missing context falls into the catch and keeps the current
			// language.
			if (!user.getOdashSubscription().equals("basic")) {
				language = getContext().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// include=timing,pricingDetail asks for the timing and pricing sections that handleData
		// and handleTicketData read.
		api = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/"
				+ getString(R.string.api_key) + "?id=" + user.getEvent_id() +
				"&include=timing,pricingDetail&user=" + user.getUserID() + "&ln=" + this.language;
		if (ConnectionProvider.isConnectingToInternet(getContext())) {
			Cache.Entry entry = null;
			try {
				entry = AppController.getInstance().getRequestQueue().getCache().get(this.api);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (entry != null) {
				AppController.getInstance().getRequestQueue().getCache().remove(this.api);
			}
			getData();
			return;
		}
		getData();
	}

	private void getData() {
		eventDetail = new ResModelEventDetailNew();
		// Volley delivers both listeners on the main thread, so they may touch views directly.
		CacheRequest request = new CacheRequest(Request.Method.GET, api, 300000L, new Response.Listener<NetworkResponse>() {
			
			@Override
			public void onResponse(NetworkResponse response) {
				detailResponse = response;
				try {
					// Decodes the body with the charset from the response's Content-Type header.
					detailJson = new String(detailResponse.data, HttpHeaderParser.parseCharset(detailResponse.headers));
					if (StringChecker.isNotBlank(detailJson)) {
						eventDetail = gson.fromJson(detailJson, ResModelEventDetailNew.class);
						// Only status code 1 counts as success. isAdded stops the fragment filling
						// views after it has left its activity, where getActivity and getString
						// would fail.
						if (eventDetail.status.code == 1 && isAdded()) {
							handleData(eventDetail);
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
                // Any error ends the refresh spinner.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The full-screen no-connection view replaces the content only when the message is
                // the no-internet one and nothing has loaded yet.
                if (baseActivity.getMessage(error).equals("No Internet connection.") && detailResponse == null) {
                    scrollView.setVisibility(View.GONE);
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                    baseActivity.showNoInternetConnection(noConnection);
                }
            }
		});
		AppController.getInstance().addToRequestQueue(request);
	}

	/**
	 * Fills every section from the parsed detail. Each optional section sits in its own try block,
	 * so a missing list skips or hides that section without stopping the rest. Name, location,
	 * pricing, punch line, description and rating are read outside any try, so data, basic,
	 * location and stats must be non-null.
	 */
	private void handleData(ResModelEventDetailNew rmedn) {
		List<ResModelEventDetailNew.Data.CategoryEvent> eventCategoryType = null;
		List<ResModelEventDetailNew.Data.Timing> timingResult = null;
		// One shared params object with 1px margins and weight 1 is used for every highlight and
		// timing row.
		tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
		tableRowParams.setMargins(1, 1, 1, 1);
		tableRowParams.weight = 1.0f;
		vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (StringChecker.isNotBlank(rmedn.data.basic.name)) {
            eventName.setText(rmedn.data.basic.name);
        } else {
            eventName.setVisibility(View.GONE);
        }
		if (StringChecker.isNotBlank(rmedn.data.location.cityName) && StringChecker.isNotBlank(rmedn.data.location.countryName)) {
			// City X and country Y give "X ,Y". With one missing, the other is shown alone; with
			// both missing, the venue text is left unchanged.
			venue.setText(rmedn.data.location.cityName + " ," + rmedn.data.location.countryName);
		} else if (StringChecker.isNotBlank(rmedn.data.location.cityName)) {
			venue.setText(rmedn.data.location.cityName);
		} else if (StringChecker.isNotBlank(rmedn.data.location.countryName)) {
			venue.setText(rmedn.data.location.countryName);
		}
		
		// Kept for handleTicketData, which maps it to a display label.
		if (StringChecker.isNotBlank(rmedn.data.basic.pricing)) {
			eventTicketTypeString = rmedn.data.basic.pricing;
		}
		
		RoundedCornerImage cornerImage = new RoundedCornerImage();
		// The bundled logo drawable is shown with rounded corners of radius 20; no remote image is
		// loaded.
		logo.setImageBitmap(cornerImage.roundCornerImage(BitmapFactory.decodeResource(getResources(), R.drawable.event_logo), 20.0f));
		if (StringChecker.isNotBlank(rmedn.data.basic.punchLine)) {
            punchLine.setText("\"" + rmedn.data.basic.punchLine + "\" ");
        } else {
            punchLine.setVisibility(View.GONE);
        }
		if (StringChecker.isNotBlank(rmedn.data.basic.description)) {
            descriptionText.setText(rmedn.data.basic.description);
        } else {
            descriptionLL.setVisibility(View.GONE);
        }
		
		if (StringChecker.isNotBlank(rmedn.data.stats.rating)) {
			// A rating of "4.5" shows as "4.5/5".
			eventRating.setText(rmedn.data.stats.rating + "/5");
		} else {
			ratingLayout.setVisibility(View.GONE);
		}
		
		try {
			// Rows are cleared first because each refresh calls this method again.
			tlHighlight.removeAllViews();
			try {
				// A null highlights list makes size() throw, and the outer catch then hides the
				// section.
				highlights = rmedn.data.basic.highlights;
			} catch (Exception e) {
			}
			if (highlights.size() > 0) {
				for (int i = 0; i < highlights.size(); i++) {
					TableRow row = new TableRow(getActivity());
					row.setLayoutParams(tableRowParams);
					View tableRow = vi.inflate(R.layout.highlight_row, null);
					TimeHolder holder = new TimeHolder();
					holder.highlight = (TextView)tableRow.findViewById(R.id.highlight_text);
					// A blank entry still adds a row, with its text left as inflated.
					if (StringChecker.isNotBlank(highlights.get(i))) {
						holder.highlight.setText(highlights.get(i));
					}
					tableRow.setTag(holder);
					row.addView(tableRow, tableRowParams);
					tlHighlight.addView(row);
					if (highlightLL.getVisibility() == View.GONE) {
                        highlightLL.setVisibility(View.VISIBLE);
                    }
				}
			} else if (highlightLL.getVisibility() == View.VISIBLE) {
                highlightLL.setVisibility(View.GONE);
            }
		} catch (Exception e) {
			if (highlightLL.getVisibility() == View.VISIBLE) {
                highlightLL.setVisibility(View.GONE);
            }
		}

		try {
			eventType.setText(rmedn.data.basic.type);
			try {
				eventCategoryType = rmedn.data.category;
			} catch (Exception e) {
			}
			ArrayList<String> eventCategoryList = new ArrayList<String>();
			// Each non-blank name becomes a "#"-prefixed tag, so names ["A", "", "B"] give ["#A",
			// "#B"]. Tags are reset after every item, so the final set holds all kept names. A
			// null category list throws on size(), and the catch leaves the section as it was.
			int i = 0;
			while (i < eventCategoryType.size()) {
				if (StringChecker.isNotBlank(eventCategoryType.get(i).name)) {
					eventCategoryList.add("#" + eventCategoryType.get(i).name);
				}
				if (eventCategoryList.size() > 0) {
					eventCategoryGroup.setTags(eventCategoryList);
					if (categoryLL.getVisibility() == View.GONE) {
                        categoryLL.setVisibility(View.VISIBLE);
                    }
				} else if (categoryLL.getVisibility() == View.GONE) {
					categoryLL.setVisibility(View.VISIBLE);
				}
				i++;
			}
		} catch (Exception e) {
		}
		
		try {
			// Cleared because a refresh rebuilds the rows.
			tlTime.removeAllViews();
			try {
				timingResult = rmedn.data.timing;
			} catch (Exception e) {
				e.printStackTrace();
			}
			int i = 0;
			// Each timing entry adds one row with its uppercased type, "start - end" times and a
			// days label, and makes the timings section visible.
			while (i < timingResult.size()) {
				TableRow row = new TableRow(getActivity());
				row.setLayoutParams(tableRowParams);
				View tableRow = vi.inflate(R.layout.row_timing, null);
				TimeHolder holder = new TimeHolder();
				holder.type = (TextView)tableRow.findViewById(R.id.catagory);
				holder.time = (TextView)tableRow.findViewById(R.id.timing);
				holder.days = (TextView)tableRow.findViewById(R.id.year);
				try {
					// A null type is caught, so the row still shows its times and days.
					holder.type.setText(timingResult.get(i).type.toUpperCase());
				} catch (Exception e) {
					e.printStackTrace();
				}
				holder.time.setText(timingResult.get(i).Start_time + " - " + timingResult.get(i).end_time);
				// days is comma-separated. A lone "all" shows the all-day string, and a lone other
				// value is formatted as one date. For several values only the first and last are
				// used, so "x,y,z" passes x and z to Datepicker and shows "startDay-endDay month
				// endYear".
				String[] splitDates = timingResult.get(i).days.split(",");
				Datepicker datePicker;
				if (splitDates.length == 1) {
					String start = splitDates[0];
					if (start.equals("all")) {
						holder.days.setText(getString(R.string.all_day));
					} else {
						datePicker = new Datepicker(start);
						holder.days.setText(datePicker.getEventStartDate() + " " + datePicker.getEventStartMonth() + " " + datePicker.getEventStartYear());
					}
				} else {
					String startDate = splitDates[0];
					String endDate = splitDates[splitDates.length - 1];
					datePicker = new Datepicker(startDate, endDate);
					holder.days.setText(datePicker.getEventStartDate() + "-" + datePicker.eventEndDate + " " + datePicker.getEventMonth() + " " + datePicker.getEventEndYear());
				}
				tableRow.setTag(holder);
				row.addView(tableRow, tableRowParams);
				tlTime.addView(row);
				if (timingLL.getVisibility() == View.GONE) {
                    timingLL.setVisibility(View.VISIBLE);
                }
				i++;
			}
		} catch (Exception e) {
		}
		try {
			// Builds the single stats row from stats_row. Each count is read in its own try, so
			// one missing stats branch does not stop the others.
			tlStats.removeAllViews();
			try {
				exhibitorCount = rmedn.data.stats.exhibitor.total_count;
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				visitorCount = rmedn.data.stats.visitor.total_count;
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				totalArea = rmedn.data.stats.area.total_area;
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				speakerCount = rmedn.data.stats.speaker.total_count;
			} catch (Exception e) {
				e.printStackTrace();
			}
			TableRow statsRow = new TableRow(getActivity());
			statsRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
			View outerView = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.stats_row, null);
			TimeHolder outerHolder = new TimeHolder();
			outerHolder.speakerText = (TextView)outerView.findViewById(R.id.speaker_text);
			outerHolder.exhibitorText = (TextView)outerView.findViewById(R.id.exhibitor_text);
			outerHolder.attendeeText = (TextView)outerView.findViewById(R.id.attendee_text);
			outerHolder.areaText = (TextView)outerView.findViewById(R.id.area_text);
			outerHolder.type = (TextView)outerView.findViewById(R.id.stats_exhibitors);
			outerHolder.time = (TextView)outerView.findViewById(R.id.stats_visitors);
			outerHolder.days = (TextView)outerView.findViewById(R.id.stats_area);
			outerHolder.spaker = (TextView)outerView.findViewById(R.id.stats_speaker);
			outerHolder.llExhibitor = (LinearLayout)outerView.findViewById(R.id.ll_exhibitors);
			outerHolder.llVisitors = (LinearLayout)outerView.findViewById(R.id.ll_visitors);
			outerHolder.llArea = (LinearLayout)outerView.findViewById(R.id.ll_area);
			outerHolder.llSpeaker = (LinearLayout)outerView.findViewById(R.id.ll_speaker);
			// Labels use the event's own tab names, prefixed with the estimate string, so each
			// cell matches the app's tab titles.
			outerHolder.speakerText.setText(getString(R.string.est) + " " + AppController.getInstance().getEventModel().getTabName().getSpeakerTab());
			outerHolder.attendeeText.setText(getString(R.string.est) + " " + AppController.getInstance().getEventModel().getTabName().getVisitorTab());
			outerHolder.exhibitorText.setText(getString(R.string.est) + " " + AppController.getInstance().getEventModel().getTabName().getExhibitorTab());
			outerHolder.areaText.setText(getString(R.string.est) + " " + getString(R.string.area));
			// The speaker cell hides when its count is blank or exactly "0"; the other three cells
			// hide only when blank.
			if (StringChecker.isBlank(speakerCount)) {
				if (outerHolder.llSpeaker.getVisibility() == View.VISIBLE) {
                    outerHolder.llSpeaker.setVisibility(View.GONE);
                }
			} else if (speakerCount.equals("0")) {
				if (outerHolder.llSpeaker.getVisibility() == View.VISIBLE) {
                    outerHolder.llSpeaker.setVisibility(View.GONE);
                }
			} else {
				outerHolder.spaker.setText(speakerCount);
			}
			if (StringChecker.isBlank(exhibitorCount)) {
				if (outerHolder.llExhibitor.getVisibility() == View.VISIBLE) {
                    outerHolder.llExhibitor.setVisibility(View.GONE);
                }
			} else {
				outerHolder.type.setText(exhibitorCount);
			}
			if (StringChecker.isBlank(visitorCount)) {
				if (outerHolder.llVisitors.getVisibility() == View.VISIBLE) {
                    outerHolder.llVisitors.setVisibility(View.GONE);
                }
			} else {
				outerHolder.time.setText(visitorCount);
			}
			if (StringChecker.isBlank(totalArea)) {
				if (outerHolder.llArea.getVisibility() == View.VISIBLE) {
                    outerHolder.llArea.setVisibility(View.GONE);
                }
			} else {
				// An area of "500" shows as "500 Sq.feet".
				outerHolder.days.setText(totalArea + " Sq.feet");
			}
			outerView.setTag(outerHolder);
			statsRow.addView(outerView, tableRowParams);
			tlStats.addView(statsRow);
			// The whole facts section hides only when all four values are blank.
			if (StringChecker.isBlank(speakerCount) && StringChecker.isBlank(exhibitorCount) && StringChecker.isBlank(totalArea) && StringChecker.isBlank(visitorCount)) {
                factsFiguresLL.setVisibility(View.GONE);
            } else if (factsFiguresLL.getVisibility() == View.GONE) {
                factsFiguresLL.setVisibility(View.VISIBLE);
            }
		} catch (Exception e) {
		}
		// Switches from the loading or no-connection state to the content and stops the refresh
		// spinner.
		if (scrollView.getVisibility() == View.GONE) {
            scrollView.setVisibility(View.VISIBLE);
        }
		if (noConnection.getVisibility() == View.VISIBLE) {
            noConnection.setVisibility(View.GONE);
        }
		if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
		if (swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
		// The ticket section reads the raw JSON rather than the Gson model.
		if (StringChecker.isNotBlank(detailJson)) {
			handleTicketData();
		}
	}

	/**
	 * Swipe-to-refresh reloads the detail only; the spinner is stopped in handleData or in the
	 * error listener.
	 */
	public void onRefresh() {
		loadData();
	}

	
	/**
	 * Same cache handling as loadData, but for the products URL with infoType=products. It carries
	 * no user parameter and uses whatever language loadData already set.
	 */
	private void loadProductServices() {
		String productApi = "https://api.eventportal.example/index.php/v1/event/detail/"
				+ getString(R.string.api_key) + "?id=" + user.getEvent_id() + "&infoType=products&ln="
				+ language;
		if (ConnectionProvider.isConnectingToInternet(getActivity())) {
			Cache.Entry entry = null;
			try {
				entry = AppController.getInstance().getRequestQueue().getCache().get(productApi);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (entry != null) {
				AppController.getInstance().getRequestQueue().getCache().remove(productApi);
			}
			getDataForProduct(productApi);
			return;
		}
		getDataForProduct(productApi);
	}

	private void getDataForProduct(String productApi) {
		productServices = new ResProductServices();
		CacheRequest request = new CacheRequest(Request.Method.GET, productApi, 300000L, new Response.Listener<NetworkResponse>() {
			
			@Override
			public void onResponse(NetworkResponse response) {
				productResponse = response;
				try {
					productJson = new String(productResponse.data, HttpHeaderParser.parseCharset(response.headers));
					productServices = gson.fromJson(productJson, ResProductServices.class);
					// A status other than 1 leaves the product tags untouched.
					if (productServices.status.code == 1) {
						handleProductData(productServices.dataList);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
                // A product failure shows the no-connection view only while no detail response
                // exists, matching the detail error listener.
                if (baseActivity.getMessage(error).equals("No Internet connection.") && detailResponse == null) {
                    baseActivity.showNoInternetConnection(noConnection);
                }
            }
		});
		AppController.getInstance().addToRequestQueue(request);
	}

	List<String> productNames = new ArrayList<String>();

	/**
	 * Adds each product name to productNames and sets that list as the tag group's tags; a null
	 * name is added as is.
	 */
	private void handleProductData(List<ResProductServices.Data> prodctData) {
		for (ResProductServices.Data prod : prodctData) {
			productNames.add(prod.name);
		}
		productGroup.setTags(productNames);
	}
	/**
	 * Reads pricingDetail from the raw JSON with org.json. Entry 0 supplies ticketurl and
	 * pricingurl, and every later entry becomes a TicketDataModel for the details screen. With
	 * three entries the details button appears and the list holds entries 1 and 2. With one entry
	 * the button keeps its layout visibility. With none, the whole price section is hidden.
	 */
	private void handleTicketData() {
		try {
			ticketData = new JSONObject(detailJson);
			JSONObject data = ticketData.optJSONObject("data");
			JSONObject basic = data.optJSONObject("basic");
			ticketDataArray = data.optJSONArray("pricingDetail");
			if (ticketDataArray != null
					&& ticketDataArray.length() > 0) {
				JSONObject obj = ticketDataArray.optJSONObject(0);
				ticketUrlLink = obj.optString("ticketurl");
				pricingUrl = obj.optString("pricingurl");
				// "freeandpaid", "free" and "paid" match ignoring case; any other value, or a
				// blank one, shows "Not Available".
				if (StringChecker.isNotBlank(eventTicketTypeString)) {
					if (eventTicketTypeString.equalsIgnoreCase("freeandpaid")) {
						eventTicketType.setText("Free and Paid");
					} else if (eventTicketTypeString.equalsIgnoreCase("free")) {
						eventTicketType.setText("Free");
					} else if (eventTicketTypeString.equalsIgnoreCase("paid")) {
						eventTicketType.setText("Paid");
					} else {
						eventTicketType.setText("Not Available");
					}
				} else {
					eventTicketType.setText("Not Available");
				}
				if (ticketDataArray.length() > 1) {
					viewTicketDetail.setVisibility(View.VISIBLE);
					// rebuilt on every refresh, so drop the previous entries
					ticketDataList.clear();
					// Starts at 1 because entry 0 was already used for the links.
					for (int ticketIndex = 1; ticketIndex < ticketDataArray.length(); ticketIndex++) {
						TicketDataModel ticketDetail = new TicketDataModel();
						JSONObject priceData = ticketDataArray.optJSONObject(ticketIndex);
						ticketDetail.setName(priceData.optString("type"));
						ticketDetail.setPrice(priceData.optString("amount"));
						ticketDetail.setDescription(priceData.optString("comment"));
						ticketDetail.setCurrence(priceData.optString("currency"));
						ticketDetail.setType(priceData.optString("pricing"));
						ticketDataList.add(ticketDetail);
					}
				}
			} else {
				ticketPriceLL.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even after a JSON error. A blank or unset ticketurl hides the registration link;
		// otherwise tapping it opens the URL with ACTION_VIEW.
		if (StringChecker.isNotBlank(ticketUrlLink)) {
			ticketRegistrationLink.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ticketUrlLink));
					startActivity(intent);
				}
			});
		} else {
			ticketRegistrationLink.setVisibility(View.GONE);
		}
	}
}
