// Stand-in for CircleDialog 2.x: a DialogFragment built by CircleDialog.Builder showing title, text, items, an input and two buttons, calling back on clicks.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.params.ItemsParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CircleDialog extends DialogFragment {
    private Builder builder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment manager recreates this fragment, the builder is gone and the dialog
        // closes itself. CircleDialog instead restores its parameters from the saved instance
        // state.
        if (builder == null) {
            dismissAllowingStateLoss(); // recreated without its builder: nothing to show
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (builder != null) {
            dialog.setContentView(builder.build(this, getActivity()));
            dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        // Only a clear background and the width are set here, so the window stays at its default
        // position. CircleDialog positions it by the gravity given through configDialog.
        if (window != null && builder != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (getResources().getDisplayMetrics().widthPixels * builder.width);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class Builder {
        private FragmentActivity activity;
        private String title;
        private String text;
        private Object items;
        private AdapterView.OnItemClickListener itemsListener;
        private boolean itemsManualClose;
        private String negative;
        private View.OnClickListener negativeListener;
        private String positive;
        private View.OnClickListener positiveListener;
        private OnInputClickListener inputListener;
        private String inputHint;
        private int inputHeight;
        private int inputCounter;
        private int inputCounterColor = Color.GRAY;
        private float width = 0.9f;
        private float maxHeight;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private final DialogParams dialogParams = new DialogParams();
        private final TitleParams titleParams = new TitleParams();
        private final TextParams textParams = new TextParams();
        private final ItemsParams itemsParams = new ItemsParams();
        private final InputParams inputParams = new InputParams();
        private final ButtonParams positiveParams = new ButtonParams();
        private final ButtonParams negativeParams = new ButtonParams();

        public Builder() {
        }

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setText(String text) { this.text = text; return this; }

        public Builder setItems(Object items, AdapterView.OnItemClickListener listener) {
            this.items = items;
            this.itemsListener = listener;
            return this;
        }

        public Builder setItemsManualClose(boolean manualClose) { itemsManualClose = manualClose; return this; }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            positive = text;
            inputListener = listener;
            return this;
        }

        public Builder setInputHint(String hint) { inputHint = hint; return this; }

        public Builder setInputHeight(int height) { inputHeight = height; return this; }

        public Builder setInputCounter(int maxLength) { inputCounter = maxLength; return this; }

        public Builder setInputCounterColor(int color) { inputCounterColor = color; return this; }

        public Builder setWidth(float fraction) { width = fraction; return this; }

        public Builder setMaxHeight(float fraction) { maxHeight = fraction; return this; }

        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder setCanceledOnTouchOutside(boolean cancel) { canceledOnTouchOutside = cancel; return this; }

        public Builder configDialog(ConfigDialog config) { config.onConfig(dialogParams); return this; }

        public Builder configTitle(ConfigTitle config) { config.onConfig(titleParams); return this; }

        public Builder configText(ConfigText config) { config.onConfig(textParams); return this; }

        public Builder configItems(ConfigItems config) { config.onConfig(itemsParams); return this; }

        public Builder configInput(ConfigInput config) { config.onConfig(inputParams); return this; }

        public Builder configPositive(ConfigButton config) { config.onConfig(positiveParams); return this; }

        public Builder configNegative(ConfigButton config) { config.onConfig(negativeParams); return this; }

        public DialogFragment show() {
            return show(activity.getSupportFragmentManager());
        }

        public DialogFragment show(FragmentManager manager) {
            CircleDialog dialog = new CircleDialog();
            dialog.builder = this;
            dialog.setCancelable(cancelable);
            dialog.show(manager, "circleDialog");
            return dialog;
        }

        private View build(final CircleDialog fragment, Context context) {
            float dp = context.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * dp);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // This draws a plain rectangle in the background colour, whereas CircleDialog draws
            // the dialog with rounded corners.
            root.setBackgroundColor(dialogParams.backgroundColor);
            if (title != null) {
                TextView view = new TextView(context);
                view.setText(title);
                // The title's size, bold face and black colour are fixed here. In CircleDialog,
                // configTitle can change the title's size and colour.
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                view.setTypeface(Typeface.DEFAULT_BOLD);
                view.setTextColor(Color.BLACK);
                view.setGravity(Gravity.CENTER);
                view.setPadding(pad, pad, pad, pad / 2);
                view.setMinimumHeight(titleParams.height);
                root.addView(view);
            }
            if (text != null) {
                TextView view = new TextView(context);
                view.setText(text);
                // The colour is fixed to dark grey and only the padding comes from textParams. In
                // CircleDialog, configText also sets the text colour.
                view.setTextColor(Color.DKGRAY);
                view.setGravity(Gravity.CENTER);
                int[] p = textParams.padding;
                if (p != null && p.length == 4) view.setPadding(p[0], p[1], p[2], p[3]);
                else view.setPadding(pad, pad / 2, pad, pad);
                root.addView(view);
            }
            if (items != null) {
                final ListView list = new ListView(context);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, itemTexts()));
                list.setSelector(pressable(itemsParams.backgroundColorPress, Color.TRANSPARENT));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (itemsListener != null) itemsListener.onItemClick(parent, view, position, id);
                        if (!itemsManualClose) fragment.dismissAllowingStateLoss();
                    }
                });
                int height = itemTexts().size() * (int) (48 * dp);
                if (maxHeight > 0) {
                    height = Math.min(height, (int) (context.getResources().getDisplayMetrics().heightPixels * maxHeight));
                }
                root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            final EditText input = inputListener == null ? null : new EditText(context);
            if (input != null) {
                input.setHint(inputHint);
                input.setInputType(inputParams.inputType);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        inputHeight > 0 ? inputHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(pad, 0, pad, 0);
                root.addView(input, lp);
                if (inputCounter > 0) {
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputCounter)});
                    final TextView counter = new TextView(context);
                    counter.setTextColor(inputCounterColor);
                    counter.setGravity(Gravity.END);
                    counter.setPadding(pad, 0, pad, 0);
                    counter.setText(String.valueOf(inputCounter));
                    input.addTextChangedListener(new TextWatcher() {
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                        public void onTextChanged(CharSequence s, int start, int before, int count) { }

                        public void afterTextChanged(Editable s) {
                            counter.setText(String.valueOf(inputCounter - s.length()));
                        }
                    });
                    root.addView(counter);
                }
            }
            LinearLayout buttons = new LinearLayout(context);
            if (negative != null) {
                buttons.addView(button(context, negative, negativeParams, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) negativeListener.onClick(v);
                        fragment.dismissAllowingStateLoss();
                    }
                }), new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
            }
            if (positive != null) {
                buttons.addView(button(context, positive, positiveParams, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (inputListener != null) inputListener.onClick(input.getText().toString(), v);
                        else if (positiveListener != null) positiveListener.onClick(v);
                        fragment.dismissAllowingStateLoss();
                    }
                }), new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
            }
            if (buttons.getChildCount() > 0) root.addView(buttons);
            return root;
        }

        private List<String> itemTexts() {
            Collection<?> source = items instanceof Object[] ? Arrays.asList((Object[]) items)
                    : items instanceof Collection ? (Collection<?>) items : Arrays.asList(items);
            List<String> texts = new ArrayList<>();
            for (Object item : source) texts.add(String.valueOf(item));
            return texts;
        }

        private TextView button(Context context, String label, ButtonParams params, View.OnClickListener listener) {
            TextView view = new TextView(context);
            view.setText(label);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(params.textColor);
            if (params.textSize > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.textSize);
            view.setBackground(pressable(params.backgroundColorPress, dialogParams.backgroundColor));
            view.setOnClickListener(listener);
            return view;
        }

        private static StateListDrawable pressable(int pressed, int normal) {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
            drawable.addState(new int[0], new ColorDrawable(normal));
            return drawable;
        }
    }
}
