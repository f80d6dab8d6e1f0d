/*
 * Main screen that swaps fragments in R.id.frame_layout according to which boom-menu sub-button is
 * tapped, updating the toolbar title and the floating button with each switch. The isShowColor
 * flag, set to true only by switchColor, decides whether the floating button opens ColorActivity
 * or ShowActivity. A local broadcast and the showLuck extra, which the second app shortcut sets,
 * both lead to switchLuck. onCreate also installs two dynamic shortcuts on API 25+ and asks for
 * storage and camera permissions with request code 17.
 */
package com.alvivio.nowshow.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.Types.ButtonType;
import com.nightonke.boommenu.Types.OrderType;
import com.nightonke.boommenu.Util;
import com.alvivio.nowshow.R;
import com.alvivio.nowshow.base.BaseActivity;
import com.alvivio.nowshow.common.CommonConstant;
import com.alvivio.nowshow.common.CommonManager;
import com.alvivio.nowshow.permission.AfterPermissionGranted;
import com.alvivio.nowshow.permission.PermissionUtils;
import com.alvivio.nowshow.ui.fragment.AboutFragment;
import com.alvivio.nowshow.ui.fragment.ColorFragment;
import com.alvivio.nowshow.ui.fragment.LuckFragment;
import com.alvivio.nowshow.ui.fragment.MainFragment;
import com.alvivio.nowshow.umeng.StatisticsTool;
import com.alvivio.nowshow.utils.LocalBroadcasts;
import com.alvivio.nowshow.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, BoomMenuButton.AnimatorListener, BoomMenuButton.OnSubButtonClickListener {
    private FloatingActionButton fab;
    private BoomMenuButton boomMenuButtonInActionBar;
    private View mCustomView;
    private TextView mTitleTextView;
    /**
     * True only while ColorFragment is shown; every other switch method and the feedback and share
     * buttons reset it.
     */
    private boolean isShowColor = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
        }

        // Inflated with no parent and then installed as the action bar's custom view; its
        // toolbar's content insets are cleared afterwards so it spans the full width.
        mCustomView = LayoutInflater.from(this).inflate(R.layout.toolbar, null);
        mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
        mTitleTextView.setText(R.string.app_name);
        boomMenuButtonInActionBar = (BoomMenuButton) mCustomView.findViewById(R.id.boom);
        boomMenuButtonInActionBar.setOnSubButtonClickListener(this);
        boomMenuButtonInActionBar.setAnimatorListener(this);
        boomMenuButtonInActionBar.setShowOrderType(OrderType.DEFAULT);
        boomMenuButtonInActionBar.setHideOrderType(OrderType.DEFAULT);
        if (mActionBar != null) {
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);
        }
        ((Toolbar) mCustomView.getParent()).setContentInsetsAbsolute(0, 0);
        // Set by the second dynamic shortcut so the activity opens straight on the luck fragment.
        boolean showLuckPan = getIntent().getBooleanExtra("showLuck", false);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowColor) {
                        startActivity(new Intent(MainActivity.this, ColorActivity.class));
                    } else {
                        // Hides the keyboard, then waits 200 ms before launching ShowActivity so
                        // the keyboard can close first.
                        Utils.hideKeyBoard(MainActivity.this, mTitleTextView, true);
                        mTitleTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(MainActivity.this, ShowActivity.class);
                                startActivity(intent);
                            }
                        }, 200);
                    }
                    // Counts a show event whichever activity is launched.
                    StatisticsTool.onEvent(MainActivity.this, "show_num");
                }
            });
        }

        // The menu is built before the first fragment switch; switchMain and switchLuck use fab
        // and mTitleTextView, which are already assigned at this point.
        initBoom();
        if (showLuckPan) {
            switchLuck();
        } else {
            switchMain();
        }
        // Lets other code send key_goto_lucky_action to jump to the luck fragment.
        LocalBroadcasts.registerLocalReceiver(broadcastReceiver, "key_goto_lucky_action");
        // ShortcutManager exists only from API 25 (N_MR1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            setupShortcuts();
        }

        needTwoPermissions();
    }

    /**
     * Assigned only in setupShortcuts, so it stays null below API 25.
     */
    private ShortcutManager mShortcutManager;

    /**
     * Switches to the luck fragment on key_goto_lucky_action; other actions and empty actions are
     * ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("key_goto_lucky_action")) {
                    switchLuck();
                }
            }
        }
    };

    /**
     * Builds six circle buttons: icon i comes from CommonConstant.drawablesResource, colors[i][1]
     * is a random normal color and colors[i][0] is its pressed shade from the library. The loop
     * bound of 6 must match the length of both constant arrays.
     */
    private void initBoom() {
        Drawable[] drawables = new Drawable[6];
        for (int i = 0; i < 6; i++) {
            drawables[i] = ContextCompat.getDrawable(this, CommonConstant.drawablesResource[i]);
        }
        int[][] colors = new int[6][2];
        for (int i = 0; i < 6; i++) {
            colors[i][1] = Utils.getRandomColor();
            colors[i][0] = Util.getInstance().getPressedColor(colors[i][1]);
        }
        boomMenuButtonInActionBar.init(drawables,
                CommonConstant.STRINGS,
                colors,
                ButtonType.CIRCLE,
                Utils.getBoomType(),
                Utils.getPlaceType(),
                null,
                null,
                null,
                null,
                null,
                null,
                null);
        boomMenuButtonInActionBar.setSubButtonShadowOffset(Util.getInstance().dp2px(2), Util.getInstance().dp2px(2));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu; only when the menu is closed does the activity handle
        // back.
        if (boomMenuButtonInActionBar.isClosed()) {
            super.onBackPressed();
        } else {
            boomMenuButtonInActionBar.dismiss();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Menu animator callback that records a home event and hides the keyboard as the menu starts
     * to show.
     */
    @Override
    public void toShow() {
        StatisticsTool.onEvent(this, "home_num");
        Utils.hideKeyBoard(this, mTitleTextView, true);
    }

    @Override
    public void showing(float v) {

    }

    @Override
    public void showed() {

    }

    @Override
    public void toHide() {

    }

    @Override
    public void hiding(float v) {

    }

    @Override
    public void hided() {

    }

    /**
     * Indexes follow the drawablesResource order. Feedback (2) and share (4) keep the current
     * fragment but hide the floating button and clear isShowColor; unknown indexes fall back to
     * the main fragment.
     */
    @Override
    public void onClick(int buttonIndex) {
        switch (buttonIndex) {
            case 0:
                // 首页
                switchMain();
                StatisticsTool.onEvent(this, "home_num");
                break;
            case 1:
                // 关于
                switchAbout();
                StatisticsTool.onEvent(this, "about_num");
                break;
            case 2:
                //反馈
                isShowColor = false;
                fab.setVisibility(View.GONE);
                CommonManager.gotoFeedBack(this);
                StatisticsTool.onEvent(this, "feedback_num");
                break;
            case 3:
                //游戏
                switchLuck();
                StatisticsTool.onEvent(this, "game_num");
                break;
            case 4:
                //分享
                isShowColor = false;
                fab.setVisibility(View.GONE);
                // Shares the app name and introduction with the default image; if that image could
                // not be written, the empty path makes the share plain text.
                CommonManager.shareMsg(this, getString(R.string.app_name), getString(R.string.about_introduction), CommonManager.getDefaultImgPath(this));
                StatisticsTool.onEvent(this, "share_num");
                break;
            case 5:
                // 广告炫光
                switchColor();
                StatisticsTool.onEvent(this, "ad_num");
                break;
            default:
                switchMain();
                break;
        }
    }

    /**
     * 切换到main
     */
    public void switchMain() {
        // Each switch is skipped while the activity is finishing, and commitAllowingStateLoss lets
        // it run even after state is saved, for example from the broadcast receiver.
        if (!isFinishing()) {
            isShowColor = false;
            fab.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new MainFragment()).commitAllowingStateLoss();
            mTitleTextView.setText(R.string.app_name);
        }
    }

    /**
     * 切换到颜色
     */
    public void switchColor() {
        if (!isFinishing()) {
            isShowColor = true;
            fab.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new ColorFragment()).commitAllowingStateLoss();
            mTitleTextView.setText(R.string.app_name);
        }
    }

    /**
     * 切换到luck
     */
    public void switchLuck() {
        if (!isFinishing()) {
            isShowColor = false;
            fab.setVisibility(View.GONE);
            // The luck and about screens hide the floating button and set their own titles, while
            // the main and color screens show the button and the app name.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new LuckFragment()).commitAllowingStateLoss();
            mTitleTextView.setText(R.string.activity_title);
        }
    }

    /**
     * 切换关于
     */
    public void switchAbout() {
        if (!isFinishing()) {
            isShowColor = false;
            fab.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new AboutFragment()).commitAllowingStateLoss();
            mTitleTextView.setText(R.string.about_title);
        }
    }

    /**
     * Replaces the app's dynamic shortcuts with two: id1 opens ShowActivity, and id2 reopens
     * MainActivity with showLuck set. Both intents get ACTION_VIEW because shortcut intents must
     * carry an action.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private void setupShortcuts() {
        mShortcutManager = getSystemService(ShortcutManager.class);
        List<ShortcutInfo> infos = new ArrayList<>();

        Intent intent = new Intent(this, ShowActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo info = new ShortcutInfo.Builder(this, "id1")
                .setShortLabel(getString(R.string.about_version))
                .setLongLabel(getString(R.string.about_version))
                .setDisabledMessage(getString(R.string.shortcut_tip))
                .setIcon(Icon.createWithResource(this, R.drawable.now_show_show))
                .setIntent(intent)
                .build();
        infos.add(info);

        Intent intent2 = new Intent(this, MainActivity.class);
        intent2.setAction(Intent.ACTION_VIEW);
        intent2.putExtra("showLuck", true);
        ShortcutInfo info2 = new ShortcutInfo.Builder(this, "id2")
                .setShortLabel(getString(R.string.activity_title))
                .setLongLabel(getString(R.string.activity_title))
                .setDisabledMessage(getString(R.string.shortcut_tip))
                .setIcon(Icon.createWithResource(this, R.drawable.now_call_game))
                .setIntent(intent2)
                .build();
        infos.add(info2);
        mShortcutManager.setDynamicShortcuts(infos);
    }

    // 存储+相机权限
    public void needTwoPermissions() {
        // Request code 17 ties this request to the @AfterPermissionGranted(17) method; when both
        // permissions are already held, that method is called directly.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (PermissionUtils.hasPermissions(this, perms)) {
            twoPermissionsGranted();
        } else {
            PermissionUtils.requestPermissions(this, getString(R.string.rationale_white_storage), 17, perms);
        }
    }

    @AfterPermissionGranted(17)
    private void twoPermissionsGranted() {

    }
}
