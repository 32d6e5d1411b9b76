/*
 * Stand-in for the Sunmi printer service app's binder (the other end of woyou.aidlservice.jiuiv5.IWoyouService):
 * there is no printer here, so it keeps what the app sent as text: each text as sent, a line feed for each
 * lineWrap line, a line "[bitmap WxH]" for each bitmap; alignment is accepted and not shown. A host that has no print service hands this binder to
 * whoever binds the service.
 */
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;

public class PrinterServiceStandIn extends IWoyouService.Stub {
    private final StringBuilder paper = new StringBuilder();

    @Override
    public synchronized void printTextWithFont(String text, String typeface, float fontsize, ICallback callback) {
        paper.append(text);
    }

    @Override
    public synchronized void printBitmap(Bitmap bitmap, ICallback callback) {
        paper.append("[bitmap ").append(bitmap.getWidth()).append('x').append(bitmap.getHeight()).append("]\n");
    }

    @Override
    public synchronized void lineWrap(int n, ICallback callback) {
        for (int i = 0; i < n; i++) {
            paper.append('\n');
        }
    }

    @Override
    public void setAlignment(int alignment, ICallback callback) {
    }

    /** What has been printed so far. */
    public synchronized String paper() {
        return paper.toString();
    }
}
