/*
 * Shows pending connection requests in a list, one row per Connection_Model with a name, a title,
 * a circular profile picture and accept and reject buttons. getView reuses rows through a Holder
 * stored as the row tag, and wires each row's buttons to confirmRequest or rejectRequest for that
 * row's item. Both methods build a query from the saved user and the connection ID, post form
 * parameters through CustomRequest with a User-Agent header, and block input with a non-cancelable
 * progress dialog until a reply arrives. A reply with status "1" removes the item and refreshes
 * the list; any other outcome leaves the item in place.
 */
package com.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.AppController;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.model.Connection_Model;
import com.model.User;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.AppLog;
import com.utils.CircleTransform;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestListAdapter extends ArrayAdapter<Connection_Model> {
	private LayoutInflater layoutInflater;
	private int mresourceID;
	private Context context;
	private User user;
	/**
	 * The adapter starts empty because no list is passed to ArrayAdapter, so items must be added
	 * later; resource is the row layout inflated for each new row.
	 */
	public RequestListAdapter(Context context, int resource) {
		super(context, resource);
		this.context = context;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mresourceID = resource;
	}
	/**
	 * Caches a row's view lookups so recycled rows skip findViewById; one Holder is stored as each
	 * row's tag.
	 */
	static class Holder {
		TextView nameText;
		ImageView confirmIcon;
		TextView titleText;
		ImageView profilePic;
		ImageView confirmButton,cancelButton;
		LinearLayout actionLayout;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		final Connection_Model connection = getItem(position);
		// A null convertView means there is no recycled row, so a new one is inflated using parent
		// for layout params but not attached, because the ListView attaches it itself.
		if (convertView == null) {
			convertView = layoutInflater.inflate(mresourceID, parent, false);
			holder = new Holder();
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.profilePic = (ImageView) convertView
					.findViewById(R.id.profile_pic);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.confirmIcon = (ImageView) convertView
					.findViewById(R.id.confirm);
			holder.actionLayout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout2);
			holder.confirmButton=(ImageView)convertView.findViewById(R.id.confirm);
		
			holder.cancelButton=(ImageView)convertView.findViewById(R.id.cancel);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.nameText.setText(connection.getName());
		if (connection.getMessage() != null)
			holder.titleText.setText(connection.getTitle());
		
			/* Load Contact Profile */
			String profilePic=connection.getImg_url();
			  if (profilePic.contains("graph.facebook.com")) {

		        	profilePic=profilePic.replace("http", "https");
					profilePic.trim();
		        }
			  // Picasso requests the large variant, shows profile_demo if loading fails and
			  // applies CircleTransform before setting the image.
			  Picasso.get()
				.load(profilePic + "?type=large").error(R.drawable.profile_demo).transform(new CircleTransform())
				.into(holder.profilePic);
			

		// Listeners are set on every bind because rows are recycled; each closure captures the
		// item bound here, so a reused row acts on its current connection.
		holder.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmRequest(connection);

			}

		});
		
		holder.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				rejectRequest(connection);

			}

		});
		return convertView;

	}

	/**
	 * Accepts a request: for user ID 42 and connection 7 the query is
	 * "?Screen=Request_List&SenderId=42", then urlSuffix, then "&ConnectionID=7&action=accept",
	 * and the posted status is "1".
	 */
	private void confirmRequest(final Connection_Model connection)
	{
		final User user = AppController.getInstance().getSavedUser();
		String urlSuffix = AppController.getInstance().withoutQuestion("abc");
		AppController.getInstance().getPackageVersion("abc");
		String query="?Screen=Request_List&SenderId=" + user.getUserID() +urlSuffix+ "&ConnectionID="
				+ connection.getConnectionId() + "&action=accept";

		final String url = "https://api.events.example/index.php/v2/auth/"+query;

		Map<String, String> params = new HashMap<String, String>();
		// Joins user ID and encode key, so ID 42 with key k9 gives "encode_42_k9".
		params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
		params.put("key", getContext().getString(R.string.api_key));

		params.put("meinfo", "MEINFO_TOKEN_PLACEHOLDER");
		params.put("action", "connect_response");
		params.put("source",
				getContext().getString(R.string.api_user)
						+ getContext().getString(R.string.app_id));
		params.put("status", "1");
		params.put("euser", "1");
		params.put("connection_id", connection.getConnectionId());
		// The dialog cannot be dismissed by the user, which stops further taps until the request
		// ends; every listener path below dismisses it.
		final ProgressDialog progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage("Please wait");
		progressDialog.setCancelable(false);
		progressDialog.show();

		CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, url,
				params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppLog.d("in on responce ==>" + response);

				if(response!=null)
				{

					// optString yields an empty string when status is absent, so a reply without
					// it is treated as a failure.
					String status=response.optString("status");
					if(status.equals("1")) {

						progressDialog.dismiss();
						Toast.makeText(getContext(), "You are now connected with "+connection.getName(), Toast.LENGTH_SHORT).show();

						// The item leaves the list only after the server confirms.
						remove(connection);

						notifyDataSetChanged();
					}else
					{
						progressDialog.dismiss();
						Toast.makeText(getContext(), "Problem while connecting with"+connection.getName(), Toast.LENGTH_SHORT).show();

					}
				}else
				{
					progressDialog.dismiss();
					Toast.makeText(getContext(), "Problem while connecting with"+connection.getName(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or HTTP error the dialog closes with no message and the request
				// stays listed.
				progressDialog.dismiss();

			}
		}){
			// Replaces the request headers with just a User-Agent taken from AppController.
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
				return headers;
			}
		};

		AppController.getInstance().addToRequestQueue(jsonObjReq,"confirmed_request");
	}

	/**
	 * Rejects a request with the same flow as confirmRequest, but with status "-1",
	 * action=rejected and urlSuffix appended after the whole query; a successful reply removes the
	 * item with no toast.
	 */
	private void rejectRequest(final Connection_Model connection)
	{
		User user = AppController.getInstance().getSavedUser();
		String urlSuffix = AppController.getInstance().withoutQuestion("abc");
		AppController.getInstance().getPackageVersion("abc");
		String query="?Screen=Request_connection&SenderId=" + user.getUserID()
				+ "&ConnectionID=" + connection.getConnectionId()
				+ "&action=rejected";




		String url = "https://api.events.example/index.php/v2/auth/"+query+urlSuffix;



		Map<String, String> params = new HashMap<String, String>();
		params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
		// Uses the stored context field, which is the same context passed to ArrayAdapter and
		// returned by getContext().
		params.put("key", context.getString(R.string.api_key));
		params.put("meinfo", "MEINFO_TOKEN_PLACEHOLDER");
		params.put("action", "connect_response");
		params.put("source",
				getContext().getString(R.string.api_user)
						+ getContext().getString(R.string.app_id));

		params.put("euser", "1");
		params.put("status", "-1");
		params.put("connection_id", connection.getConnectionId());
		final ProgressDialog progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage("Please wait");
		progressDialog.setCancelable(false);
		progressDialog.show();

		CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, url,
				params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppLog.d("in on responce ==>" + response);

				if(response!=null)
				{

					String status=response.optString("status");
					if(status.equals("1")) {

						progressDialog.dismiss();
						remove(connection);

						notifyDataSetChanged();
					}else
					{
						progressDialog.dismiss();
						Toast.makeText(getContext(), "Problem while connecting with"+connection.getName(), Toast.LENGTH_SHORT).show();

					}
				}else
				{
					progressDialog.dismiss();
					Toast.makeText(getContext(), "Problem while connecting with"+connection.getName(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();

			}
		}){
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
				return headers;
			}
		};

		AppController.getInstance().addToRequestQueue(jsonObjReq,"request_rejected");
	}

}
