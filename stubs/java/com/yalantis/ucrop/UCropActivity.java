// Stand-in for the uCrop library's crop screen (com.yalantis.ucrop.UCropActivity), not served here in
// a form built on androidx. It has no screen: it crops at once. The source image (turned upright by
// its EXIF orientation) is cut to the asked aspect ratio around its centre (the whole image when no
// ratio is asked), scaled down to fit the maximum size, and written to the output Uri in the asked
// format and quality. It answers RESULT_OK with the output Uri, or UCrop.RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(request, output);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception | OutOfMemoryError e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Intent request, Uri output) throws IOException {
        Uri input = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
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

        // The crop frame, in source pixels: the largest frame of the asked ratio.
        float ratioX = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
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
        Bitmap result = Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);

        String formatName = request.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        Bitmap.CompressFormat format = formatName == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
        int quality = request.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            if (out == null || !result.compress(format, quality, out)) {
                throw new IOException("Cannot write the cropped image to " + output);
            }
        }
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }
}
