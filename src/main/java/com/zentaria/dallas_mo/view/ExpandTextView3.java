/*
 * A TextView that folds its text to at most three lines ending in "..." unless expanded, can
 * colour every occurrence of a key string, and paints each line itself with justification. Callers
 * call showKeyText first, then setText(String, boolean, Callback). onMeasure then lays out the
 * full text at the content width, chooses the folded or full text, tells the Callback which case
 * applied, and sets a height from the lines it kept. setChanged flips the expanded flag and
 * requests a new layout so that choice is made again. onDraw paints the lines of whatever text
 * onMeasure last set, stretching every full line to the view width.
 */
package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandTextView3 extends TextView {
    /**
     * Baseline y of the line being painted; reset and advanced only in onDraw and read by
     * drawScaledText.
     */
    private int mLineY;
    /**
     * Width the justified lines are stretched to: the full measured width including padding,
     * refreshed at the start of each onDraw.
     */
    private int mViewWidth;
    /**
     * Full unfolded text. onMeasure always lays out this string rather than the folded text on
     * screen, so expanding can bring back the whole text.
     */
    String mText;
    boolean mExpanded;
    /**
     * Set only by showKeyText; its resources supply the theme colour whenever isShowKey is false.
     */
    Context context;
    String keyText;

    final int maxLineCount = 3;
    final String ellipsizeText = "...";
    /**
     * When true the text is set as is; when false every occurrence of keyText is coloured through
     * setSpecifiedTextsColor.
     */
    boolean isShowKey = false;
    /**
     * onMeasure calls one of its methods on every pass, so it has to be set through
     * setText(String, boolean, Callback) before the first measure.
     */
    Callback mCallback;

    public ExpandTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Content width between the paddings, so the StaticLayout wraps lines the way they will
        // fit on screen.
        int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Built from mText each pass, so the line count reflects the whole text and not the folded
        // text currently shown.
        StaticLayout mStaticLayout = new StaticLayout(mText, getPaint(), viewWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        int lineCount = mStaticLayout.getLineCount();

        // Only text longer than three lines is folded or reported as expanded; shorter text is
        // shown whole and reported through onLoss.
        if (lineCount > maxLineCount) {
            if (!mExpanded) { //收缩状态
                // Caps the count so the height loop below sums only the three kept lines.
                lineCount = maxLineCount;
                float ell = getPaint().measureText(ellipsizeText);

                // Character range in mText of the third line, the one that gets the ellipsis.
                int mLineStartPos = mStaticLayout.getLineStart(maxLineCount - 1);
                int mLineEndPos = mStaticLayout.getLineEnd(maxLineCount - 1);
                String targetLine = mText.substring(mLineStartPos, mLineEndPos);
                // 从行尾向前找到能容纳省略号的位置
                int foldIndex = 0;
                // Grows a suffix backwards from the line end until it is at least as wide as
                // "..."; that suffix is dropped. Example: "..." is 18 px and the last characters
                // are 8 px each, so the suffixes measure 8, 16, then 24 px, the loop stops at the
                // third, and foldIndex = length - 3. If no suffix is wide enough, foldIndex stays
                // 0 and the whole third line becomes "...".
                for (int i = targetLine.length() -1; i >= 0;i--){
                    String tar = targetLine.substring(i, targetLine.length());
                    float targetWidth = getPaint().measureText(tar);
                    if (targetWidth >= ell){
                        foldIndex = i;
                        break;
                    }
                }

                // Lines one and two are kept unchanged from mText, followed by the trimmed third
                // line and the ellipsis.
                String finalStr = targetLine.substring(0, foldIndex) + ellipsizeText;
                if (isShowKey){
                    setText(mText.substring(0, mLineStartPos) + finalStr);
                }else {
                    setSpecifiedTextsColor((mText.substring(0, mLineStartPos) + finalStr), keyText, context.getResources().getColor(R.color.theme));
                }

                mCallback.onCollapse();
            } else { //展开状态
                if (isShowKey){
                    setText(mText);
                }else{
                    setSpecifiedTextsColor(mText,keyText,context.getResources().getColor(R.color.theme));
                }
                mCallback.onExpand();
            }
        } else {
            if (isShowKey){
                setText(mText);
            }else{
                setSpecifiedTextsColor(mText,keyText,context.getResources().getColor(R.color.theme));
            }
            mCallback.onLoss();
        }

        //实际高度
        int actualHeight = 0;
        // Sums the bounds of the kept lines: three when collapsed, all of them otherwise.
        for (int i = 0; i < lineCount; i++) {
            Rect targetRect = new Rect();
            mStaticLayout.getLineBounds(i, targetRect);
            actualHeight += targetRect.height();
        }

        actualHeight = actualHeight + getPaddingTop() + getPaddingBottom();
        // Keeps the width super.onMeasure chose and replaces only the height.
        setMeasuredDimension(getMeasuredWidth(), actualHeight);
    }

    /**
     * Shows the full text at once; the folding to three lines happens on the next measure pass.
     */
    public void setText(String strText, boolean expanded, Callback cb) {
        mText = strText;
        mExpanded = expanded;
        mCallback = cb;
        if (isShowKey){
            setText(mText);
        }else{
            // Reads context, so showKeyText must have been called before this branch runs.
            setSpecifiedTextsColor(strText,keyText,context.getResources().getColor(R.color.theme));
        }
    }

    public void showKeyText(Context context,boolean isShow,String keyText){
        this.context = context;
        isShowKey = isShow;
        this.keyText = keyText;
    }

    /**
     * requestLayout runs onMeasure again, which picks the folded or full text and calls the
     * matching Callback method.
     */
    public void setChanged(boolean expand) {
        mExpanded = expand;
        requestLayout();
    }

    /**
     * 设置指定位置字符串颜色
     */
    public void setSpecifiedTextsColor(String sourcesText, String partText, final int color) {

        // Absolute start offsets in sourcesText of each match.
        List<Integer> indexs = new ArrayList<>();
        int index = 0;
        int offset = 0;
        String newText = sourcesText;
        // Each pass searches only the text after the previous match, so matches never overlap.
        // Example: "abab" with "ab" finds 0, moves offset to 2, finds 0 in "ab" which becomes 2,
        // moves offset to 4, and the empty remainder ends the loop, giving spans [0,2) and [2,4).
        // An empty partText yields no spans.
        do {
            index = partText.isEmpty() ? -1 : newText.indexOf(partText);
            if (index != -1) {
                // indexOf is relative to the remaining text, so adding offset turns it into a
                // position in sourcesText.
                index += offset;
                indexs.add(index);
                offset = index + partText.length();
                newText = sourcesText.substring(offset);
            }
        } while (index != -1);

        SpannableStringBuilder builder = new SpannableStringBuilder(sourcesText);
        for (Integer integ : indexs) {
            ForegroundColorSpan colorSpan =
                    new ForegroundColorSpan(color);
            // 颜色
            builder.setSpan(colorSpan, integ, integ + partText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }



    //******************适配首行缩进开始********************//


    /**
     * 判断首行是否有缩进标志
     *
     * @param lineStart 当前行的开始位置
     * @return true：有，fale：没有
     */
    private boolean isFirstLineOfParagraph(int lineStart, String line) {
        // True only for a line longer than three characters that starts with two ASCII spaces.
        return line.length() > 3 && line.charAt(0) == ' '
                && line.charAt(1) == ' ';
    }

    /**
     * 两端对齐绘制一行文字
     */
    private void drawScaledText(Canvas canvas, int lineStart, String line,
                                float lineWidth) {
        float x = 0;
        // 将左边的空格去除
        if (isFirstLineOfParagraph(lineStart, line)) {
            // The two leading spaces are drawn as a single space, and the rest of the line is
            // justified after it.
            String blanks = " ";
            canvas.drawText(blanks, x, mLineY, getPaint());
            x += StaticLayout.getDesiredWidth(blanks, getPaint());
            line = line.substring(2);
        }

        // Gaps counted on the possibly trimmed line; each gap gets an equal share of the spare
        // width.
        int gapCount = line.length() - 1;
        int i = 0;
        // 判断本行是否以2两个中文空格起头
        if (line.length() > 2 && line.charAt(0) == 12288
                && line.charAt(1) == 12288) {
            canvas.drawText(line.substring(0, 2), x, mLineY, getPaint());
            x += StaticLayout.getDesiredWidth(line.substring(0, 2), getPaint());

            i += 2;
        }

        // Spare width added after each character. Example: mViewWidth 300, lineWidth 280 and 11
        // characters give 10 gaps, so 2 px goes after each character. lineWidth is the width of
        // the untrimmed line.
        float d = (mViewWidth - lineWidth) / gapCount;
        for (; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, mLineY, getPaint());
            x += cw + d;
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        onPreDraw();

        TextPaint paint = getPaint();
        // super.onDraw is never called, so every text pixel comes from the loop below using this
        // paint, set here to the current colour and state.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        mViewWidth = getMeasuredWidth();
        // This is the text onMeasure last set, which is the folded text with "..." when collapsed.
        String text = getText().toString();
        mLineY = 0;
        mLineY += getTextSize();

        Layout layout = getLayout();
        if (layout == null) {
            return;
        }

        // 获取行间距属性
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line advance from the font metrics, scaled by the layout's spacing multiplier plus its
        // extra spacing. Example: ascent -30 and descent 8 give 38; with multiplier 1.0 and extra
        // 0, each line moves 38 px down.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        textHeight = (int) (textHeight * layout.getSpacingMultiplier()
                + layout.getSpacingAdd());

        // Line breaks come from TextView's own layout of the current text, so the painted lines
        // match the measured ones.
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            // 计算一行的合计宽度
            float lineWidth = StaticLayout.getDesiredWidth(text, lineStart,
                    lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);

            // The last line, and any line ending in a newline, is drawn left-aligned at natural
            // spacing; every other line is justified.
            if (i < layout.getLineCount() - 1) {
                if (needScale(line)) { // 不是当前段的最后一行
                    drawScaledText(canvas, lineStart, line, lineWidth);
                } else { // 当前段的最后一行左对齐就可以了
                    canvas.drawText(line, 0, mLineY, paint);
                }
            } else { // 当前段的最后一行左对齐就可以了
                canvas.drawText(line, 0, mLineY, paint);
            }

            mLineY += textHeight;
        }
    }

    /**
     * 判断是否需要按照“两端对齐”进行伸展.TextView的最后一个<br>
     * 字符是"\n"时不需要伸展
     *
     * @param line 当前行文字
     * @return 是否需要伸展
     */
    private boolean needScale(String line) {
        if (line == null || line.length() == 0) {
            return false;
        } else {
            return line.charAt(line.length() - 1) != '\n';
        }
    }
    //******************适配首行缩进结束********************//

    public interface Callback {
        void onExpand();
        void onCollapse();  //line > 3 and shrink up
        void onLoss();
    }

}
