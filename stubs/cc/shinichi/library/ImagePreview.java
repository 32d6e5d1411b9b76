// Stand-in for BigImageViewPager's ImagePreview: start() opens a full-screen dialog paging through the pictures (Glide), from the given index.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.utility.ui.ToastUtil;

public class ImagePreview {
    public enum LoadStrategy { NetworkAuto, AlwaysThumb }

    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private int index;
    private List<ImageInfo> images = new ArrayList<>();
    private LoadStrategy loadStrategy = LoadStrategy.NetworkAuto;
    private boolean clickClose = true;
    private boolean showClose;
    private boolean showDown = true;
    private String folderName = "BigImageView";

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) { this.context = context; return this; }

    public ImagePreview setIndex(int index) { this.index = index; return this; }

    public ImagePreview setImageInfoList(List<ImageInfo> list) { images = list; return this; }

    public ImagePreview setLoadStrategy(LoadStrategy strategy) { loadStrategy = strategy; return this; }

    /**
     * The flag is ignored in this stub; in BigImageViewPager it turns on closing the preview by
     * dragging the picture.
     */
    public ImagePreview setEnableDragClose(boolean enable) { return this; }

    public ImagePreview setEnableClickClose(boolean enable) { clickClose = enable; return this; }

    public ImagePreview setShowCloseButton(boolean show) { showClose = show; return this; }

    public ImagePreview setShowDownButton(boolean show) { showDown = show; return this; }

    public ImagePreview setFolderName(String name) { folderName = name; return this; }

    /**
     * Ignored in this stub; the library uses these as the preview's minimum, medium and maximum
     * zoom levels.
     */
    public ImagePreview setScaleLevel(int min, int medium, int max) { return this; }

    /**
     * Ignored in this stub; the library uses it as the length of the zoom animation.
     */
    public ImagePreview setZoomTransitionDuration(int duration) { return this; }

    private String urlOf(ImageInfo info) {
        String url = loadStrategy == LoadStrategy.AlwaysThumb && info.getThumbnailUrl() != null
                ? info.getThumbnailUrl() : info.getOriginUrl();
        return backend.Backend.url(url);
    }

    public void start() {
        if (context == null || images == null || images.isEmpty()) return;
        final Context ctx = context;
        final List<ImageInfo> list = images;
        // The library opens its own preview activity; this stub shows a full-screen Dialog on the
        // given context instead.
        final Dialog dialog = new Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(ctx);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(ctx);
        final TextView counter = new TextView(ctx);
        counter.setTextColor(Color.WHITE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return list.size(); }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ctx);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (clickClose) {
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { dialog.dismiss(); }
                    });
                }
                Glide.with(ctx).load(urlOf(list.get(position))).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + list.size());
            }
        });
        int start = Math.max(0, Math.min(index, list.size() - 1));
        pager.setCurrentItem(start);
        counter.setText((start + 1) + "/" + list.size());
        root.addView(pager);
        root.addView(counter, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (showClose) {
            root.addView(button(ctx, "关闭", new View.OnClickListener() {
                @Override
                public void onClick(View v) { dialog.dismiss(); }
            }), new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
        }
        if (showDown) {
            root.addView(button(ctx, "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) { download(ctx, urlOf(list.get(pager.getCurrentItem()))); }
            }), new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        }
        dialog.setContentView(root);
        dialog.show();
    }

    private static TextView button(Context ctx, String text, View.OnClickListener listener) {
        TextView view = new TextView(ctx);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(listener);
        return view;
    }

    /** Saves the picture under Pictures/folderName in the app's external files. */
    private void download(final Context ctx, final String url) {
        final File dir = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folderName);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try (InputStream in = new URL(url).openStream()) {
                    dir.mkdirs();
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    message = "已保存到" + file.getAbsolutePath();
                } catch (Exception e) {
                    message = "保存失败";
                }
                final String text = message;
                main.post(new Runnable() {
                    @Override
                    public void run() { ToastUtil.getInstance()._short(ctx, text); }
                });
            }
        }).start();
    }
}
