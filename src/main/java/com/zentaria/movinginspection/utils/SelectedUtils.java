/*
 * Sets a TextView's colour from a status code string, with a three-code mapping and a two-code
 * mapping.
 */
package com.zentaria.movinginspection.utils;

import android.content.Context;
import android.widget.TextView;

import com.zentaria.movinginspection.R;

public class SelectedUtils {
    /**
     * 根据状态设置文字颜色：蓝色、橙色、红色或黑色
     */
    public static void setStateColor(Context context, String content, TextView textView) {
        // When StringUtils.isEmpty reports the content empty, the view keeps its current colour.
        if (!StringUtils.isEmpty(content)) {
            switch (content) {
                // A String switch compares with equals, so values such as " 0" or "00" go to the
                // default colour.
                case "0":
                    textView.setTextColor(context.getResources().getColor(R.color.color3080EF));
                    break;
                case "1":
                    textView.setTextColor(context.getResources().getColor(R.color.colorF16215));
                    break;
                case "2":
                    textView.setTextColor(context.getResources().getColor(R.color.colorFF0000));
                    break;
                default:
                    // Any code other than the listed ones gets color000000.
                    textView.setTextColor(context.getResources().getColor(R.color.color000000));
                    break;
            }

        }
    }
    /**
     * 根据状态设置文字颜色：蓝色、红色或黑色
     */
    public static void setStateColor2(Context context, String content, TextView textView) {
        // Here "1" maps to colorFF0000, the colour that "2" gets in setStateColor, and "2" falls
        // to the default; empty content again leaves the colour as it is.
        if (!StringUtils.isEmpty(content)) {
            switch (content) {
                case "0":
                    textView.setTextColor(context.getResources().getColor(R.color.color3080EF));
                    break;
                case "1":
                    textView.setTextColor(context.getResources().getColor(R.color.colorFF0000));
                    break;
                default:
                    textView.setTextColor(context.getResources().getColor(R.color.color000000));
                    break;
            }

        }
    }
}
