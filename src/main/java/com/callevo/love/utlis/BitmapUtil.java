/*
 * Shrinks photos and writes bitmaps to JPEG files. compress decodes the file at reduced resolution
 * so that it comes near 480 wide or 800 high. It then re-encodes the image at a quality chosen
 * from its encoded size until the data is at most 2048 KB, saves the result under the app's
 * storage path, and keeps whichever of the new file and the original is smaller. Saved file names
 * join a second-precision timestamp with the shared counter JGApplication.indext. Each save
 * increments that counter, so two saves in the same second get different names. getImageUri maps a
 * file path to a MediaStore content URI and inserts the file first when it is not yet indexed.
 */
package com.callevo.love.utlis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.callevo.love.config.JGApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class BitmapUtil {

    /**
     * 图片压缩处理
     *
     * @param path
     * @return
     */

    public static String compress(Context context, String path) {

        // getimage returns null when the file cannot be decoded, and the original path is then
        // returned unchanged.
        Bitmap bitmap = getimage(path);
        if (bitmap == null) return path;

        String saveBitmap = saveBitmap(context, bitmap);
        if (saveBitmap == null) return path;

        File file = new File(saveBitmap);
        File file1 = new File(path);
        // If the sizes are equal, the copy is deleted and the original kept. A strictly smaller
        // copy is returned. A larger copy is deleted. The caller therefore gets either the
        // untouched original path or a new file under the storage path.
        if (file.length() == file1.length()) {
            file.delete();
            return path;
        } else if (file.length()<= file1.length()) {
            return saveBitmap;
        } else {
            file.delete();
            return path;
        }
    }

    /**
     * 相机按比例压缩
     *
     * @param
     * @return
     */
    private static Bitmap getimage(String currentPhotoPath) {

        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight. The flag must be reset to false
        // before the second decode, or that decode would also return no pixels.
        newOpts.inJustDecodeBounds = true;//该属性设置为true只会加载图片的边框进来，并不会加载图片具体的像素点
        Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath, newOpts); //此时返回的bitmap为null
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;    //图片真实宽
        int h = newOpts.outHeight;    //图片真实高
        // 缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Images within 480x800 skip both branches and keep be = 1, so they are decoded at full
        // size.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        bitmap = BitmapFactory.decodeFile(currentPhotoPath, newOpts);
        //压缩好比例大小后再进行质量压缩
        return bitmap == null ? null : compressImage(bitmap);
    }



    /**
     * Writes the bitmap as quality-100 JPEG to the given path, creating parent directories as
     * needed. It returns the absolute path, or null on IOException. The counter is incremented
     * even though this name does not use it.
     */
    public static String saveBitmap(Context mContext, Bitmap mbitmap, String imgPath) {
        File f = null;
        try {
            String path = imgPath;
            f = new File(path);
            JGApplication.indext = JGApplication.indext+1;
            Log.d("LUO", "图片地址====" + f);
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            FileOutputStream fOut = null;

            fOut = new FileOutputStream(f);

            mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return f.getAbsolutePath();
    }

    public static String saveBitmap(Context mContext, Bitmap mbitmap) {
        File f = null;
        try {
            String path = JGApplication.getInstance().SDPATH();
             // The name is SDPATH, then the yyyyMMddHHmmss timestamp, then the counter value
             // before increment, then ".jpg". With counter 3 it ends in "<timestamp>3.jpg".
             f = new File(path + DateUtils.convertToString(new Date().getTime(),"yyyyMMddHHmmss")+ JGApplication.indext+".jpg");
            JGApplication.indext = JGApplication.indext + 1;
            Log.d("LUO", "图片地址====" + f);
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            FileOutputStream fOut = null;

            fOut = new FileOutputStream(f);

            mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return f.getAbsolutePath();
    }

    /**
     * Uses the same naming scheme as saveBitmap but creates an empty file. Nothing is written into
     * it here; only its path is returned.
     */
    public static String getPhotoPath(Context mContext) {
        File f = null;
        try {
            String path = JGApplication.getInstance().SDPATH();
            f = new File(path + DateUtils.convertToString(new Date().getTime(),"yyyyMMddHHmmss")+ JGApplication.indext+".jpg");
            JGApplication.indext = JGApplication.indext + 1;
            Log.d("LUO", "图片地址====" + f);
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            FileOutputStream fOut = null;

            fOut = new FileOutputStream(f);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return f.getAbsolutePath();
    }

    /**
     * 质量压缩方法
     *
     * @param image
     */
    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This quality-100 baseline is encoded only to measure the size in KB and pick a starting
        // quality.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        int options = 90;

        int scale = baos.toByteArray().length / 1024;
        // For example, 4500 KB at quality 100 gives scale 4500. That exceeds 4000, so the image is
        // re-encoded at quality 20. At 1500 KB no branch runs, and baos keeps the quality-100
        // data.
        if (scale > 5000) {
            //清空baos
            baos.reset();
            //这里以质量10压缩，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        } else if (scale > 4000) {
            //清空baos
            baos.reset();
            //这里以质量20压缩，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        } else if (scale > 3000) {
            //清空baos
            baos.reset();
            //这里以质量50压缩，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        } else if (scale > 2000) {
            //清空baos
            baos.reset();
            //这里以质量70压缩，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        }

        // While the data is over 2048 KB, each pass re-encodes the original bitmap at options
        // quality: first 90, then 80, and so on. If a tiered encode above is already at or under
        // 2048 KB, the loop never runs.
        while (baos.toByteArray().length / 1024 > 2048) {  //循环判断如果压缩后图片是否大于2048kb,大于继续压缩
            baos.reset();//清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The returned bitmap carries the artefacts of the chosen quality. saveBitmap re-encodes
        // it at quality 100, which is why compress compares file sizes afterwards.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片

        return bitmap;
    }


    /**
     * 根据文件路径，获取ContentUri
     *
     * @param context
     * @param imageFile
     * @return
     */
    public static Uri getImageUri(Context context, String imageFile) {
        // Looks up the MediaStore row whose DATA column equals the file path exactly.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{imageFile}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
            cursor.close();
            // The content URI is built from a fixed external-images base plus the row id.
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            // 如果图片不在手机的共享图片数据库，就先把它插入。
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imageFile);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }


}
