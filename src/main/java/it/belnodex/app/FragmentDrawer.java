/*
 * Navigation drawer fragment. onCreateView inflates the layout, keeps each row in a field and
 * makes itself the click handler. setUp then stores the sport, free and publishing flags and the
 * web id, and calls updateUI to show or hide rows. Clicks either go to the host's
 * InterfaceNavigationDrawer or open a URL or dialog, and the drawer closes after each one. As a
 * PFPSync listener it gets publishing-status and web-id updates and applies them on the UI thread.
 * setInterfaceListener must run before setUp or any click, and onCreateView must run before setUp
 * or updateUI, because all of them use the fields without null checks.
 */
package it.belnodex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.flurry.android.FlurryAgent;

import it.belnodex.lib.ActivityWithService;
import it.belnodex.lib.FragmentDrawerBasic;
import it.belnodex.lib.LayoutTypeface;
import it.belnodex.models.PersonPFP;
import it.belnodex.puntibasket.R;

public class FragmentDrawer extends FragmentDrawerBasic implements View.OnClickListener, PFPSync.InterfacePFPSync {

    /**
     * Host callbacks. It is used without a null check in setUp and onClick, so it must be set with
     * setInterfaceListener first.
     */
    private InterfaceNavigationDrawer listener;
    private Context context;
    private Menu menu;

    // Layout
    private ScrollView convertView;
    private View authButton;
    private View textViewSignInButton;
    private View linearLayoutUser;
    private View linearLayoutShare;
    private View linearLayoutPFP;
    private View linearLayoutNewGame;
    private View linearLayoutStopPublishing;
    private View linearLayoutWeb;
    private View linearLayoutSettings;
    private View linearLayoutChangeSport;
    private View linearLayoutOtherSports;
    private View linearLayoutRateIt;
    private View linearLayoutWhatsPFP;
    private View linearLayoutHelp;
    private View linearLayoutMls;
    private View linearLayoutExit;
    private ImageView imageViewLogout;
    private ImageView imageViewLogin;
    private ImageView imageViewLoginCover;
    private TextView textViewUser;
    private TextView textViewEmail;
    private TextView textViewMessage;
    private TextView textViewSport;

