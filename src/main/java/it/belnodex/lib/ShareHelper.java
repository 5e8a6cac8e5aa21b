/*
 * Offers a share chooser. share() lists every activity that answers a plain-text ACTION_SEND and
 * shows them in an AlertDialog through the inner adapter. When the user picks one, the stored
 * subject and text go straight to that activity; packages whose name contains "facebook" instead
 * get subject, description, link and image url through FB.publish. The fields are set once in the
 * constructor and read when the user taps an entry, which happens after share() has returned.
 */
package it.belnodex.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.android.Facebook;

import it.belnodex.puntibasket.R;

import java.util.List;

public class ShareHelper {
	String subject;
	String description;
	String link;
	String url_image;
	Activity activity;
	Facebook facebook;
	
	public ShareHelper(Activity act, String _subject, String _body, String _link, String _url_image) {
		activity = act;
		subject=_subject;
		description=_body;
		link=_link;
		url_image=_url_image;
		facebook=null;
	}
	
	public Facebook share(){
		final ShareIntentListAdapter adapter;
	    Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    sendIntent.setType("text/plain");
	    
        // Flag 0 applies no extra match filter; an empty result gives a dialog with no entries.
        List<ResolveInfo> appsList = activity.getPackageManager().queryIntentActivities( sendIntent, 0);
	    
	    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.Share_choose_action));
        adapter = new ShareIntentListAdapter(activity, R.layout.share_helper, appsList.toArray());
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ResolveInfo info = (ResolveInfo) adapter.getItem(which);
                // This is a substring test on the package name, so any package containing
                // "facebook" takes this path instead of an intent.
                if (info.activityInfo.packageName.contains("facebook")) {
                    new FB(null, activity).publish(subject,  null, description, link, url_image);
                }else{
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // setClassName targets the chosen activity directly, so Android shows no
                    // second chooser; the link is appended to the text on its own line.
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, description +"\n"+link);
                    activity.startActivity(intent);
                }
            }
        });
        AlertDialog dialog = builder.create();
        // show() does not block, so share() returns before any choice is made.
        dialog.show();

	    return facebook;
	}
	
	   public class ShareIntentListAdapter extends ArrayAdapter {
	        Activity context;
	        Object[] items;
	        int layoutId;

	        public ShareIntentListAdapter(Activity context, int layoutId, Object[] items) {
	            super(context, layoutId, items);
	            this.context = context;
	            this.items = items;
	            this.layoutId = layoutId;
	        }

	        @Override
	        public View getView(final int position, View convertView, ViewGroup parent) {
	            // Label and icon come from the owning application's info, so two activities of one
	            // app show the same name and icon.
	            View view = context.getLayoutInflater().inflate(layoutId, null);
	            ((TextView) view.findViewById(R.id.text1))
	                    .setText(((ResolveInfo) items[position]).activityInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
	            ((ImageView) view.findViewById(android.support.v4.R.id.icon)).setImageDrawable(((ResolveInfo) items[position]).activityInfo.applicationInfo.loadIcon(context.getPackageManager()));
	            return view;
	        }
	    }
	   
	
}
