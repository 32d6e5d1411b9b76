/*
 * Launches camera capture, gallery pick and crop activities, and saves a View's drawing into the
 * media store. The camera path and the album-crop path both write to one file, at urlPath followed
 * by the value stored under "name" in the given SharedPreferences. Before each write any existing
 * file is deleted and the directory is created. Results come back to the host Activity's
 * onActivityResult under the request codes declared here. The launchers cast mContext to Activity,
 * so it must be one.
 */
package com.solvirio.salesman.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * 图片工具类，包含了启动相机
 */
public class ImageUitl {
    private final String TAG = "ImageUtil >>";
    /**
     * The host Activity matches these codes in onActivityResult to tell which launcher produced a
     * result.
     */
    public static final int CAMERA_REQUEST_CODE = 1;
    public static final int ALIBUM_REQUEST_CODE = 2;
    public static final int CROP_REQUEST_CODE = 3;
    public static final int UPDATE_REQUEST_CODE = 4;
    // 设置图片类型
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private Context mContext;
    private SharedPreferences sp;
    /**
     * Read once when the object is built. File paths are formed as urlPath+name with no separator
     * inserted.
     */
    private  String urlPath = Contonts.getUrl();

    public ImageUitl(Context mContext, SharedPreferences sp) {
        if (this.sp==null){
            this.sp = sp;
        }
        this.mContext = mContext;
    }

    /**
     * 从相册中取图片
     */
    public void startAlbum() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
        albumIntent.setDataAndType(
       MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ImageUitl.IMAGE_UNSPECIFIED);
        ((Activity) mContext).startActivityForResult(albumIntent, ALIBUM_REQUEST_CODE);
    }

    /**
     * 调用Camera
     */
    public void startTakePicture() {
        // Without mounted external storage it shows a toast and launches nothing.
        if(!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
            Toast.makeText(mContext,"请确认已经插入SD卡",Toast.LENGTH_LONG).show();
            return;
        }
        //产生文件名
      String name =  sp.getString("name","");
        // 启动相机程序
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // An older file under the same name is deleted so the camera writes a new one.
        File imageFile = new File(urlPath+name);
        if(imageFile.exists()){
            Log.e(TAG,"存在图片:"+urlPath+name);
            imageFile.delete();
        }
        File file = new File(urlPath);
        if(!file.exists()){
            file.mkdirs();
        }
        // EXTRA_OUTPUT makes the camera app write the full image to this file rather than return
        // it in the result intent.
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(urlPath+name)));
        ((Activity) mContext).startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
    }

    /**
     * 裁剪图片方法实现
     */
    public  void startCrop(Uri uri,boolean fromAlbum) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1000);
        intent.putExtra("aspectY", 1585);
        intent.putExtra("outputX", 850);
        intent.putExtra("outputY", 1200);
        intent.putExtra("scale", true);
        // With return-data false, the cropped image is written to the output URI instead of being
        // returned as a Bitmap in the result.
        intent.putExtra("return-data", false);
        // Album picks are cropped into the shared urlPath+name file, after the old one is deleted.
        // Camera shots are cropped back onto their own uri. Both branches set the same "output"
        // extra, because MediaStore.EXTRA_OUTPUT is "output".
        if(fromAlbum){
            String name =  sp.getString("name","");
            File imageFile = new File(urlPath+name);
            if(imageFile.exists()){
                Log.e(TAG,"存在图片:"+urlPath+name);
                imageFile.delete();
            }
            File file = new File(urlPath);
            if(!file.exists()){
                file.mkdirs();
            }
            intent.putExtra("output", Uri.fromFile(imageFile));
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        ((Activity) mContext).startActivityForResult(intent, CROP_REQUEST_CODE);
    }


    /***
     * 保存View图片
     */

    public static void saveViewToLocalAlbum(Context conext, View view) {

       // Builds the drawing cache and copies it with createBitmap, then inserts the copy into the
       // media store titled with the current time in milliseconds. The success toast shows only
       // when the insert does not throw; an exception is printed with no toast. A null cache or
       // unmounted storage shows the failure toast.
       if(getSdCardState()){
           view.buildDrawingCache();
           Bitmap captureView = view.getDrawingCache();
           Bitmap bitmap = captureView == null ? null : Bitmap.createBitmap(captureView);
           if (bitmap != null) {
               try {
                   ContentResolver cr = conext.getContentResolver();
                   MediaStore.Images.Media.insertImage(cr, bitmap, String.valueOf(System.currentTimeMillis()), "");
                   Toast.makeText(conext, "保存成功", Toast.LENGTH_SHORT).show();
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }else{
               Toast.makeText(conext, "保存失败", Toast.LENGTH_SHORT).show();
           }
       }else{
           Toast.makeText(conext, "保存失败", Toast.LENGTH_SHORT).show();
       }

    }
    /**
     * Reads the drawing cache without building it, so the caller must build it or enable caching
     * on the view first.
     */
    public static Bitmap createViewBitmap(View v) {
        Bitmap captureView = v.getDrawingCache();
        return Bitmap.createBitmap(captureView);
    }

    /**
     * 判断是否有sdcard
     */
    public static boolean getSdCardState(){
        return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }



}
