/*
 * Stand-in for the Sunmi printer service app's binder (the other end of woyou.aidlservice.jiuiv5.IWoyouService):
 * there is no printer here, so it keeps what the app sent as text: each text as sent, a line feed for each
 * lineWrap line; alignment is accepted and not shown. A host that has no print service hands this binder to
 * whoever binds the service.
 */
package woyou.aidlservice.jiuiv5;

public class PrinterServiceStandIn extends IWoyouService.Stub {
    private final StringBuilder paper = new StringBuilder();

    @Override
    public synchronized void printTextWithFont(String text, String typeface, float fontsize, ICallback callback) {
        paper.append(text);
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
