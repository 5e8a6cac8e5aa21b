// Stand-in for Android Image Cropper's crop screen (not available here): loads the picked picture,
// crops the largest centred rectangle of the requested aspect ratio, shows it, and on "Crop" writes it
// as JPEG to the output file URI and returns RESULT_OK.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bitmap picked = null;
        try (InputStream in = getContentResolver().openInputStream(intent.getData())) {
            picked = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            picked = null;
        }
        if (picked == null) {
            Toast.makeText(this, "The picture can't be read", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int width = picked.getWidth();
        int height = picked.getHeight();
        int aspectX = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, width);
        int aspectY = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, height);
        int cropWidth = width;
        int cropHeight = (int) ((long) width * aspectY / aspectX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectX / aspectY);
        }
        cropped = Bitmap.createBitmap(picked, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);

        CropImageView preview = new CropImageView(this);
        preview.setImageBitmap(cropped);
        String guidelines = intent.getStringExtra(CropImage.EXTRA_GUIDELINES);
        if (guidelines != null) {
            preview.setGuidelines(CropImageView.Guidelines.valueOf(guidelines));
        }
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(crop);
        setContentView(layout);
    }

    private void save() {
        Uri output = getIntent().getParcelableExtra(CropImage.EXTRA_OUTPUT_URI);
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
