/*
 * Stand-in for the modified copy of ultra-ptr's PtrClassicDefaultHeader that the home page
 * (HomeFragment) was built against: the served ultra-ptr 1.0.11 has no CurrentPercent callback.
 * This class takes the library class's place under the same name; PtrClassicFrameLayout of the
 * served library creates it. It shows the pull state as one line of text and reports how far the
 * header is pulled.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {
    private final TextView mTitleTextView;
    private CurrentPercent mCurrentPercent;

    public PtrClassicDefaultHeader(Context context) {
        this(context, null);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTitleTextView = new TextView(context);
        mTitleTextView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mTitleTextView.setPadding(0, padding, 0, padding);
        addView(mTitleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The served PtrClassicFrameLayout hands the last-update key on; no last-update line is shown. */
    public void setLastUpdateTimeKey(String key) {
    }

    public void setLastUpdateTimeRelateObject(Object object) {
    }

    public void setCurrentPercent(CurrentPercent currentPercent) {
        mCurrentPercent = currentPercent;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mTitleTextView.setText(R.string.cube_ptr_pull_down);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mTitleTextView.setText(R.string.cube_ptr_pull_down_to_refresh);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mTitleTextView.setText(R.string.cube_ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mTitleTextView.setText(R.string.cube_ptr_refresh_complete);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        if (mCurrentPercent != null) {
            mCurrentPercent.getCurrentPercent(indicator.getCurrentPercent());
        }
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            mTitleTextView.setText(indicator.getCurrentPosY() > frame.getOffsetToRefresh()
                    ? R.string.cube_ptr_release_to_refresh : R.string.cube_ptr_pull_down_to_refresh);
        }
    }

    /** Told how far the header is pulled, as a share of its height. */
    public interface CurrentPercent {
        void getCurrentPercent(float percent);
    }
}
