/*
 * Application subclass that sets up crash reporting, ads, push messaging and analytics when the
 * process starts, and serves as a process-wide holder reached through getInstance. It owns a
 * lazily built Volley request queue and image loader. It stores the logged-in user, event model
 * and splash data as Gson JSON, each in its own SharedPreferences file, and builds the query
 * strings and user-agent that requests attach. Two OneSignal handlers route pushes: the received
 * handler stores each push and, when the app is in focus, turns chat pushes into a toast plus a
 * local "new_message" broadcast. The opened handler starts the screen named by the payload's
 * "activity" value, checked against the saved user. The analytics helpers use the tracker held by
 * AnalyticsTrackers, which onCreate must initialize first.
 */
package com.activity;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.widget.Toast;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.linkedin.platform.utils.LruBitmapCache;
import com.database.NotificationDBHandler;
import com.model.AgendaTabFilter;
import com.model.EventModel;
import com.model.NotificationModel;
import com.model.SplashData;
import com.model.User;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.tentimes.eapp.R;
import com.utils.AnalyticsTrackers;
import com.utils.StringChecker;

import io.fabric.sdk.android.Fabric;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class AppController extends MultiDexApplication {

	/**
	 * Log or request TAG
	 */
	public static final String TAG = AppController.class.getSimpleName();

	/**
	 * Global request queue for Volley
	 */
	private RequestQueue mRequestQueue;

	/**
	 * A singleton instance of the application class for easy access in other places
	 */
	private static AppController mInstance;

	/**
	 * imageloader for volley
	 */

	private com.android.volley.toolbox.ImageLoader imageLoader;
	/**
	 * Set from outside through setAppRunning; when a push is tapped while the app is in focus, the
	 * opened handler acts only if this is true.
	 */
	private boolean isAppRunning;
    /**
     * Working fields that withQuestion, withoutQuestion and UserAgent overwrite on every call.
     */
    String packageVersion,queryString,userAgent;

	private EventModel eventModel;
	private AgendaTabFilter agendaTabFilter;

	/**
	 * Starts as "priorToEvent" for each new process; the value is held only in memory, never in
	 * preferences.
	 */
	String eventStatus = "priorToEvent";


	public String getEventStatus() {
		return eventStatus;
	}

	public void setEventStatus(String eventStatus) {
		this.eventStatus = eventStatus;
	}


	@Override
	public void onCreate() {
		// Installs a VM policy built with no detections, so it replaces any earlier VM policy and
		// flags no VM-level violations.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		super.onCreate();
		VolleyLog.DEBUG = false;
		// Set before any other setup so that getInstance returns this object to code triggered by
		// the SDK initializations below.
		mInstance = this;
		Fabric.with(this, new Crashlytics());
		//for gms ads
		com.google.android.gms.ads.MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");

		// Pushes that arrive while the app is in focus are still shown as system notifications.
		// With unsubscribe enabled, the device stops receiving pushes while the user has
		// notifications turned off.
		OneSignal.startInit(this)
				.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
				.unsubscribeWhenNotificationsAreDisabled(true)
				.setNotificationOpenedHandler(new NotificationOpenedHandler())
				.setNotificationReceivedHandler(new NotificationReceivedHandler())
				.init();


		// Clears any notifications this app left in the shade from earlier; a failure is only
		// logged and startup continues.
		try {
			NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Must run before any call to getGoogleAnalyticsTracker, which reads the APP tracker from
		// this singleton.
		AnalyticsTrackers.initialize(this);
		AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
	}
	private class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

		private NotificationReceivedHandler() {
		}

		@Override
		public void notificationReceived(OSNotification notification) {
			System.out.println("It is here in notification receiver handler" +
					notification.payload);
			// every push is kept for the announcements tab
			JSONObject data = notification.payload.additionalData != null ? notification.payload.additionalData : new JSONObject();
			// With no additional data an empty object is used, so each optString returns "" rather
			// than throwing and the push is still stored.
			new NotificationDBHandler(getApplicationContext()).addNotification(new NotificationModel(String.valueOf(notification.androidNotificationId),
					notification.payload.title, data.optString("message"), data.optString("activity"), data.optString("id"), "0", data.optString("image")));

			// In-focus handling only; background pushes are just logged after the database insert
			// above.
			if(notification.isAppInFocus) {

				try {
					String activity;
					// If additionalData is null the call throws, the catch runs, and activity
					// becomes null, so the blank check below skips the rest.
					try {
						activity = notification.payload.additionalData.optString("activity");
					} catch (Exception e) {
						e.printStackTrace();
						activity = null;
					}


					if (StringChecker.isNotBlank(activity)) {
						try {
							// Stored in the outer field because the Runnable posted below reads it
							// later on the main thread.
							notificationTitle = notification.payload.toJSONObject().getString("title");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// get throws JSONException if the key is absent; the outer catch then logs
						// it and the push gets no further handling.
						if (notification.payload.additionalData.get("activity").equals("chat")) {

							// A Toast needs a Looper thread, so it is posted to the main looper
							// instead of shown from the callback's thread.
							Handler handler = new Handler(getMainLooper());
							handler.post(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(), notificationTitle, Toast.LENGTH_LONG).show();
								}
							});
							// Removes the system notification for this chat push, since the
							// message is shown in-app through the toast and broadcast instead.
							OneSignal.cancelNotification(notification.androidNotificationId);
							try {
								// Each value is read on its own, so a missing key leaves only that
								// extra null while the broadcast is still sent.
								String msg = null, time = null, connectionId = null;
								try {
									connectionId = notification.payload.additionalData.getString("id");
								} catch (JSONException e1) {
									System.out.println("It is in exception 2" + e1.getMessage());
									e1.printStackTrace();
								}
								Intent intent = new Intent("new_message");
								System.out.println("push notification");
								try {
									msg = notification.payload.additionalData.getString("message");
								} catch (JSONException e1) {
									System.out.println("It is in exception 3" + e1.getMessage());
									e1.printStackTrace();
								}
								try {
									time = notification.payload.additionalData.getString("time");

								} catch (JSONException e1) {
									System.out.println("It is in exception 4" + e1.getMessage());

									e1.printStackTrace();
								}
								intent.putExtra("message", msg);
								intent.putExtra("time", time);
								// The extra key is spelled "conection_id"; receivers of
								// "new_message" must use the same spelling.
								intent.putExtra("conection_id", connectionId);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								// LocalBroadcastManager delivers only to receivers registered
								// inside this process.
								LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
								Toast.makeText(getBaseContext(),notification.payload.additionalData.getString("message"),Toast.LENGTH_LONG).show();
							} catch (Exception e) {
								System.out.println("It is in exception 5" + e.getMessage());
							}
						}

					}
				} catch (JSONException e) {
					System.out.println("It is in exception 6" + e.getMessage());
					e.printStackTrace();
				}
			}
            else {
				System.out.println("push1");
			}
		}
	}

	String notificationTitle = null;
	String receiverId = null, pendingAction = null;

	/**
	 * Decides which screen to open when the user taps a push, based on the payload's "activity",
	 * "receiver" and "id" values.
	 */
	private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
		/**
		 * Kept in a field, so it holds the value from an earlier tap until a new one is read.
		 */
		String activity;

		private NotificationOpenedHandler() {
		}

		// This fires when a notification is opened by tapping on it.
		@Override
		public void notificationOpened(OSNotificationOpenResult result) {
			System.out.println("It is here in notification opened handler" +
					result.notification.payload);
			System.out.println("notification received msg and time" + result.notification.payload.additionalData + "running status" + isAppRunning + result.notification.isAppInFocus);


			// Stays null when no user is saved: getSavedUser returns null and the exception from
			// calling getUserID on it is swallowed.
			String userID = null;
			try {
				userID = getSavedUser().getUserID();
				System.out.println("Additional data" + result.notification.payload.additionalData + userID + " -- ");
			} catch (Exception e) {

			}

			// A payload with no additional data always opens MainActivity (see the else branch
			// below).
			if (result.notification.payload.additionalData != null) {
				if (result.notification.payload.additionalData.has("activity")) {
					try {
						activity = result.notification.payload.additionalData.getString("activity");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					try {
						// Written to the shared outer field; it is null when the payload has no
						// "receiver" key.
						receiverId = result.notification.payload.additionalData.getString("receiver");
					} catch (JSONException e) {
						receiverId = null;
						e.printStackTrace();
					}

					try {
						// An "update_app" push opens the store listing and returns, skipping every
						// other route, whether or not the app is in focus.
						if (activity != null && activity.equals("update_app")) {
							final Uri marketUri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
							Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
							myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(myAppLinkToMarket);
							} catch (ActivityNotFoundException e) {
								// Used when no app can handle the market: scheme; it opens the
								// same listing on the web.
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
							}
							// Stops here so the routing below does not also start a screen.
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}


					// Background tap: some screen is always started. In-focus tap: a screen may
					// start only for feed.
					if (!result.notification.isAppInFocus){
						System.out.println("it is here in feed case first" +"ƒ" +activity + userID);
						 // Applies when the push is addressed to the saved user. For example,
						 // receiver "42" with saved user ID "42" takes this switch; receiver "7"
						 // falls to the next branch.
						 if (activity != null && userID != null && receiverId != null && receiverId.equals(userID)) {
							 switch (activity) {
								case "pending":

									Intent i1 = new Intent(getApplicationContext(), MainActivity.class);
									i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									// MainActivity reads "work" = "connectionfrag" to pick which
									// screen to show.
									i1.putExtra("work", "connectionfrag");
									startActivity(i1);
									break;
								case "announcement":
									String announcementId = null;
									try {
										announcementId = result.notification.payload.additionalData.getString("id");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									Intent i = new Intent(getApplicationContext(), MainActivity.class);
									i.putExtra("id", announcementId);
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									startActivity(i);
									break;
								case "chat":
									String id = null;
									try {
										id = result.notification.payload.additionalData.getString("id");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
									intent.putExtra("id", id);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									startActivity(intent);
									break;
								default:
									Intent i2 = new Intent(getApplicationContext(), MainActivity.class);
									i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									startActivity(i2);
									break;
							}
						}
						else if (activity != null && userID != null)
						{
							// Used for pushes sent to another receiver or with no receiver. Here
							// only "feed" gets a dedicated screen.
							System.out.println("it is here in feed case" + activity + result.notification.payload.additionalData);
							switch (activity) {
								case "feed":
									System.out.println("it is here in feed case" + activity +result.notification.payload.additionalData);
									String id = null;
									try {
										id = result.notification.payload.additionalData.optString("id");
									} catch (Exception e) {
										System.out.println("it is here in feed case exception" + activity + result.notification.payload.additionalData +"exception"+ e);
										e.printStackTrace();
									}
									// CommentBox is told it came from a notification and which
									// feed item to load; optString gives "" when "id" is missing.
									Intent intent = new Intent(getApplicationContext(), CommentBox.class);
									intent.putExtra("activity", "notification");
									intent.putExtra("feed_id", id);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									startActivity(intent);
									break;
								default:
									Intent i2 = new Intent(getApplicationContext(), MainActivity.class);
									i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									startActivity(i2);
									break;
							}

						}
						else {
							 // Reached when there is no activity value or no saved user; the app
							 // opens at MainActivity.
							 System.out.println("it is here in feed case else" +  activity +result.notification.payload.additionalData);
							 Intent i2 = new Intent(getApplicationContext(), MainActivity.class);
							 i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							 startActivity(i2);
						 }
					}

					else {
						// When the app is in focus, nothing happens unless isAppRunning was set
						// true elsewhere.
						if (isAppRunning && activity != null) {
							String message = null;
							try {
								message = result.notification.payload.additionalData.getString("title");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// The toast shows the payload's "title" from additional data; if that
							// key is missing, message stays null.
							Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

							if (activity.equals("chat")) {
								String id = null;
								try {
									id = result.notification.payload.additionalData.getString("id");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// A missing "message" or "time" throws, and the empty catch then
								// drops the whole broadcast. This differs from the received
								// handler, which sends it with null extras.
								try {
									Intent intent = new Intent("new_message");
									System.out.println("push notification");

									String msg = result.notification.payload.additionalData.getString("message");
									String time = result.notification.payload.additionalData.getString("time");
									intent.putExtra("message", msg);
									intent.putExtra("time", time);
									intent.putExtra("conection_id", id);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
								} catch (Exception e) {

								}

							}
							
							// A feed push opens CommentBox even while the app is in focus, just as
							// it does from the background.
							if (activity.equals("feed")) {
								String id = null;
								try {
									id = result.notification.payload.additionalData.optString("id");
								} catch (Exception e) {
									System.out.println("it is here in feed case exception" + activity + result.notification.payload.additionalData +"exception"+ e);
									e.printStackTrace();
								}
								Intent intent = new Intent(getApplicationContext(), CommentBox.class);
								intent.putExtra("activity", "notification");
								intent.putExtra("feed_id", id);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent);

							}
						}
					}
                    // Also reached when "activity" is absent; in that case no screen is started.
                    System.out.println("it is here in feed case else else" +  activity +result.notification.payload.additionalData);
				}
			}
            else {
				System.out.println("it is here in feed case else else" +  activity +result.notification.payload.additionalData);
				// Opens the app's main screen when a push with no additional data is tapped.
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
			}
		}
	}

	public AppController() {

	}

	/**
	 * Each request is timed out after 15 000 ms and retried once. Volley adds timeout × multiplier
	 * before retrying, so the retry waits 15 000 + 15 000 × 1 = 30 000 ms.
	 */
	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		req.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1,
				1f));
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) also cancels these
		// requests.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		req.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1,
				1f));
		getRequestQueue().add(req);
	}

	/**
	 * Does nothing if no request was ever queued, since the queue is then still null.
	 */
	public void cancelPendingRequests(Object tag) {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	/**
	 * Built on first use with the application context, so the queue does not hold on to any
	 * Activity.
	 */
	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	/**
	 * Maintains the instance of the application class
	 * @return AppController.mInstance
	 */
	public static synchronized AppController getInstance() {
		// Null until onCreate has run.
		return mInstance;
	}

	/**
	 * One Gson instance is shared by every save and read method below.
	 */
	Gson gson = new Gson();

	/**
	 * Overwrites the single "login_detail" entry; apply writes to disk in the background.
	 */
	public void saveUser(User data) {
		SharedPreferences pref = getSharedPreferences("login_detail", Context.MODE_PRIVATE);
		String value = gson.toJson(data);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("login_detail", value);
		editor.apply();
	}

	/**
	 * Returns null when nothing is saved or the JSON no longer parses as a User; callers such as
	 * withQuestion treat null as logged out.
	 */
	public User getSavedUser() {
		SharedPreferences pref = getSharedPreferences("login_detail", Context.MODE_PRIVATE);
		String value = pref.getString("login_detail", null);
		System.out.println(value);
		if (value != null) {
			try {
				return gson.fromJson(value, User.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * Reads from the "event_detail" preferences and returns null when nothing is stored or the
	 * JSON is malformed.
	 */
	public EventModel getEventModel() {
		SharedPreferences pref = getSharedPreferences("event_detail", Context.MODE_PRIVATE);
		String value = pref.getString("event_detail", null);
		EventModel myObject = null;
		if (value != null) {
			try {
				myObject = gson.fromJson(value, EventModel.class);
				System.out.println("event model in appcontroller get"+myObject.getTabName().getMapTab()+myObject.getEventName());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}

			return myObject;

	}

	/**
	 * data and its tab name must be non-null, because the log line dereferences both before apply.
	 */
	public void setEventModel(EventModel data) {
		SharedPreferences pref = getSharedPreferences("event_detail", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		String value = gson.toJson(data);
		editor.putString("event_detail", value);
		System.out.println("event model in appcontroller set"+data.getTabName().getMapTab());

		editor.apply();
	}

	public void saveSplashData(SplashData data) {
		SharedPreferences pref = getSharedPreferences("splash_screen", Context.MODE_PRIVATE);
		String value = gson.toJson(data);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("splash_screen", value);
		editor.apply();
	}

	/**
	 * Returns null when no splash data is stored or it fails to parse.
	 */
	public SplashData getSplashData() {
		SharedPreferences pref = getSharedPreferences("splash_screen", Context.MODE_PRIVATE);
		String value = pref.getString("splash_screen", null);


		if (value != null) {
			try {
				return gson.fromJson(value, SplashData.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * Returns the installed versionName. If package lookup fails, the argument is returned
	 * unchanged as the fallback.
	 */
	public String getPackageVersion(String s) {
		try {
			PackageManager manager = getApplicationContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					getApplicationContext().getPackageName(), 0);
			s = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * remove followed by clear empties the whole "login_detail" file. commit writes synchronously,
	 * so the user is gone before the method returns.
	 */
	public void removeUser() {
		SharedPreferences.Editor editor = getSharedPreferences("login_detail", Context.MODE_PRIVATE).edit();
		editor.remove("login_detail");
		editor.clear();
		editor.commit();
	}


	/**
	 * getRequestQueue is called first so that mRequestQueue is non-null when the loader is built
	 * on the first call.
	 */
	public ImageLoader getImageLoader() {
		getRequestQueue();
		if (imageLoader == null) {
			imageLoader = new ImageLoader(this.mRequestQueue,
					new LruBitmapCache());
		}
		return this.imageLoader;
	}

	public boolean isAppRunning() {
		return isAppRunning;
	}

	public void setAppRunning(boolean appRunning) {
		this.isAppRunning = appRunning;
	}



	/**
	 * With a saved user whose event_id is 12, encode key "k" and user ID 7, the result is
	 * "?event_id=12&ctoken=k&user_id=7&authkey=…&keyuser=…". The app_id string follows the
	 * api_user value with no separator. With no user, the argument is returned.
	 */
	public String withQuestion(String s) {
		User userData = getSavedUser();
		queryString=s;
		if (userData != null) {

			s = "?event_id=" + userData.getEvent_id() + "&ctoken=" + userData.getEncodeKey() + "&user_id=" +
					userData.getUserID() + "&authkey=" + getString(R.string.api_key) + "&keyuser=" + getString(R.string.api_user)+getString(R.string.app_id);
			queryString=s;
			return queryString;
		}
		else {
			return queryString;
		}
	}

	/**
	 * Builds the same parameters as withQuestion, but they start with "&" for URLs that already
	 * have a query. queryString keeps the argument, not the built string.
	 */
	public String withoutQuestion(String s) {
		User userData = getSavedUser();
		queryString=s;
		if (userData != null) {
			s = "&event_id=" + userData.getEvent_id() + "&ctoken=" + userData.getEncodeKey() + "&user_id=" +
					userData.getUserID() + "&authkey=" + getString(R.string.api_key) + "&keyuser=" + getString(R.string.api_user)+getString(R.string.app_id);
			return s;
		}
		else {
			return queryString;
		}
	}

    /**
     * The argument is overwritten before use. The result has the form
     * "<label>(<app_id>,android,<versionName>)", where the version falls back to "abc" if package
     * lookup fails.
     */
    public  String UserAgent(String s){

        userAgent=s;
        packageVersion =getPackageVersion("abc");
        userAgent="ExampleApp("+getString(R.string.app_id)+",android,"+packageVersion+")";
        return  userAgent;
    }
	/**
	 * Returns this app's own package name, or the argument if the lookup fails.
	 */
	public String getPackageName(String pkg) {
		try {
			PackageManager manager = getApplicationContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					getApplicationContext().getPackageName(), 0);
			pkg = info.packageName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pkg;
	}

	/**
	 * Returns null-free results only after AnalyticsTrackers.initialize has run in onCreate.
	 */
	public synchronized Tracker getGoogleAnalyticsTracker() {
		AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
		return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
	}

	/**
	 * The screen name stays set on the shared tracker for later hits. dispatchLocalHits then
	 * pushes queued hits without waiting for the next scheduled dispatch.
	 */
	public void trackScreenView(String screenName) {
		Tracker t = getGoogleAnalyticsTracker();

		// Set screen name.
		t.setScreenName(screenName);

		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());

		GoogleAnalytics.getInstance(this).dispatchLocalHits();
	}

	/**
	 * A null exception is ignored. Others are reported as non-fatal, with a description built from
	 * the current thread name and the exception.
	 */
	public void trackException(Exception e) {
		if (e != null) {
			Tracker t = getGoogleAnalyticsTracker();

			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(new StandardExceptionParser(this, null)
							.getDescription(Thread.currentThread().getName(), e))
					.setFatal(false)
					.build()
			);
		}
	}

	public void trackEvent(String category, String action, String label) {
		Tracker t = getGoogleAnalyticsTracker();

		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}

	/**
	 * timeTaken is sent as the timing hit's value, which Google Analytics reads as milliseconds.
	 */
	public void sendTime(String category , long timeTaken, String variable, String label) {
		Tracker t = getGoogleAnalyticsTracker();
		// Build and send timing.
		t.send(new HitBuilders.TimingBuilder().setCategory(category).setValue(timeTaken).setVariable(variable).setLabel(label).build());
	}

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can be loaded
     * during startup.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
