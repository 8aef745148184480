// Stand-in for the uCrop library's crop screen (com.yalantis.ucrop.UCropActivity), not served here in
// a form built on androidx. The source image (turned upright by its EXIF orientation) is cut to an
// aspect ratio around its centre, scaled down to fit the maximum size, and written to the output Uri
// in the asked format and quality. When the caller asks a ratio, or hides the bottom controls, it
// crops at once, to the asked ratio (the whole image when none). Otherwise, in place of uCrop's crop
// frame and its aspect-ratio controls, it shows a small screen built in code: the image as cut, one
// button per ratio (Free, or Original without free-style crop: the whole image; 1:1, 3:4, 4:3, 16:9,
// 9:16) and Crop, which writes the image as shown. It answers RESULT_OK with the output Uri, or
// UCrop.RESULT_ERROR with the error; back answers RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private static final float[][] RATIOS = {{0, 0}, {1, 1}, {3, 4}, {4, 3}, {16, 9}, {9, 16}};

    /** The image as cut to the chosen ratio, written on Crop. */
    private Bitmap shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        float ratioX = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        try {
            shown = crop(request, ratioX, ratioY);
        } catch (Exception | OutOfMemoryError e) {
            fail(e);
            return;
        }
        if (ratioX > 0 && ratioY > 0 || request.getBooleanExtra(UCrop.Options.EXTRA_HIDE_BOTTOM_CONTROLS, false)) {
            answer();
        } else {
            showRatioChoice(request);
        }
    }

    private void showRatioChoice(Intent request) {
        int active = request.getIntExtra(UCrop.Options.EXTRA_UCROP_COLOR_WIDGET_ACTIVE, 0xFF2F80ED);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.DKGRAY);
        image.setPadding(px(16), px(16), px(16), px(16));
        image.setImageBitmap(shown);
        screen.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout ratios = new LinearLayout(this);
        ratios.setPadding(px(2), px(4), px(2), px(4));
        screen.addView(ratios);
        TextView[] buttons = new TextView[RATIOS.length];
        for (int i = 0; i < RATIOS.length; i++) {
            float[] ratio = RATIOS[i];
            String word = i > 0 ? (int) ratio[0] + ":" + (int) ratio[1]
                    : request.getBooleanExtra(UCrop.Options.EXTRA_FREE_STYLE_CROP, false) ? "Free" : "Original";
            buttons[i] = button(word, i == 0 ? active : Color.LTGRAY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, px(48), 1);
            params.setMargins(px(2), 0, px(2), 0);
            ratios.addView(buttons[i], params);
            buttons[i].setOnClickListener(v -> {
                try {
                    shown = crop(request, ratio[0], ratio[1]);
                } catch (Exception | OutOfMemoryError e) {
                    fail(e);
                    return;
                }
                image.setImageBitmap(shown);
                for (TextView button : buttons) {
                    button.setBackgroundColor(button == v ? active : Color.LTGRAY);
                    button.setTextColor(button == v ? Color.WHITE : Color.BLACK);
                }
            });
        }
        TextView crop = button("Crop", active);
        crop.setOnClickListener(v -> answer());
        screen.addView(crop, ViewGroup.LayoutParams.MATCH_PARENT, px(56));
        setContentView(screen);
    }

    private int px(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private TextView button(String word, int colour) {
        TextView button = new TextView(this);
        button.setText(word);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(colour);
        button.setTextColor(colour == Color.LTGRAY ? Color.BLACK : Color.WHITE);
        return button;
    }

    /** Writes the image as shown to the output Uri and answers. */
    private void answer() {
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        String formatName = request.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        Bitmap.CompressFormat format = formatName == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
        int quality = request.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            if (out == null || !shown.compress(format, quality, out)) {
                throw new IOException("Cannot write the cropped image to " + output);
            }
        } catch (Exception | OutOfMemoryError e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private void fail(Throwable e) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }

    /** The source image cut to ratioX:ratioY around its centre (whole when either is 0), scaled to the maximum size. */
    private Bitmap crop(Intent request, float ratioX, float ratioY) throws IOException {
        Uri input = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        if (input == null || output == null) {
            throw new IllegalArgumentException("Both input and output Uri must be specified");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(input)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot decode the source image " + input);
        }
        int rotation;
        try (InputStream in = open(input)) {
            rotation = new ExifInterface(in).getRotationDegrees();
        }
        boolean sideways = rotation % 180 != 0;
        int sourceWidth = sideways ? bounds.outHeight : bounds.outWidth;
        int sourceHeight = sideways ? bounds.outWidth : bounds.outHeight;

        // The crop frame, in source pixels: the largest frame of the ratio.
        float cropWidth = sourceWidth;
        float cropHeight = sourceHeight;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if (sourceWidth / (float) sourceHeight > ratio) {
                cropWidth = sourceHeight * ratio;
            } else {
                cropHeight = sourceWidth / ratio;
            }
        }

        // The result size: the frame scaled down, never up, to fit the maximum size.
        int maxWidth = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxHeight = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        float scale = 1f;
        if (maxWidth > 0) {
            scale = Math.min(scale, maxWidth / cropWidth);
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, maxHeight / cropHeight);
        }
        int outWidth = Math.max(1, (int) (cropWidth * scale));
        int outHeight = Math.max(1, (int) (cropHeight * scale));

        // Decodes at the smallest power-of-two size that still covers the result.
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (cropWidth / (decode.inSampleSize * 2) >= outWidth && cropHeight / (decode.inSampleSize * 2) >= outHeight) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(input)) {
            bitmap = BitmapFactory.decodeStream(in, null, decode);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode the source image " + input);
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        float decodedScale = bitmap.getWidth() / (float) sourceWidth;
        int frameWidth = Math.max(1, Math.min(bitmap.getWidth(), Math.round(cropWidth * decodedScale)));
        int frameHeight = Math.max(1, Math.min(bitmap.getHeight(), Math.round(cropHeight * decodedScale)));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - frameWidth) / 2,
                (bitmap.getHeight() - frameHeight) / 2, frameWidth, frameHeight);
        return Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }
}
