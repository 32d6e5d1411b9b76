/*
 * Supplies images for Html.fromHtml by returning an empty URLDrawable at once and filling it when
 * ImageLoader finishes.
 */
package com.talletia.channel.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** 
 * 采用ImageLoader异步加载远程图片 
 *  
 */  
public class URLImageParser implements Html.ImageGetter {  
    /** 用来显示图片的内容 */  
    TextView mTextView;  
    DisplayMetrics dm; 
    /** 构造函数 显示特定TextView的图片 */  
    public URLImageParser(TextView text) {  
        this.mTextView = text;   
    }  

    /**
     * The drawable returned here starts with zero bounds, so it takes no space until the load
     * completes.
     */
    public Drawable getDrawable(String source) {  
       LogUtils.i("图片地址source:"+source);
       final URLDrawable urlDrawable = new URLDrawable();  
       ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener(){

           @Override
           public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
               urlDrawable.bitmap = loadedImage;
               // Bounds match the bitmap's pixel size, so the image is shown unscaled.
               urlDrawable.setBounds(0, 0, loadedImage.getWidth(),
                       loadedImage.getHeight());
               mTextView.invalidate();
               // Setting the same text again makes the TextView lay out its spans once more, so it
               // picks up the new bounds.
               mTextView.setText(mTextView.getText());
           }
       });
        // return reference to URLDrawable which will asynchronously load the image specified in the src tag  
      return urlDrawable;  
    }
}
