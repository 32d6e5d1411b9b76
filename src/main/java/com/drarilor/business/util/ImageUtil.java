/*
 * Saves a view's rendered drawing cache as a full-quality JPEG named photoName.jpg under a bh
 * folder, then toasts success or failure.
 */
package com.drarilor.business.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.solvirio.salesman.utils.ToastManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

		public static void saveToPhone(Context context, View iv, String photoName) {
	        iv.buildDrawingCache();
	        // The bitmap comes from the view's drawing cache, built just above.
	        Bitmap bitmap = iv.getDrawingCache();
	        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	        File fileDirectory = new File(Environment.getExternalStorageDirectory() + "/bh/");
	        File file = null;
	        BufferedOutputStream bos = null;
	        try {
	            if (sdCardExist) {
	                // mkdir creates only the bh level; if the folder cannot exist,
	                // FileOutputStream throws and the failure toast shows.
	                fileDirectory.mkdir();
	                if (file == null)
	                    file = new File(fileDirectory.getAbsoluteFile() + "/" + photoName + ".jpg");
	                bos = new BufferedOutputStream(new FileOutputStream(file));
	            }else {
	                // When external storage is not mounted, the fixed /sdcard/bh path is tried
	                // instead.
	                if (file == null)
	                    file = new File("/sdcard/bh/" + photoName + ".jpg");
	                bos = new BufferedOutputStream(new FileOutputStream(file));
	            }
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.close();
	            ToastManager.makeToast(context, "已保存至手机!");
	        } catch (IOException e) {
	        	ToastManager.makeToast(context, "保存至手机失败!");
	            e.printStackTrace();
	        } 

	    }
}
