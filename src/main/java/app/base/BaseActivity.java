/*
 * Gives each screen one startup order: onCreate registers a connectivity-change receiver, lets the
 * subclass run initContent, inflates one of three base layouts chosen by getNavType, wires the
 * toolbar when that layout has one, and then finds the content frame. The order matters because
 * views exist only after setContentView, so initContent cannot reach them, and findViews must
 * follow setupLayout. The receiver registered in onCreate is unregistered in onDestroy.
 */
package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.widgets.textview.TextViewMainFont;

import app.imageutil.NetworkUtils;

public abstract class BaseActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public FrameLayout contentFrame;
    public Context hostContext;
    public TextViewMainFont titleView;

    /**
     * On each connectivity broadcast it asks NetworkUtils whether the device is connected and
     * passes the matching string resource id to showNetworkMessage.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNetworkMessage(NetworkUtils.isConnected()
                    ? R.string.msg_network_connected
                    : R.string.msg_network_notify);
        }
    };

    /**
     * Read by setupLayout; NONE is the only mode that gets a layout but no toolbar.
     */
    public enum NavigationMode {
        NAVI, NORMAL, MENU_LEFT, NONE
    }

    /**
     * Must run after setContentView, or contentFrame stays null; BaseLayoutActivity later inflates
     * its screen layout into this frame.
     */
    public final void findViews() {
        contentFrame = findViewById(R.id.content_main);
        ProgressBar progressBar = findViewById(R.id.progress);
    }

    /**
     * MENU_LEFT uses the drawer layout and NORMAL the nav layout, and both fall through to
     * setupToolbar. NAVI also adds the back arrow through setupNavigation. NONE skips the toolbar,
     * and a null mode matches no branch, so no layout is set.
     */
    public final void setupLayout() {
        if (getNavType() == NavigationMode.MENU_LEFT) {
            setContentView(R.layout._base_drawer);
        } else if (getNavType() == NavigationMode.NAVI) {
            setContentView(R.layout._base_nav);
            setupToolbar();
            setupNavigation();
            return;
        } else if (getNavType() == NavigationMode.NORMAL) {
            setContentView(R.layout._base_nav);
        } else if (getNavType() == NavigationMode.NONE) {
            setContentView(R.layout._base_content);
            return;
        } else {
            return;
        }
        setupToolbar();
    }

    /**
     * titleView is assigned only in setupToolbar, so this needs a layout with a toolbar; in NONE
     * mode it is null.
     */
    public void setToolbarTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Hook called by networkReceiver with a string resource id; subclasses can override it to show
     * the message.
     */
    public void showNetworkMessage(int messageId) {
        // No-op implementation
    }

    public void registerNetworkReceiver() {
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public abstract NavigationMode getNavType();

    public abstract void initContent();

    /**
     * hostContext is set before initContent so the subclass can use it; the layout is inflated
     * afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;
        registerNetworkReceiver();
        initContent();
        setupLayout();
        findViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        unregisterReceiver(networkReceiver);
    }

    /**
     * Needs setupToolbar to have run first, because it uses the support action bar and the toolbar
     * field. The back arrow finishes the screen with RESULT_CANCELED and an empty intent.
     */
    public void setupNavigation() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.tb_tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.color_text_toolbar));
        setSupportActionBar(toolbar);
        // The empty action bar title leaves the custom titleView as the only visible title.
        getSupportActionBar().setTitle("");
    }
}
