/*
 * Prepares bitmaps for the user's avatar. It undoes the orientation recorded in a photo file's
 * EXIF data, crops a centered square scaled to 500 by 500, and writes a PNG to one fixed file in
 * the app's files directory. It also wires the two buttons of a photo-choice dialog. Whenever an
 * orientation transform succeeds, the input bitmap is recycled, so callers must use only the
 * returned bitmap from then on.
 */
package com.pelrera.spytricks.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.pelrera.spytricks.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Reads the orientation tag from the file at path, falling back to 1 (normal) when the tag is
     * absent. Normal, undefined and unrecognised values return the input untouched. Any other
     * value builds a matrix and returns a transformed copy. If the file can't be read, the
     * IOException is printed and the untouched input is returned.
     */
    public static Bitmap fixOrientation(Context context, Bitmap bitmap, String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            Matrix matrix = new Matrix();
            switch (orientation) {
                // The default shares the no-op branch, so an unexpected tag value leaves the
                // bitmap as it is rather than guessing a transform.
                default:
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    return bitmap;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: // 2
                    matrix.setScale(-1f, 1f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180: // 3
                    matrix.setRotate(180);
                    break;
                // Rotating 180 degrees flips both axes, and the horizontal mirror then undoes the
                // x flip, leaving only the vertical flip.
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setRotate(180);
                    matrix.postScale(-1f, 1f);
                    break;
                // Rotating 90 degrees maps (x, y) to (-y, x), and mirroring x then gives (y, x),
                // which swaps the axes.
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1f, 1f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                // Rotating -90 degrees maps (x, y) to (y, -x), and mirroring x then gives (-y,
                // -x).
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1f, 1f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
            }

            try {
                // The output bounds follow the matrix, so a 4000x3000 input with ROTATE_90 comes
                // out 3000x4000. The input is recycled only after the copy exists.
                Bitmap res = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                return res;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * Takes the centered square whose side is the shorter dimension. For a 1200x800 bitmap that is
     * x from 600-400=200, an 800x800 square. The square is then scaled by 500/800 to 500x500, so
     * any input, including a smaller one, ends at exactly 500x500.
     */
    public static Bitmap toSquareThumbnail(Bitmap bitmap) {

        Bitmap cropped;

        if (bitmap.getWidth() >= bitmap.getHeight()) {

            cropped = Bitmap.createBitmap(
                    bitmap,
                    bitmap.getWidth() / 2 - bitmap.getHeight() / 2,
                    0,
                    bitmap.getHeight(),
                    bitmap.getHeight()
            );

        } else {

            cropped = Bitmap.createBitmap(
                    bitmap,
                    0,
                    bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                    bitmap.getWidth(),
                    bitmap.getWidth()
            );
        }

        int width = cropped.getWidth();
        int height = cropped.getHeight();
        Matrix matrix = new Matrix();
        // The same factor applies to both axes because the crop is square.
        matrix.postScale((500f / width), (500f / height));
        return Bitmap.createBitmap(cropped, 0, 0, width, height, matrix, false);
    }

    /**
     * Applies the same orientation mapping as fixOrientation, with the same rules for recycling
     * the input and for returning it unchanged on IOException or OutOfMemoryError.
     */
    public static Bitmap rotateByExif(Bitmap bitmap, String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            Matrix matrix = new Matrix();
            switch (orientation) {
                default:
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    return bitmap;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: // 2
                    matrix.setScale(-1f, 1f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180: // 3
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setRotate(180);
                    matrix.postScale(-1f, 1f);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1f, 1f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1f, 1f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
            }

            try {
                Bitmap res = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                return res;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Both save methods write to this fixed path, so each save replaces the previous avatar.
     */
    public static File avatarFile(Context ctx){
        return new File(ctx.getFilesDir().getPath(), "avatar.png");
    }

    /**
     * Deletes any existing avatar and then writes the bitmap as PNG. The quality value 90 has no
     * effect, because PNG is lossless. Errors are only printed, so the caller is not told if the
     * file was left missing or incomplete.
     */
    public static void saveAvatar(Context ctx, Bitmap bitmap) {
        File targetFile = avatarFile(ctx);
        if (targetFile.exists()) {
            targetFile.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(targetFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released even when compress throws.
            if (out != null)  try{out.close();}catch (IOException e){e.printStackTrace();}
        }
    }

    /**
     * The view must contain both button ids. Each listener is wrapped so that a null listener
     * makes its button do nothing instead of throwing. The view is made visible only after both
     * buttons are wired.
     */
    public static void setupPhotoDialog(View dialog, View.OnClickListener onGallery, View.OnClickListener onPhotoMake) {
        Button makeButton = dialog.findViewById(R.id.dialog_photo_make_photo);
        makeButton.setOnClickListener(PhotoMakeClickListener.wrap(onPhotoMake));
        Button galleryButton = dialog.findViewById(R.id.dialog_photo_gallery);
        galleryButton.setOnClickListener(GalleryClickListener.wrap(onGallery));
        dialog.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the file the same way as saveAvatar, then returns a file Uri for the path even if the
     * write failed.
     */
    public static Uri saveAvatarAndGetUri(Context ctx, Bitmap bitmap){
        File targetFile = avatarFile(ctx);
        if (targetFile.exists()) {
            targetFile.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(targetFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null)  try{out.close();}catch (IOException e){e.printStackTrace();}
        }
        return Uri.fromFile(targetFile);
    }
}
