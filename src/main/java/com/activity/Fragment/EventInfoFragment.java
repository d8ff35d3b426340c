package com.activity.Fragment;

import android.content.ActivityNotFoundException;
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

import java.io.PrintStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
	private List<TicketDataModel> ticketDataList = new ArrayList<TicketDataModel>();
	String language = "en";
	private String ticketUrlLink, pricingUrl, eventTicketTypeString;
	private JSONArray ticketDataArray;
	private JSONObject ticketData;
	private LinearLayout ratingLayout;
	private TagGroup productGroup, eventCategoryGroup;
	private User user;
	private boolean moreDescription;
	private Gson gson;
	String detailJson;
	ResModelEventDetailNew eventDetail;
	NetworkResponse detailResponse = null;
	NetworkResponse productResponse;
	String productJson;
	ResProductServices productServices;
	ArrayList<String> highlights = new ArrayList<String>();
	String exhibitorCount = null, visitorCount = null, totalArea = null, speakerCount = null;
	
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
		if (view != null) {
			container.removeView(view);
			return view;
		}
		view = inflater.inflate(R.layout.event_info, container, false);
		gson = new Gson();

		toolbar = (Toolbar)view.findViewById(R.id.toolbar);
		noConnection = (View)view.findViewById(R.id.con_problem_view);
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
		baseActivity = new BaseActivity();
		categoryLL = (LinearLayout)view.findViewById(R.id.event_industry);
		factsFiguresLL = (LinearLayout)view.findViewById(R.id.facts_figuresll);
		eventType = (TextView)view.findViewById(R.id.event_type);
		tlStats = (TableLayout)view.findViewById(R.id.facts_figures);
		eventRating = (TextView)view.findViewById(R.id.rating_star);
		productGroup = (TagGroup)view.findViewById(R.id.tag_group_product);
		eventCategoryGroup = (TagGroup)view.findViewById(R.id.tag_group_event_category);
		swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refresh_layout);

		swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refresh_layout);
		eventTicketType = (TextView)view.findViewById(R.id.event_ticket_type);
		viewTicketDetail = (TextView)view.findViewById(R.id.view_details);
		ticketPriceLL = (LinearLayout)view.findViewById(R.id.tickets_price_ll);
		viewTicketDetail = (TextView)view.findViewById(R.id.view_details);
		ticketRegistrationLink = (TextView)view.findViewById(R.id.registration_link);
		swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);

		navigation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EventModel eventModel = AppController.getInstance().getEventModel();
				if (language.equals("zh")) {
					String url = "http://api.map.baidu.com/staticimage?center=" + eventModel.getLongi()
							+ ","
							+ eventModel.getLat()
							+ "&width=720&height=480&zoom=15&markers=" + eventModel.getLongi()
							+ "," + eventModel.getLat();
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
					PrintStream printStream = System.out;
					return;
				}
				EventInfoFragment.this.startActivity(new Intent(EventInfoFragment.this.getActivity(), MapActivity.class));
			}
		});

		swipeRefreshLayout.setOnRefreshListener(this);
		viewTicketDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(EventInfoFragment.this.getContext(), TicketInfo.class);
				intent.putExtra("ticketData", (Serializable)EventInfoFragment.this.ticketDataList);
				EventInfoFragment.this.startActivity(intent);
			}
		});
		moreArrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!EventInfoFragment.this.moreDescription) {
					EventInfoFragment.this.descriptionText.setMaxLines(100);
					EventInfoFragment.this.moreArrow.setImageResource(R.drawable.up_arrow);
					EventInfoFragment.this.moreDescription = true;
				} else if (EventInfoFragment.this.moreDescription) {
					EventInfoFragment.this.descriptionText.setMaxLines(3);
					EventInfoFragment.this.moreArrow.setImageResource(R.drawable.down_arrow);
					EventInfoFragment.this.moreDescription = false;
				}
			}
		});

		toolbar.setTitle(getString(R.string.event_info));
		((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
		user = AppController.getInstance().getSavedUser();
		loadData();
		loadProductServices();
		noConnection.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EventInfoFragment.this.loadData();
			}
		});
		super.onCreate(savedInstanceState);
		return view;
	}

	private void loadData() {
		try {
			if (!user.getOdashSubscription().equals("basic")) {
				language = getContext().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		api = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/"
				+ getString(R.string.api_key) + "?id=" + user.getEvent_id() +
				"&include=timing,pricingDetail&user=" + user.getUserID() + "&ln=" + this.language;
		PrintStream printStream = System.out;
		new StringBuilder("it is here in event info loadData").append(this.api);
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
		CacheRequest request = new CacheRequest(0, api, 300000L, new Response.Listener<NetworkResponse>() {
			
			@Override
			public void onResponse(NetworkResponse response) {
				PrintStream out = System.out;
				new StringBuilder("here the response in event detail").append(response.toString());
				detailResponse = response;
				try {
					detailJson = new String(detailResponse.data, HttpHeaderParser.parseCharset(detailResponse.headers));
					if (StringChecker.isNotBlank(detailJson)) {
						eventDetail = (ResModelEventDetailNew) gson.fromJson(detailJson, ResModelEventDetailNew.class);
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
                if (EventInfoFragment.this.swipeRefreshLayout.isRefreshing()) {
                    EventInfoFragment.this.swipeRefreshLayout.setRefreshing(false);
                }
                if (baseActivity.getMessage(error).equals("No Internet connection.") && EventInfoFragment.this.detailResponse == null) {
                    EventInfoFragment.this.scrollView.setVisibility(8);
                    if (EventInfoFragment.this.progressBar.getVisibility() == 0) {
                        EventInfoFragment.this.progressBar.setVisibility(8);
                    }
                    EventInfoFragment.this.baseActivity.showNoInternetConnection(EventInfoFragment.this.noConnection);
                }
            }
		});
		AppController.getInstance().addToRequestQueue(request);
	}

	private void handleData(ResModelEventDetailNew rmedn) {
		List<ResModelEventDetailNew.Data.CategoryEvent> eventCategoryType = null;
		List<ResModelEventDetailNew.Data.Timing> timingResult = null;
		tableRowParams = new TableRow.LayoutParams(-1, -2);
		tableRowParams.setMargins(1, 1, 1, 1);
		tableRowParams.weight = 1.0f;
		vi = (LayoutInflater)getActivity().getSystemService("layout_inflater");
		if (StringChecker.isNotBlank(rmedn.data.basic.name)) {
            eventName.setText(rmedn.data.basic.name);
        } else {
            eventName.setVisibility(8);
        }
		if (StringChecker.isNotBlank(rmedn.data.location.cityName) && StringChecker.isNotBlank(rmedn.data.location.countryName)) {
			venue.setText(rmedn.data.location.cityName + " ," + rmedn.data.location.countryName);
		} else if (StringChecker.isNotBlank(rmedn.data.location.cityName)) {
			venue.setText(rmedn.data.location.cityName);
		} else if (StringChecker.isNotBlank(rmedn.data.location.countryName)) {
			venue.setText(rmedn.data.location.countryName);
		}
		
		if (StringChecker.isNotBlank(rmedn.data.basic.pricing)) {
			eventTicketTypeString = rmedn.data.basic.pricing;
		}
		
		RoundedCornerImage cornerImage = new RoundedCornerImage();
		logo.setImageBitmap(cornerImage.roundCornerImage(BitmapFactory.decodeResource(EventInfoFragment.this.getResources(), R.drawable.event_logo), 20.0f));
		if (StringChecker.isNotBlank(rmedn.data.basic.punchLine)) {
            punchLine.setText("\"" + rmedn.data.basic.punchLine + "\" ");
        } else {
            punchLine.setVisibility(8);
        }
		if (StringChecker.isNotBlank(rmedn.data.basic.description)) {
            descriptionText.setText(rmedn.data.basic.description);
        } else {
            descriptionLL.setVisibility(8);
        }
		
		if (StringChecker.isNotBlank(rmedn.data.stats.rating)) {
			eventRating.setText(rmedn.data.stats.rating + "/5");
		} else {
			ratingLayout.setVisibility(8);
		}
		
		try {
			tlHighlight.removeAllViews();
			try {
				highlights = rmedn.data.basic.highlights;
			} catch (Exception e) {
			}
			if (highlights.size() > 0) {
				PrintStream printStream = System.out;
				new StringBuilder("It is in highlight").append(highlights.size());
				for (int i = 0; i < highlights.size(); i++) {
					TableRow row = new TableRow(getActivity());
					row.setLayoutParams(EventInfoFragment.this.tableRowParams);
					printStream = System.out;
					new StringBuilder("It is in highlight").append((String) highlights.get(i));
					View tableRow = EventInfoFragment.this.vi.inflate(R.layout.highlight_row, null);
					TimeHolder holder = new TimeHolder();
					holder.highlight = (TextView)tableRow.findViewById(R.id.highlight_text);
					if (StringChecker.isNotBlank(highlights.get(i))) {
						holder.highlight.setText(((String) highlights.get(i)).toString());
					}
					tableRow.setTag(holder);
					row.addView(tableRow, EventInfoFragment.this.tableRowParams);
					EventInfoFragment.this.tlHighlight.addView(row);
					if (EventInfoFragment.this.highlightLL.getVisibility() == 8) {
                        EventInfoFragment.this.highlightLL.setVisibility(0);
                    }
				}
			} else if (EventInfoFragment.this.highlightLL.getVisibility() == 0) {
                EventInfoFragment.this.highlightLL.setVisibility(8);
            }
		} catch (Exception e2) {
			if (EventInfoFragment.this.highlightLL.getVisibility() == 0) {
                EventInfoFragment.this.highlightLL.setVisibility(8);
            }
		}

		try {
			eventType.setText(rmedn.data.basic.type);
			try {
				eventCategoryType = rmedn.data.category;
				PrintStream printStream = System.out;
				new StringBuilder("It is in category").append(eventCategoryType.size());
			} catch (Exception e3) {
			}
			ArrayList<String> eventCategoryList = new ArrayList<String>();
			int i = 0;
			while (i < eventCategoryType.size()) {
				if (StringChecker.isNotBlank(((ResModelEventDetailNew.Data.CategoryEvent)eventCategoryType.get(i)).name)) {
					PrintStream printStream = System.out;
					new StringBuilder("It is in category").append(((ResModelEventDetailNew.Data.CategoryEvent)eventCategoryType.get(i)).name);
					eventCategoryList.add("#" + ((ResModelEventDetailNew.Data.CategoryEvent)eventCategoryType.get(i)).name);
				}
				if (eventCategoryList.size() > 0) {
					eventCategoryGroup.setTags(eventCategoryList);
					if (categoryLL.getVisibility() == 8) {
                        categoryLL.setVisibility(0);
                    }
				} else if (categoryLL.getVisibility() == 8) {
					categoryLL.setVisibility(0);
				}
				i++;
			}
		} catch (Exception e4) {
		}
		
		try {
			tlTime.removeAllViews();
			try {
				timingResult = rmedn.data.timing;
			} catch (Exception e5) {
				e5.printStackTrace();
			}
			int i = 0;
			while (i < timingResult.size()) {
				TableRow row = new TableRow(getActivity());
				row.setLayoutParams(EventInfoFragment.this.tableRowParams);
				View tableRow = EventInfoFragment.this.vi.inflate(R.layout.row_timing, null);
				TimeHolder holder = new TimeHolder();
				holder.type = (TextView)tableRow.findViewById(R.id.catagory);
				holder.time = (TextView)tableRow.findViewById(R.id.timing);
				holder.days = (TextView)tableRow.findViewById(R.id.year);
				try {
					holder.type.setText(((ResModelEventDetailNew.Data.Timing)timingResult.get(i)).type.toUpperCase());
				} catch (Exception e6) {
					e6.printStackTrace();
				}
				holder.time.setText(((ResModelEventDetailNew.Data.Timing)timingResult.get(i)).Start_time + " - " + ((ResModelEventDetailNew.Data.Timing)timingResult.get(i)).end_time);
				String[] splitDates = ((ResModelEventDetailNew.Data.Timing)timingResult.get(i)).days.split(",");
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
				row.addView(tableRow, EventInfoFragment.this.tableRowParams);
				EventInfoFragment.this.tlTime.addView(row);
				if (EventInfoFragment.this.timingLL.getVisibility() == 8) {
                    EventInfoFragment.this.timingLL.setVisibility(0);
                }
				i++;
			}
		} catch (Exception e7) {
		}
		try {
			tlStats.removeAllViews();
			try {
				exhibitorCount = rmedn.data.stats.exhibitor.total_count;
			} catch (Exception e8) {
				e8.printStackTrace();
			}
			try {
				visitorCount = rmedn.data.stats.visitor.total_count;
			} catch (Exception e9) {
				e9.printStackTrace();
			}
			try {
				totalArea = rmedn.data.stats.area.total_area;
			} catch (Exception e10) {
				e10.printStackTrace();
			}
			try {
				speakerCount = rmedn.data.stats.speaker.total_count;
			} catch (Exception e110) {
				e110.printStackTrace();
			}
			TableRow row1 = new TableRow(getActivity());
			row1.setLayoutParams(new TableRow.LayoutParams(-1, -2));
			View outerView = ((LayoutInflater)getActivity().getSystemService("layout_inflater")).inflate(R.layout.stats_row, null);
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
			outerHolder.speakerText.setText(getString(R.string.est) + " " + AppController.getInstance().getEventModel().getTabName().getSpeakerTab());
			outerHolder.attendeeText.setText(getString(R.string.est) + " " + AppController.getInstance().getEventModel().getTabName().getVisitorTab());
			outerHolder.exhibitorText.setText(getString(R.string.est) + " " + AppController.getInstance().getEventModel().getTabName().getExhibitorTab());
			outerHolder.areaText.setText(getString(R.string.est) + " " + getString(R.string.area));
			if (StringChecker.isBlank(speakerCount)) {
				if (outerHolder.llSpeaker.getVisibility() == 0) {
                    outerHolder.llSpeaker.setVisibility(8);
                }
			} else if (speakerCount.equals("0")) {
				if (outerHolder.llSpeaker.getVisibility() == 0) {
                    outerHolder.llSpeaker.setVisibility(8);
                }
			} else {
				outerHolder.spaker.setText(speakerCount);
			}
			if (StringChecker.isBlank(exhibitorCount)) {
				if (outerHolder.llExhibitor.getVisibility() == 0) {
                    outerHolder.llExhibitor.setVisibility(8);
                }
			} else {
				outerHolder.type.setText(exhibitorCount);
			}
			if (StringChecker.isBlank(visitorCount)) {
				if (outerHolder.llVisitors.getVisibility() == 0) {
                    outerHolder.llVisitors.setVisibility(8);
                }
			} else {
				outerHolder.time.setText(visitorCount);
			}
			if (StringChecker.isBlank(totalArea)) {
				if (outerHolder.llArea.getVisibility() == 0) {
                    outerHolder.llArea.setVisibility(8);
                }
			} else {
				outerHolder.days.setText(totalArea + " Sq.feet");
			}
			outerView.setTag(outerHolder);
			row1.addView(outerView, EventInfoFragment.this.tableRowParams);
			EventInfoFragment.this.tlStats.addView(row1);
			if (StringChecker.isBlank(speakerCount) && StringChecker.isBlank(exhibitorCount) && StringChecker.isBlank(totalArea) && StringChecker.isBlank(visitorCount)) {
                EventInfoFragment.this.factsFiguresLL.setVisibility(8);
            } else if (EventInfoFragment.this.factsFiguresLL.getVisibility() == 8) {
                EventInfoFragment.this.factsFiguresLL.setVisibility(0);
            }
		} catch (Exception e11) {
			PrintStream printStream = System.out;
			new StringBuilder("Exception in view").append(e11.getMessage());
		}
		if (EventInfoFragment.this.scrollView.getVisibility() == 8) {
            EventInfoFragment.this.scrollView.setVisibility(0);
        }
		if (noConnection.getVisibility() == 0) {
            noConnection.setVisibility(8);
        }
		if (EventInfoFragment.this.progressBar.getVisibility() == 0) {
            EventInfoFragment.this.progressBar.setVisibility(8);
        }
		if (EventInfoFragment.this.swipeRefreshLayout.isRefreshing()) {
			EventInfoFragment.this.swipeRefreshLayout.setRefreshing(false);
		}
		if (StringChecker.isNotBlank(detailJson)) {
			handleTicketData();
		}
	}

	public void onRefresh() {
		loadData();
	}

	
	private void loadProductServices() {
		String productApi = "https://api.eventportal.example/index.php/v1/event/detail/"
				+ getString(R.string.api_key) + "?id=" + user.getEvent_id() + "&infoType=products&ln="
				+ language;
		PrintStream out = System.out;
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

	private void getDataForProduct(String api1) {
		productServices = new ResProductServices();
		CacheRequest request = new CacheRequest(0, api1, 300000L, new Response.Listener<NetworkResponse>() {
			
			@Override
			public void onResponse(NetworkResponse response) {
				productResponse = response;
				try {
					productJson = new String(productResponse.data, HttpHeaderParser.parseCharset(response.headers));
					productServices = (ResProductServices) gson.fromJson(productJson, ResProductServices.class);
					if (productServices.status.code == 1) {
						handleProductData(productServices.dataList);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				StringChecker.isNotBlank(productJson);
				PrintStream out = System.out;
				new StringBuilder("product and services").append(productJson);
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
                if (baseActivity.getMessage(error).equals("No Internet connection.") && EventInfoFragment.this.detailResponse == null) {
                    EventInfoFragment.this.baseActivity.showNoInternetConnection(EventInfoFragment.this.noConnection);
                }
            }
		});
		AppController.getInstance().addToRequestQueue(request);
	}

	List<String> productNames = new ArrayList<String>();

	private void handleProductData(List<ResProductServices.Data> prodctData) {
		for (ResProductServices.Data prod : prodctData) {
			productNames.add(prod.name);
		}
		productGroup.setTags(productNames);
		PrintStream out = System.out;
		new StringBuilder("list of product to handle data").append(prodctData.size());
	}
	private void handleTicketData() {
		try {
			PrintStream out = System.out;
			new StringBuilder("json array here is").append(detailJson);
			ticketData = new JSONObject(detailJson);
			JSONObject data = ticketData.optJSONObject("data");
			JSONObject basic = data.optJSONObject("basic");
			ticketDataArray = data.optJSONArray("pricingDetail");
			out = System.out;
			new StringBuilder("json array here is").append(basic);
			if (ticketDataArray != null
					&& ticketDataArray.length() > 0) {
				out = System.out;
				new StringBuilder("json array here is").append(ticketDataArray.length()).append(ticketDataArray.toString());
				JSONObject obj = ticketDataArray.optJSONObject(0);
				ticketUrlLink = obj.optString("ticketurl");
				pricingUrl = obj.optString("pricingurl");
				out = System.out;
				new StringBuilder("json array here is").append(ticketUrlLink).append(eventTicketTypeString);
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
					for (int ticketIndex = 1; ticketIndex < ticketDataArray.length(); ticketIndex++) {
						TicketDataModel ticketDetail = new TicketDataModel();
						JSONObject priceData = ticketDataArray.optJSONObject(ticketIndex);
						out = System.out;
						new StringBuilder("It is here in ticket data list")
								.append(ticketDataArray.optString(ticketIndex)).append(priceData.optString("amount"));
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
		if (StringChecker.isNotBlank(ticketUrlLink)) {
			ticketRegistrationLink.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(EventInfoFragment.this.ticketUrlLink));
					EventInfoFragment.this.startActivity(intent);
				}
			});
		} else {
			ticketRegistrationLink.setVisibility(View.GONE);
		}
	}
}
