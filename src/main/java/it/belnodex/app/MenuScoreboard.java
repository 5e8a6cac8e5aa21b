/*
 * Builds the scoreboard screen's options menu and handles its clicks. The constructor adds every
 * item with fixed IDs and ordering and wires the two bell buttons in the action bar. The share and
 * comment items start hidden; setLoggedIcons then shows the ones that fit the current sport, login
 * state and publishing state. itemSelected dispatches a clicked ID to the activity, a share
 * helper, a dialog or the device helper. setService swaps the service later and refreshes the
 * action bar subtitle from its preferences.
 */
package it.belnodex.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;

import it.belnodex.lib.Device;
import it.belnodex.lib.ShareHelper;
import it.belnodex.models.Scoreboard;
import it.belnodex.puntibasket.R;

import java.util.Arrays;

public class MenuScoreboard {
    /**
     * Item IDs used both when adding items in the constructor and in the itemSelected switch, so
     * each must stay unique; the three share variants use 31 to 33 to keep them apart from the
     * single-digit IDs.
     */
    public static final int MENUITEM_Share_no_logged = 31;
    public static final int MENUITEM_Share_logged = 32;
    public static final int MENUITEM_Share_classic = 33;
    public static final int MENUITEM_Add_Comment = 3;
    public static final int MENUITEM_Help = 6;
    public static final int MENUITEM_Exit = 7;
    public static final int MENUITEM_Buzzer = 8;
    public static final int MENUITEM_FullScreen = 9;
    private final boolean isFreeVersion;
    private Scoreboard scoreboard;
    private Menu menu;
    private ServicePFP service;
    private Context context;
    private Device device;
    private MenuItem itemShareNoLogged;
    private MenuItem itemShareLogged;
    private MenuItem itemShareClassic;
    private MenuItem itemAddComment;

    /**
     * The context must be an AppCompatActivity for the action bar calls, and itemSelected later
     * casts it to ActivityScoreboard, so in practice it must be that activity.
     */
    public MenuScoreboard(final Menu menu, final boolean isFreeVersion, final AppCompatActivity context, Scoreboard scoreboard, ServicePFP service, boolean isLoggedIn, int CurrentSportIndex) {
        this.scoreboard = scoreboard;
        this.service = service;
        this.menu = menu;
        this.isFreeVersion = isFreeVersion;
        this.context = context;
        this.device = new Device(context);

        // The sport name subtitle is set only on the paid version and only when a service is
        // already available; otherwise setService sets it later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && service != null && !isFreeVersion) {
            ActionBar actionBar = ((AppCompatActivity) this.context).getSupportActionBar();
            actionBar.setSubtitle(service.preferences.getCurrentSportName());
        }

