/*
 * Manages the sticker picker fragment and builds a selection callback for decorated views.
 * removeStickerFragment looks the fragment up by tag, caches it and hides it. closeStickerFragment
 * then works from that cached reference, so it returns false until a lookup has found the
 * fragment.
 */
package app.sticker.view;

import android.os.Build;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garreza.photo.widgets.textsticker.DecorateView;

import app.calrolia.StickerFragment;
import app.text.DecorateViewManager;
import app.text.style.StyleBase;

public class StickerHelper {
    public StickerFragment stickerFragment;

    public static DecorateViewManager.DecorateViewCallback createViewListener(final ViewGroup viewGroup) {
        return new DecorateViewManager.DecorateViewCallback() {
            @Override // app.text.DecorateViewManager.DecorateViewCallback
            public void onStyleSelected(StyleBase styleBase) {
            }

            @Override // app.text.DecorateViewManager.DecorateViewCallback
            public void onViewSelected(DecorateView decorateView) {
                decorateView.bringToFront();
                // Below API 19, bringToFront alone may not reorder children on screen, so the
                // parent is asked to lay out again.
                if (Build.VERSION.SDK_INT < 19) {
                    viewGroup.requestLayout();
                }
            }
        };
    }

    public void removeStickerFragment(FragmentActivity supportFragmentActivity, ViewGroup viewGroup) {
        if (supportFragmentActivity != null && viewGroup != null) {
            FragmentManager supportFragmentManager = supportFragmentActivity.getSupportFragmentManager();
            // The lookup result is cached even when null, replacing any earlier reference.
            this.stickerFragment = (StickerFragment) supportFragmentManager.findFragmentByTag("myStickerFragmentTag");
            StickerFragment stickerFragment = this.stickerFragment;
            if (stickerFragment != null) {
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // Hiding keeps the fragment attached; commitAllowingStateLoss lets this run after
                // state has been saved without throwing.
                transaction.hide(this.stickerFragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    public boolean closeStickerFragment() {
        Fragment fragment = this.stickerFragment;
        // Adapters are released only if the cached fragment is visible; the return value reports
        // whether that happened.
        if (fragment == null || !fragment.isVisible()) {
            return false;
        }
        this.stickerFragment.releaseAdapters();
        return true;
    }
}