    // Variables
    private int currentSportNum;
    /**
     * True hides the change-sport row; false hides the other-sports row (see updateUI).
     */
    private boolean isFree;
    /**
     * True shows stop-publishing instead of new-game.
     */
    private boolean isPublishing;
    /**
     * Appended to the site detail URL for the web-page row; the row shows only when this is
     * non-null and non-empty.
     */
    private String webID;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root must be a ScrollView or the cast throws. attachToRoot is false because the
        // fragment framework adds the returned view to the container.
        convertView = (ScrollView) inflater.inflate(R.layout.fragment_drawer, container, false);
        // Later methods use this context for strings, resources and startActivity, so none of them
        // work before onCreateView has run.
        context = convertView.getContext();
        // Recupero View
        authButton = convertView.findViewById(R.id.auth_button);
        textViewSignInButton = convertView.findViewById(R.id.textViewSignInButton);
        linearLayoutUser = convertView.findViewById(R.id.layoutUser);
        linearLayoutNewGame = convertView.findViewById(R.id.linearLayoutNewGame);
        linearLayoutWeb = convertView.findViewById(R.id.linearLayoutWeb);
        linearLayoutStopPublishing = convertView.findViewById(R.id.linearLayoutStopPublishing);
        linearLayoutShare = convertView.findViewById(R.id.linearLayoutShare);
        linearLayoutPFP = convertView.findViewById(R.id.linearLayoutPFP);
        linearLayoutSettings = convertView.findViewById(R.id.linearLayoutSettings);
        linearLayoutChangeSport = convertView.findViewById(R.id.linearLayoutChangeSport);
        linearLayoutRateIt = convertView.findViewById(R.id.linearLayoutRateIt);
        linearLayoutWhatsPFP = convertView.findViewById(R.id.linearLayoutWhatsPFP);
        linearLayoutOtherSports = convertView.findViewById(R.id.linearLayoutOtherSports);
        linearLayoutMls = convertView.findViewById(R.id.linearLayoutMls);
        linearLayoutHelp = convertView.findViewById(R.id.linearLayoutHelp);
        linearLayoutExit = convertView.findViewById(R.id.linearLayoutExit);
        imageViewLogin = (ImageView) convertView.findViewById(R.id.imageViewLogin);
        imageViewLoginCover = (ImageView) convertView.findViewById(R.id.imageViewLoginCover);
        imageViewLogout = (ImageView) convertView.findViewById(R.id.imageViewLogout);
        textViewUser = (TextView) convertView.findViewById(R.id.textViewUser);
        textViewEmail = (TextView) convertView.findViewById(R.id.textViewEmail);
        textViewMessage = (TextView) convertView.findViewById(R.id.textViewMessage);
        textViewSport = (TextView) convertView.findViewById(R.id.textViewTitle);
        // Evento Click
        authButton.setOnClickListener(this);
        imageViewLogout.setOnClickListener(this);
        linearLayoutUser.setOnClickListener(this);
        linearLayoutNewGame.setOnClickListener(this);
        linearLayoutWeb.setOnClickListener(this);
        linearLayoutStopPublishing.setOnClickListener(this);
        linearLayoutShare.setOnClickListener(this);
        linearLayoutPFP.setOnClickListener(this);
        linearLayoutSettings.setOnClickListener(this);
        linearLayoutChangeSport.setOnClickListener(this);
        linearLayoutRateIt.setOnClickListener(this);
        linearLayoutWhatsPFP.setOnClickListener(this);
        linearLayoutOtherSports.setOnClickListener(this);
        linearLayoutMls.setOnClickListener(this);
        linearLayoutHelp.setOnClickListener(this);
        linearLayoutExit.setOnClickListener(this);
        // Impostazioni di base
        LayoutTypeface.adjustViewGroupTypeface(convertView, "Roboto-Light.ttf", "Roboto-Bold.ttf");
        return convertView;
    }

    /**
     * Clears the avatar and cover images. updateUI then reads login state from AppInfo, so AppInfo
     * must already report logged-out for the sign-in rows to show.
     */
    public void setLoggedOut() {
        imageViewLogin.setImageDrawable(null);
        imageViewLoginCover.setImageDrawable(null);
        updateUI();
    }

    /**
     * Fills the user header only when the fragment is attached, the host's service is ready and
     * AppInfo has a current user; otherwise the header is left as it is. updateUI runs in every
     * case. The host activity must be an ActivityWithService or the cast throws
     * ClassCastException.
     */
    public void setLoggedIn()
    {
        if (getActivity() != null) {
            ActivityWithService a = (ActivityWithService) getActivity();
            if (a.service != null) {
                ServicePFP service = a.service;
                PersonPFP currentPerson = AppInfo.getInstance().currentUser;
                if (currentPerson != null) {
                    textViewEmail.setText(currentPerson.getMotto());
                    textViewUser.setText(currentPerson.getName());

                    if (currentPerson.hasAvatar_url()) {
                        // Glide is bound to the service rather than the fragment. The bitmap is
                        // center-cropped, and setResource is overridden to wrap it in a circular
                        // RoundedBitmapDrawable so the avatar shows as a circle.
                        Glide.with(service)
                                .load(currentPerson.getAvatar_url())
                                .asBitmap()
                                .centerCrop()
                                .into(new BitmapImageViewTarget(imageViewLogin) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        imageViewLogin.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    }

                    // The cover loads only for a non-blank URL and shows the square placeholder
                    // until it arrives; with no URL, the image left by setLoggedOut (none) stays.
                    if (!Utils.isNullOrWhiteSpaces(currentPerson.getCover_url())) {
                        Glide.with(service)
                                .load(currentPerson.getCover_url())
                                .placeholder(R.drawable.copertina_quadrato)
                                .into(imageViewLoginCover);
                    }
                }
            }
        }
        updateUI();
    }

    /**
     * The fields are assigned before super.setUp and updateUI because updateUI reads them. The
     * sport name is upper-cased for the title.
     */
    public void setUp(DrawerLayout drawerLayout, int currentSport, boolean isFree, boolean isPublishing, String webID) {
        this.currentSportNum = currentSport;
        this.isFree = isFree;
        this.isPublishing = isPublishing;
        this.webID = webID;

        super.setUp(drawerLayout);
        listener.onCreateOptMenu(menu);
        textViewSport.setText(PreferencesManager.getSportName(context, currentSport).toUpperCase());
        updateUI();
    }

    @Override
    public void onClick(View view) {

        // Views are matched by id, one branch per row. A view that matches no branch still reaches
        // closeDrawer below.
        if (view.getId() == authButton.getId()) {
            FlurryAgent.logEvent("PfpLogin");
            listener.onLoginClick();
        } else if (view.getId() == linearLayoutUser.getId()) {
            listener.onDrawerTopClick();
        } else if (view.getId() == imageViewLogout.getId()) {
            listener.onLogoutClick();
        } else if (view.getId() == linearLayoutNewGame.getId()) {
            listener.onNewGame();
        } else if (view.getId() == linearLayoutStopPublishing.getId()) {
            listener.onStopPublishing();
        } else if (view.getId() == linearLayoutShare.getId()) {
            listener.onNoLoggedShare();
        } else if (view.getId() == linearLayoutWeb.getId()) {
            // The URL is plain concatenation: site + detail + webID. For a webID of "abc" it is
            // "<site><detail>abc".
            String urlSite = getString(R.string._Site);
            String urlDetail = getString(R.string._SitePageDetail);
            context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlSite + urlDetail + webID)));
        } else if (view.getId() == linearLayoutPFP.getId()) {
            listener.onLoggedShare();
        } else if (view.getId() == linearLayoutSettings.getId()) {
            listener.onSettings();
        } else if (view.getId() == linearLayoutChangeSport.getId()) {
            listener.onChangeSport();
        } else if (view.getId() == linearLayoutRateIt.getId()) {
            FlurryAgent.logEvent("Rate");
            String packageName = context.getApplicationInfo().packageName;
            PackageManager pm = context.getApplicationContext().getPackageManager();
            Uri marketUri;
            String urlStore;
            if (context.getString(R.string.__VerForSamsungMarket).equalsIgnoreCase("Yes"))
                marketUri = Uri.parse("samsungapps://ProductDetail/" + packageName);
            else
                marketUri = Uri.parse("market://details?id=" + packageName);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
            if (marketIntent.resolveActivity(pm) != null)
                urlStore = "market://details?id=" + packageName;
            else
                urlStore = "https://play.google.com/store/apps/details?id=" + packageName;
            Intent p = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlStore));
            context.startActivity(p);
        } else if (view.getId() == linearLayoutWhatsPFP.getId()) {
            String uri = getString(R.string._SiteWhatIsPFP);
            Intent p = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(uri));
            context.startActivity(p);
        } else if (view.getId() == linearLayoutMls.getId()) {
            Intent p = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string._MlsUrl)));
            context.startActivity(p);
        } else if (view.getId() == linearLayoutOtherSports.getId()) {
            String url = getString(R.string._ListAppSport);
            Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            context.startActivity(i);
        } else if (view.getId() == linearLayoutHelp.getId()) {
            FlurryAgent.logEvent("Help");
            // The help dialog is created with the fragment's context and shown before the drawer
            // closes.
            new DialogHelp(context).show();
        } else if (view.getId() == linearLayoutExit.getId()) {
            listener.onExit();
        }

        // Runs after every click, including those that start another activity or show a dialog.
        closeDrawer();
    }

    public void setInterfaceListener(InterfaceNavigationDrawer listener) {
        this.listener = listener;
    }

    /**
     * Sets the title text as given, without the upper-casing setUp applies.
     */
    public void setSport(String label) {
        textViewSport.setText(label);
    }


    @Override
    public void onUpdatePublishingBar(final Finals.PublishingStatus publishingStatus, final int count) {
        FragmentActivity activity = getActivity();
        if(activity != null) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (publishingStatus) {
                    case NO_PUBLISHING:
                        textViewMessage.setVisibility(View.GONE);
                        break;
                    case NO_PUBLISHING_AND_SOMETHING_OLD_TO_SEND:
                        textViewMessage.setVisibility(View.VISIBLE);
                        textViewMessage.setText(count + " " + context.getString(R.string.NotificationTextOld));
                        textViewMessage.setBackgroundColor(getResources().getColor(R.color.yellow_background));
                        break;
                    case NO_PUBLISHING_BUT_USER_TO_SEND:
                        textViewMessage.setVisibility(View.VISIBLE);
                        textViewMessage.setText(context.getString(R.string.NotificationTextNotLogged));
                        textViewMessage.setBackgroundColor(getResources().getColor(R.color.red_background));
                        break;
                    case PUBLISHING_SOMETHING_TO_SEND:
                        textViewMessage.setVisibility(View.VISIBLE);
                        textViewMessage.setText(count + " " + context.getString(R.string.NotificationTextYet));
                        textViewMessage.setBackgroundColor(getResources().getColor(R.color.yellow_background));
                        break;
                    case PUBLISHING_OK:
                        textViewMessage.setVisibility(View.VISIBLE);
                        textViewMessage.setText(context.getString(R.string.NotificationTextOK));
                        textViewMessage.setBackgroundColor(getResources().getColor(R.color.green_background));
                        break;
                }
            }});
    }

    @Override
    public void onUpdateWebId(String web_id) {
        webID = web_id;
        FragmentActivity activity = getActivity();
        if(activity != null) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUI();
            }
        });
    }

    /**
     * Implemented by the host and passed in through setInterfaceListener. onCreateOptMenu is
     * called from setUp; the others are called from onClick.
     */
    public static interface InterfaceNavigationDrawer {
        void onCreateOptMenu(Menu menu);
        void onNewGame();
        void onStopPublishing();
        void onLoginClick();
        void onDrawerTopClick();
        void onLoggedShare();
        void onNoLoggedShare();
        void onLogoutClick();
        void onSettings();
        void onChangeSport();
        void onExit();
    }

    /**
     * Three login cases. A PFP-ready sport with a logged-in user shows the user header and the
     * logged share row. A PFP-ready sport with no user shows the sign-in button and the plain
     * share row. A sport that is not PFP-ready shows only the plain share row.
     */
    public void updateUI() {
        // Se sport PFP-ready
        if(Finals.isPFPReady(context, currentSportNum)) {
            if (AppInfo.getInstance().isLoggedIn()) {
                // L'ho loggato al sito e ho i suoi dati
                authButton.setVisibility(View.GONE);
                textViewSignInButton.setVisibility(View.GONE);
                linearLayoutShare.setVisibility(View.GONE);
                linearLayoutPFP.setVisibility(View.VISIBLE);
                linearLayoutUser.setVisibility(View.VISIBLE);
            } else {
                // Non so chi sia
                authButton.setVisibility(View.VISIBLE);
                textViewSignInButton.setVisibility(View.VISIBLE);
                linearLayoutShare.setVisibility(View.VISIBLE);
                linearLayoutPFP.setVisibility(View.GONE);
                linearLayoutUser.setVisibility(View.GONE);
            }
        } else {
            // Non posso loggarlo perché non è uno sport che fa parte di PFP
            authButton.setVisibility(View.GONE);
            textViewSignInButton.setVisibility(View.GONE);
            linearLayoutShare.setVisibility(View.VISIBLE);
            linearLayoutPFP.setVisibility(View.GONE);
            linearLayoutUser.setVisibility(View.GONE);
        }

        // Only one of the two rows is ever set to GONE here and neither is set VISIBLE, so the
        // other keeps whatever visibility it already has.
        if (isFree)
            linearLayoutChangeSport.setVisibility(View.GONE);
        else
            linearLayoutOtherSports.setVisibility(View.GONE);

        // Publishing swaps new-game for stop-publishing.
        if (isPublishing) {
            linearLayoutNewGame.setVisibility(View.GONE);
            linearLayoutStopPublishing.setVisibility(View.VISIBLE);
        }
        else {
            linearLayoutNewGame.setVisibility(View.VISIBLE);
            linearLayoutStopPublishing.setVisibility(View.GONE);
            // The webID check below always runs after this and sets the web row's final
            // visibility, so this line alone does not decide it.
            linearLayoutWeb.setVisibility(View.GONE);
        }
        // Pulsante link Pagina Web: visibile solo se c'è un webID
        if(webID == null || webID.isEmpty())
            linearLayoutWeb.setVisibility(View.GONE);
        else
            linearLayoutWeb.setVisibility(View.VISIBLE);
    }

    public String getWebID() {
        return webID;
    }

    /**
     * Only stores the id. Call updateUI afterwards for the web row to change; onUpdateWebId does
     * that itself.
     */
    public void setWebID(String webID) {
        this.webID = webID;
    }
}