        // The order values (1, 2, 4, 7, 8, 9) fix the item positions; the three share items share
        // order 2 because setLoggedIcons shows them in alternative combinations.
        itemAddComment = this.menu.add(Menu.NONE, MENUITEM_Add_Comment, 1, R.string.labelAddComment).setIcon(R.drawable.ic_assignment_grey_400_24dp);
        // Hidden until setLoggedIcons decides whether comments can be added.
        itemAddComment.setVisible(false);
        itemAddComment.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);

        itemShareNoLogged = this.menu.add(Menu.NONE, MENUITEM_Share_no_logged, 2, R.string.MenuShare).setIcon(R.drawable.ic_share_grey_400_24dp);
        itemShareNoLogged.setVisible(false);
        itemShareNoLogged.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);

        itemShareLogged = this.menu.add(Menu.NONE, MENUITEM_Share_logged, 2, R.string.PFPShareButton).setIcon(R.drawable.ic_share_grey_400_24dp);
        itemShareLogged.setVisible(false);
        itemShareLogged.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);

        itemShareClassic = this.menu.add(Menu.NONE, MENUITEM_Share_classic, 2, R.string.labelClassicShare).setIcon(R.drawable.ic_share_grey_400_24dp);
        itemShareClassic.setVisible(false);
        itemShareClassic.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);


        // On Honeycomb and later this item is replaced by a custom action view holding two bell
        // images, each playing its own sound while held down.
        MenuItem itemBuzzer = this.menu.add(Menu.NONE, MENUITEM_Buzzer, 4, R.string.MenuPlaySounds);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            itemBuzzer.setActionView(R.layout.buzzer_actionbar);

            final ImageView bell1 = (ImageView) itemBuzzer.getActionView().findViewById(R.id.bell1);
            final ImageView bell2 = (ImageView) itemBuzzer.getActionView().findViewById(R.id.bell2);
            bell1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ImageView iv = (ImageView) v;
                    // A press turns the bell green and starts sound 1; the release restores a
                    // transparent background and stops it, so the sound lasts only as long as the
                    // finger is down.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        iv.setBackgroundColor(context.getResources().getColor(R.color.green));
                        if (device != null) {
                            device.suonaSirena(1);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        iv.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        device.fermaSirena();
                    }
                    // Returning true consumes the touch, so the view keeps receiving this
                    // gesture's events, including the ACTION_UP that stops the sound.
                    return true;
                }
            });

            bell2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ImageView iv = (ImageView) v;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        iv.setBackgroundColor(context.getResources().getColor(R.color.green));
                        if (device != null) {
                            // Same as the first bell, but starts sound 2.
                            device.suonaSirena(2);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        iv.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        device.fermaSirena();
                    }
                    return true;
                }
            });

            itemBuzzer.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        MenuItem itemFullScreen = this.menu.add(Menu.NONE, MENUITEM_FullScreen, 7, R.string.FullScreenON).setIcon(R.drawable.ic_fullscreen_grey_400_24dp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            itemFullScreen.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem itemHelp = this.menu.add(Menu.NONE, MENUITEM_Help, 8, R.string.MenuHelp).setIcon(android.R.drawable.ic_menu_help);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            itemHelp.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        MenuItem itemExit = this.menu.add(Menu.NONE, MENUITEM_Exit, 9, R.string.MenuUscita).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            itemExit.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        // A null service counts as not publishing, so in that case only the login state shapes the
        // initial share items.
        setLoggedIcons(AppInfo.getInstance().isLoggedIn(), service != null && service.isPublishing(), CurrentSportIndex);
    }

    /**
     * Returns true when the ID belongs to this menu and was handled, and false otherwise so the
     * caller can handle other items.
     */
    public boolean itemSelected(int itemID) {
        final ActivityScoreboard activityScoreboard = (ActivityScoreboard) context;
        switch (itemID) {
            case MENUITEM_Share_classic:
                // The classic share sends the scoreboard's short and long result text together
                // with the site and image strings.
                FlurryAgent.logEvent("Share for sports without playfairplay");
                new ShareHelper(activityScoreboard, scoreboard.resultStringShort(), scoreboard.resultStringLong(), activityScoreboard.getString(R.string._Site), activityScoreboard.getString(R.string._Url_Image)).share();
                return true;
            case MENUITEM_Share_logged:
                activityScoreboard.onLoggedShare();
                return true;
            case MENUITEM_Share_no_logged:
                activityScoreboard.onNoLoggedShare();
                return true;
            case MENUITEM_Add_Comment:
                // A team choice already stored in preferences opens the comment dialog directly;
                // an empty value first asks which side the comment is for. This path needs a
                // non-null service.
                if (service.preferences.getPFP_CurrentTeamForComment().length() > 0)
                    new DialogAddComment(activityScoreboard, service).show();
                else {
                    // Each button stores a code before opening the dialog: "1" for team A, "X" for
                    // the neutral choice, "2" for team B. The stored value then skips this prompt
                    // on later clicks.
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.dialog_team_title)
                            .setMessage(R.string.dialog_team_message)
                            .setNegativeButton(scoreboard.getNameA(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    service.preferences.setPFP_CurrentTeamForComment("1");
                                    new DialogAddComment(activityScoreboard, service).show();
                                }
                            })
                            .setNeutralButton(R.string.dialog_team_neutral, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    service.preferences.setPFP_CurrentTeamForComment("X");
                                    new DialogAddComment(activityScoreboard, service).show();
                                }
                            })
                            .setPositiveButton(scoreboard.getNameB(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    service.preferences.setPFP_CurrentTeamForComment("2");
                                    new DialogAddComment(activityScoreboard, service).show();
                                }
                            })
                            .show();


                }
                return true;
            case MENUITEM_Help:
                FlurryAgent.logEvent("Help");
                new DialogHelp(context).show();
                return true;
            case MENUITEM_FullScreen:
                device.setFullScreen();
                return true;
            case MENUITEM_Exit:
                activityScoreboard.onExit();
                return true;

        }
        return false;
    }

    /**
     * Changes visibility only for sports listed in Finals.PFP_READY_Sports, matched by the enum
     * name in lower case; other sports leave the items as they were. CurrentSportIndex must be a
     * valid ordinal of Finals.Sports.
     */
    public void setLoggedIcons(boolean logged, boolean publishing, int CurrentSportIndex) {
        if (Arrays.asList(Finals.PFP_READY_Sports).contains(Finals.Sports.values()[CurrentSportIndex].toString().toLowerCase())) {
            // While publishing, the add comment and classic share items show and both account
            // share items hide.
            if (publishing) {
                itemAddComment.setVisible(true);
                itemShareNoLogged.setVisible(false);
                itemShareLogged.setVisible(false);
                itemShareClassic.setVisible(true);
            } else {
                // When not publishing, a logged-in user gets the logged share plus the classic
                // share, and a logged-out user gets only the not-logged share.
                if (logged) {
                    itemShareNoLogged.setVisible(false);
                    itemShareLogged.setVisible(true);
                    itemShareClassic.setVisible(true);
                } else {
                    itemShareNoLogged.setVisible(true);
                    itemShareLogged.setVisible(false);
                    itemShareClassic.setVisible(false);
                }

                // On Honeycomb and later the classic share stays in the overflow menu; on older
                // versions the account share items hide and only the classic share shows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    itemShareClassic.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                } else {
                    itemShareNoLogged.setVisible(false);
                    itemShareLogged.setVisible(false);
                    itemShareClassic.setVisible(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        itemShareClassic.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);
                }
            }

        }
    }

    /**
     * When not on the free version, this needs a non-null service and a support action bar,
     * because the subtitle is read from the service's preferences with no null check.
     */
    public void setService(ServicePFP service) {
        this.service = service;

        if (!isFreeVersion) {
            ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
            actionBar.setSubtitle(service.preferences.getCurrentSportName());
        }

    }
}
