/*
 * Runs a two-step pick-then-crop flow for profile images and hands the cropped file to a
 * DialogEditProfile. getImage records the requested image kind and its output file in the shared
 * AppInfo singleton. It then opens the image picker, or requests camera and storage permission if
 * either is missing. The activity's onActivityResult calls must then be routed to
 * manageResultImageCrop. It first starts the cropper on the picked image, and on the later crop
 * result passes the output path to the dialog. The AppInfo fields are the only link between these
 * calls, so a new getImage replaces the pending request.
 */
package it.belnodex.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import it.belnodex.app.AppInfo;
import it.belnodex.app.DialogEditProfile;
import it.belnodex.app.Finals;

import java.io.File;

public class ImageCropHelper {

    static public void getImage(Finals.ImageRequested requestedImage, ResultInterface listener, Activity activity) {
        // Remember requested image
        AppInfo appInfo = AppInfo.getInstance();
        appInfo.lastRequestedImage = requestedImage;
        // The file is named after the enum constant, e.g. AVATAR gives AVATAR.jpg in the external
        // cache dir; each request of the same kind reuses and overwrites that file.
        appInfo.lastOutputFileUri = Uri.fromFile(new File(activity.getExternalCacheDir(), requestedImage.name() + ".jpg"));
        // permissions to use camera and storage
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            CropImage.startPickImageActivity(activity);
        } else {
            // The picker is not opened on this path; it has to be started again after the
            // permission result arrives under the request code Finals.PERMISSION_CAMERA.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    Finals.PERMISSION_CAMERA);
        }
    }

    /**
     * Meant to receive every activity result; request codes matching neither cropper constant fall
     * through both branches and change nothing.
     */
    static public void manageResultImageCrop(int requestCode, int resultCode, Intent data, Activity activity, DialogEditProfile profileDialog) {
        AppInfo appInfo = AppInfo.getInstance();
        // handle result of pick image chooser
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(activity, data);

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(activity, imageUri)) {
                // The crop is not started here; the user only sees the toast and has to pick
                // again.
                Toast.makeText(activity, "Requested further permission", Toast.LENGTH_SHORT).show();
            } else {
                // no permissions required or already granted, can start crop image activity
                Uri initialUri = null;
                if (data != null && data.getData() != null) {
                    initialUri = data.getData();
                } else {
                    initialUri = appInfo.lastOutputFileUri;
                }
                // Avatars are cropped to a square, other images to 16:9. Both write to the
                // remembered output file, so the crop-result branch below can read that same path.
                if (appInfo.lastRequestedImage == Finals.ImageRequested.AVATAR) {
                    CropImage.activity(imageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setOutputUri(appInfo.lastOutputFileUri)
                            .setAspectRatio(1, 1)
                            .start(activity);
                } else {
                    CropImage.activity(imageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setAspectRatio(16, 9)
                            .setOutputUri(appInfo.lastOutputFileUri)
                            .start(activity);
                }

            }
        }
        // handle result of CropImageActivity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Any exception from updating the dialog is shown to the user as a toast with its
                // message instead of propagating to the activity.
                try {
                    if (appInfo.lastRequestedImage == Finals.ImageRequested.AVATAR) {
                        profileDialog.updateAvatarImage(appInfo.lastOutputFileUri.getPath());
                    } else
                        profileDialog.updateCoverImage(appInfo.lastOutputFileUri.getPath());

                } catch (Exception e) {
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
