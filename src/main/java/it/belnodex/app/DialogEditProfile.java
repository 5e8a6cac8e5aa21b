/*
 * Edits the signed-in user's profile in a dialog owned by ActivityScoreboard. The constructor
 * fills the fields and images from AppInfo's currentUser. Tapping an image passes the request to
 * ImageCropHelper with the activity, and a path later given to updateAvatarImage or
 * updateCoverImage is shown and kept until save(). save() validates the text, copies everything
 * into currentUser, stores it and refreshes the drawer, then posts in the background and closes
 * without waiting.
 */
package it.belnodex.app;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import it.belnodex.lib.ImageCropHelper;
import it.belnodex.models.PersonPFP;
import it.belnodex.puntibasket.R;

/**
 * Profile of the signed-in user: name and motto (both required), avatar and cover picked and
 * cropped through ImageCropHelper. Save keeps them in AppInfo.currentUser and the preferences,
 * refreshes the drawer and sends them with Api.userPost().
 */
public class DialogEditProfile extends Dialog {
    /**
     * Used for Glide loads, the crop helper, the drawer refresh and the failure toast, which can
     * appear after this dialog is gone.
     */
    private final ActivityScoreboard activity;
    private final EditText editTextName;
    private final EditText editTextMotto;
    private final ImageView imageViewAvatar;
    private final ImageView imageViewCover;
    /**
     * Null until a cropped image arrives; null tells save() to keep the user's current URL.
     */
    private String avatarPath;
    private String coverPath;

    public DialogEditProfile(final ActivityScoreboard activity, boolean cancelable) {
        super(activity, R.style.PFP_dialog_material);
        this.activity = activity;
        setContentView(R.layout.dialog_edit_profile);
        setTitle(R.string.dlg_profile_title);
        // When false, back and outside taps do not close the dialog, so a valid save is the only
        // way out.
        setCancelable(cancelable);

        editTextName = (EditText) findViewById(R.id.editTextProfileName);
        editTextMotto = (EditText) findViewById(R.id.editTextProfileMotto);
        imageViewAvatar = (ImageView) findViewById(R.id.imageViewProfileAvatar);
        imageViewCover = (ImageView) findViewById(R.id.imageViewProfileCover);

        PersonPFP currentUser = AppInfo.getInstance().currentUser;
        editTextName.setText(currentUser.getName());
        editTextMotto.setText(currentUser.getMotto());
        // Avatar and cover use different emptiness checks: hasAvatar_url for one, a
        // null-or-whitespace test for the other.
        if (currentUser.hasAvatar_url())
            Glide.with(activity).load(currentUser.getAvatar_url()).centerCrop().into(imageViewAvatar);
        if (!Utils.isNullOrWhiteSpaces(currentUser.getCover_url()))
            Glide.with(activity).load(currentUser.getCover_url()).centerCrop().into(imageViewCover);

        imageViewAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageCropHelper.getImage(Finals.ImageRequested.AVATAR, null, activity);
            }
        });
        imageViewCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageCropHelper.getImage(Finals.ImageRequested.COVER, null, activity);
            }
        });
        findViewById(R.id.buttonProfileSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Shows the cropped file at once, but the path reaches currentUser only when save() runs.
     */
    public void updateAvatarImage(String path) {
        showCroppedFile(path, imageViewAvatar);
        avatarPath = path;
    }

    public void updateCoverImage(String path) {
        showCroppedFile(path, imageViewCover);
        coverPath = path;
    }

    // the cropper always writes to the same file: skip Glide's caches
    private void showCroppedFile(String path, ImageView imageView) {
        Glide.with(activity).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop().into(imageView);
    }

    private void save() {
        String name = editTextName.getText().toString().trim();
        String motto = editTextMotto.getText().toString().trim();
        // Both checks run before returning, so an empty name and an empty motto are flagged
        // together; a name of only spaces trims to empty and gets the error.
        if (name.isEmpty())
            editTextName.setError(getContext().getString(R.string.dlg_profile_required));
        if (motto.isEmpty())
            editTextMotto.setError(getContext().getString(R.string.dlg_profile_required));
        if (name.isEmpty() || motto.isEmpty())
            return;

        AppInfo appInfo = AppInfo.getInstance();
        appInfo.currentUser.setName(name);
        appInfo.currentUser.setMotto(motto);
        // Only a newly cropped image replaces the stored URL.
        if (avatarPath != null)
            appInfo.currentUser.setAvatar_url(avatarPath);
        if (coverPath != null)
            appInfo.currentUser.setCover_url(coverPath);
        // Stored locally before the network call, so the edit is kept even if the post fails.
        appInfo.preferences.setPFP_CurrentAccount(appInfo.currentUser);
        if (activity.fragmentDrawer != null)
            activity.fragmentDrawer.setLoggedIn();

        // The post gets no arguments, so currentUser and the preferences are updated first; it
        // runs off the UI thread.
        new SerialAsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return Api.userPost();
            }

            @Override
            protected void onPostExecute(Boolean sent) {
                // A failed post only shows a toast; the local changes stay.
                if (!sent)
                    Toast.makeText(activity, R.string.dlg_profile_not_sent, Toast.LENGTH_LONG).show();
            }
        }.execute();
        // Closes right away, before the background post reports back.
        dismiss();
    }
}
