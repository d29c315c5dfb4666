package com.zentaria.dallas_core.activites;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.web.assit.UploadHandler;
import com.zentaria.movinginspection.utils.SystemBarsUtils;

import java.util.List;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;

/**
 * The one activity of a fragment-driven screen flow: one container holding the root fragment
 * that setRootDelegate() gives, and the fragments started from it.
 */
public abstract class ProxyActivity extends AppCompatActivity implements ISupportActivity {

    private final SupportActivityDelegate DELEGATE = new SupportActivityDelegate(this);

    public abstract DallasFragment setRootDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DELEGATE.onCreate(savedInstanceState);
        SystemBarsUtils.getInstance().init(this);
        final FrameLayout container = new FrameLayout(this);
        container.setId(R.id.delegate_container);
        setContentView(container);
        if (savedInstanceState == null) {
            DELEGATE.loadRootFragment(R.id.delegate_container, setRootDelegate());
        }
    }

    /**
     * Clears the started fragments and puts the given one in place of the root. With none started
     * there is nothing to pop, as when the root asks for this while it is being added.
     */
    protected void replaceRoot(ISupportFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        ISupportFragment root = (ISupportFragment) fm.findFragmentById(R.id.delegate_container);
        root.getSupportDelegate().startWithPop(fragment);
    }

    /**
     * A web page's file chooser is started by the activity (UploadHandler); the shown screen
     * takes its result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UploadHandler.FILE_CHOOSER_REQUEST) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden()) {
                    f.onActivityResult(requestCode, resultCode, data);
                    return;
                }
            }
        }
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return DELEGATE;
    }

    @Override
    public void onBackPressed() {
        DELEGATE.onBackPressed();
    }

    @Override
    public void onBackPressedSupport() {
        DELEGATE.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        DELEGATE.onDestroy();
        super.onDestroy();
    }
}
