package app.sticker.view;

import android.os.Build;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.m.a.c_2;
import b.m.a.h_2;
import b.m.a.n;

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
                if (Build.VERSION.SDK_INT < 19) {
                    viewGroup.requestLayout();
                }
            }
        };
    }

    public void removeStickerFragment(c_2 supportFragmentActivity, ViewGroup viewGroup) {
        if (supportFragmentActivity != null && viewGroup != null) {
            h_2 supportFragmentManager = supportFragmentActivity.p();
            this.stickerFragment = (StickerFragment) supportFragmentManager.a("myStickerFragmentTag");
            StickerFragment stickerFragment = this.stickerFragment;
            if (stickerFragment != null) {
                n transaction = supportFragmentManager.a();
                transaction.c(this.stickerFragment);
                transaction.b();
            }
        }
    }

    public boolean closeStickerFragment() {
        Fragment fragment = this.stickerFragment;
        if (fragment == null || !fragment.h0()) {
            return false;
        }
        this.stickerFragment.releaseResources();
        return true;
    }
}
