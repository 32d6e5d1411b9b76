/*
 * Face-to-face share screen that turns the string passed in the "code" extra into a QR image with
 * the app logo, sized to the screen width. initView sizes the image view, decodes the logo and
 * calls showPayCode. showPayCode encodes the image on a worker thread into a file under
 * getFileRoot, then decodes that file onto codeImg on the UI thread. Saving and sharing both
 * render the saveImg view through its drawing cache: saving inserts it into MediaStore, and
 * sharing hands the bitmap to the share dialog.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.util.EncodingHandler;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ShareDialogUtil;
import com.solvirio.salesman.utils.ViewUtil;

import java.io.File;

public class FxCodeActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.saveBtn)
    View saveBtn;
    @Bind(R.id.codeBtn)
    View codeBtn;
    @Bind(R.id.codeImg)
    ImageView codeImg;
    Bitmap logoBit;
    /**
     * The same width serves as the image view's side and as the QR encoder's width and height, so
     * the code fills the view exactly.
     */
    int imgWidth ;
    @Bind(R.id.saveImg)
    View saveImg;
    Dialog dialog;
    @Override
    public int getContentViewId() {
        return R.layout.activity_fx_code;
    }

    @Override
    public void initView() {
        setCenterTxt("面对面分享");
        setLeftBack();
        findViewById(R.id.saveBtn).setOnClickListener(this);
        findViewById(R.id.codeBtn).setOnClickListener(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, on a 1080px-wide screen where dip2px(100) gives 300, imgWidth is 780,
        // giving a 780×780 view and QR image.
        imgWidth = (int) (dm.widthPixels - ViewUtil.dip2px(this,100));
        // The cast requires codeImg's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) codeImg.getLayoutParams();
        lp.height = lp.width = imgWidth;
        codeImg.setLayoutParams(lp);
        // The logo is decoded once here and handed to the encoder to overlay on the QR code.
        logoBit = BitmapFactory.decodeResource(getResources(),R.mipmap.app_logo);
        String code = getIntent().getStringExtra("code");
        dialog = DialogUtil.createLoadingDialog(this,"请稍后...");
        showPayCode(code);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Save runs synchronously on the UI thread, so the dialog is shown and dismissed around
        // that one call.
        if (id == R.id.saveBtn){ // 保存到相册
          dialog.show();
            saveViewToLocalAlbum(this,saveImg);
            dialog.dismiss();
        }else if (id == R.id.codeBtn){ // 分享
            // Sharing uses the drawing cache of saveImg, the same view that is saved to the album,
            // so both actions produce the same picture.
            saveImg.buildDrawingCache();
            Bitmap cacheBitmap = saveImg.getDrawingCache();
            ShareDialogUtil.showShareImgDialog(this,cacheBitmap);
        }

    }
    /**
     * Prefers the app's external files directory when storage is mounted. It falls back to
     * internal files when storage is not mounted or that directory is null.
     */
    String getFileRoot(Context context)
    {
        String cache="";
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File externalCacheDir = context.getExternalFilesDir(null);
            if(externalCacheDir!=null)
                cache = externalCacheDir.getAbsolutePath();
        }
        if (cache =="") {
            cache = context.getFilesDir().getAbsolutePath();
        }
        return cache;
    }
    void showPayCode(final String qrcode){
        // A null or blank code returns early and leaves codeImg empty.
        if (qrcode == null || "".equals(qrcode.trim())){
            return;
        }
        String path = getFileRoot(this);
        final String filePath = path+File.separator+"fx_code_logo.jpg";
        File fileF = new File(filePath);
        // The old file is deleted first, so a failed encode cannot leave a previous run's image to
        // be decoded.
        if (fileF.exists()){
            fileF.delete();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getWidth();
                // Encoding runs off the UI thread, writes the image to filePath and reports
                // success as a boolean. On failure, nothing is shown.
                boolean isOk = EncodingHandler.createQRImage(qrcode, imgWidth, imgWidth, logoBit,filePath);
                if (isOk){
                    // Setting the bitmap must happen on the UI thread, so the decoded file is
                    // posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            codeImg.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }
                    });
                }
            }
        }).start();
    }
    public  static boolean getSdCardState(){
        // Returns true only when the storage state equals MEDIA_MOUNTED. saveViewToLocalAlbum
        // requires this before rendering anything.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED); // SD卡挂载且可用
    }
    /**
     * Renders the view through its drawing cache and inserts it into MediaStore, titled with the
     * current milliseconds. Unmounted storage, a null cache, a failed insert or an exception toasts
     * a failure.
     */
    public static void saveViewToLocalAlbum(Context context,View  view) {
        if (getSdCardState()){
            view.buildDrawingCache();
            Bitmap cacheBitmap = view.getDrawingCache();
            if (cacheBitmap != null){
                try {
                    ContentResolver cr = context.getContentResolver();
                    // The title is the current time in milliseconds and the description is empty.
                    // A null URL means the insert failed and is toasted as a failure.
                    String url = MediaStore.Images.Media.insertImage(cr, cacheBitmap,  String.valueOf(System.currentTimeMillis()),"");
                    Toast.makeText(context,url != null ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
                }catch (Exception ex){
                    ex.printStackTrace();
                    Toast.makeText(context,"保存失败", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(context,"保存失败", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(context,"保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
