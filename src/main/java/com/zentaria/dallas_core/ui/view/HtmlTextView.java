package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shows an HTML message with clickable links; the message's pictures go through
 * its UrlImageGetter, which remembers the last picture address for the caller.
 */
public class HtmlTextView extends AppCompatTextView {

    private UrlImageGetter imageGetter;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param useLocalDrawables not used: pictures are always looked up by address
     */
    public void setHtmlFromString(String html, boolean useLocalDrawables) {
        imageGetter = new UrlImageGetter(getContext(), this);
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public Html.ImageGetter getImageGetter() {
        return imageGetter;
    }
}
