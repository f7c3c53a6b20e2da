/*
 * Converts between picture files and Base64 text. One way decodes a file, recompresses it as JPEG
 * and encodes the bytes. The other way decodes the text back into a Bitmap.
 */
package com.example.administrator.dididaqiu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

//图片与Base64字符串互转，发帖上传用
public class ImageUtils {

    //读取图片文件，压缩成JPEG后转成Base64字符串
    public static String bitmapToString(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 40 of 100 gives up detail for a shorter upload string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
        // DEFAULT wraps the output with line breaks; the decode side uses the same flag.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    //Base64字符串转回Bitmap，解不出时为null
    public static Bitmap stringtoBitmap(String string) {
        try {
            // Text that is not valid Base64 throws IllegalArgumentException, caught below. Valid
            // Base64 that is not an image makes decodeByteArray return null instead.
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
