/*
 * Builds and shows a popup of text choices: the Builder collects items, a listener and a screen
 * point, and create makes one white-on-dark label per item in a horizontal row, shows the popup
 * with its bottom centre at that point and returns it. A tap on a label dismisses the popup and
 * then calls onItemClick, and every dismissal calls the listener's dismiss.
 */
package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small row of choices shown over a pressed view (e.g. Copy, Delete), centred on a point of
 * the screen.
 */
public class FunctionTipView {

    public interface OnItemClickListener {
        /**
         * position is the item's index in the order addItem was called; text is its label.
         */
        void onItemClick(String text, int position);

        void dismiss();
    }

    public static class Builder {
        private final Context context;
        private final ViewGroup parent;
        private final int x;
        private final int y;
        /**
         * Shown left to right in the order added; duplicates are kept and each is shown.
         */
        private final List<FunctionTipItem> items = new ArrayList<>();
        /**
         * Optional; each callback checks for null, so a popup without a listener still shows and
         * closes.
         */
        private OnItemClickListener listener;

        public Builder(Context context, ViewGroup parent, int x, int y) {
            this.context = context;
            this.parent = parent;
            this.x = x;
            this.y = y;
        }

        public Builder addItem(FunctionTipItem item) {
            items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Shows the choices; a choice or a tap outside closes them.
         */
        public PopupWindow create() {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setBackgroundColor(Color.parseColor("#333333"));
            final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            for (int i = 0; i < items.size(); i++) {
                // Copied into finals so each click handler keeps its own index and label; the loop
                // variable i cannot be captured.
                final int position = i;
                final String text = items.get(i).getText();
                TextView item = new TextView(context);
                item.setText(text);
                item.setTextColor(Color.WHITE);
                item.setPadding(30, 20, 30, 20);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing here also runs the dismiss listener set below, so a choice
                        // triggers both callbacks.
                        popup.dismiss();
                        if (listener != null) {
                            listener.onItemClick(text, position);
                        }
                    }
                });
                layout.addView(item);
            }
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listener != null) {
                        listener.dismiss();
                    }
                }
            });
            // Measured before showing so its size is known for placement; UNSPECIFIED lets it take
            // its natural width and height.
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Puts the popup's bottom centre at (x, y): a 200 by 60 popup with x 500 and y 800 is
            // placed at (400, 740).
            popup.showAtLocation(parent, Gravity.NO_GRAVITY, x - layout.getMeasuredWidth() / 2, y - layout.getMeasuredHeight());
            return popup;
        }
    }
}
