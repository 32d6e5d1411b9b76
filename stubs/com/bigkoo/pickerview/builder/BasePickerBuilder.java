// Stand-in for the settings Android-PickerView 4.x builders share; each returns the builder for chaining.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;

@SuppressWarnings("unchecked")
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    protected final PickerOptions options;

    protected BasePickerBuilder(Context context) {
        options = new PickerOptions(context);
    }

    public B setTitleText(String text) { options.textTitle = text; return (B) this; }

    public B setSubmitText(String text) { options.textSubmit = text; return (B) this; }

    public B setCancelText(String text) { options.textCancel = text; return (B) this; }

    public B setTitleBgColor(int color) { options.bgColorTitle = color; return (B) this; }

    public B setBgColor(int color) { options.bgColorWheel = color; return (B) this; }

    public B setSubmitColor(int color) { options.textColorConfirm = color; return (B) this; }

    public B setCancelColor(int color) { options.textColorCancel = color; return (B) this; }

    public B setTextColorCenter(int color) { options.textColorCenter = color; return (B) this; }

    public B setTextColorOut(int color) { options.textColorOut = color; return (B) this; }

    public B setDividerColor(int color) { options.dividerColor = color; return (B) this; }

    public B setContentTextSize(int sp) { options.textSizeContent = sp; return (B) this; }

    public B setOutSideCancelable(boolean cancelable) { options.cancelable = cancelable; return (B) this; }

    /**
     * The argument is ignored here; in Android-PickerView it decides whether labels appear only
     * beside the centre item.
     */
    public B isCenterLabel(boolean centerLabel) { return (B) this; }

    /**
     * Ignored too, while the library shows the picker as a centred dialog when this is true.
     */
    public B isDialog(boolean dialog) { return (B) this; }
}
