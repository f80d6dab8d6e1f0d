/*
 * Settings screen for a color-gradient effect, with a color slider, six seek bars for two X
 * values, two Y values and two speeds, and a switch that turns the colorful mode on. initView
 * binds the controls and attaches their listeners, then initData restores the saved values, and
 * each later change is written to PreferenceManager at once. The switch depends on an unlock flag:
 * without it, checking the switch opens showDialog, which either spends 5 points to unlock and
 * re-check the switch or sends the "key_goto_lucky_action" local broadcast.
 */
package com.alvivio.nowshow.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvivio.nowshow.R;
import com.alvivio.nowshow.base.BaseFragment;
import com.alvivio.nowshow.common.CommonManager;
import com.alvivio.nowshow.common.PreferenceManager;
import com.alvivio.nowshow.utils.LocalBroadcasts;
import com.alvivio.nowshow.widget.ColorSeekBar;
import com.alvivio.nowshow.widget.CustomDialog;

/**
 * 过渡色
 */
public class ColorFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Colorful-mode switch; its listener keeps "key_colorful_type" in step with its state.
     */
    private SwitchCompat mSwitchCompat;

    /**
     * Slider whose position and resulting color are saved as "key_line_color_bar" and
     * "key_line_color".
     */
    private ColorSeekBar colorSeekBar;
    /**
     * The position bars X1, X2, Y1 and Y2 store progress + 20, while the speed bars XS and YS
     * store progress unchanged.
     */
    private SeekBar seekBarX1;
    private SeekBar seekBarX2;
    private SeekBar seekBarXS;
    private SeekBar seekBarY1;
    private SeekBar seekBarY2;
    private SeekBar seekBarYS;
    /**
     * Labels showing the current value of the matching seek bar.
     */
    private TextView txtX1;
    private TextView txtX2;
    private TextView txtY1;
    private TextView txtY2;
    private TextView txtXS;
    private TextView txtYS;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_color, null);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        colorSeekBar = (ColorSeekBar) view.findViewById(R.id.line_color_slider);

        seekBarX1 = (SeekBar) view.findViewById(R.id.x_1);
        seekBarX2 = (SeekBar) view.findViewById(R.id.x_2);
        seekBarXS = (SeekBar) view.findViewById(R.id.speed_x);
        seekBarY1 = (SeekBar) view.findViewById(R.id.y_1);
        seekBarY2 = (SeekBar) view.findViewById(R.id.y_2);
        seekBarYS = (SeekBar) view.findViewById(R.id.speed_y);
        txtX1 = (TextView) view.findViewById(R.id.txt_x_1);
        txtX2 = (TextView) view.findViewById(R.id.txt_x_2);
        txtY1 = (TextView) view.findViewById(R.id.txt_y_1);
        txtY2 = (TextView) view.findViewById(R.id.txt_y_2);
        txtXS = (TextView) view.findViewById(R.id.txt_s_x);
        txtYS = (TextView) view.findViewById(R.id.txt_s_y);
        mSwitchCompat = (SwitchCompat) view.findViewById(R.id.checkBox_color);
        mSwitchCompat.setOnCheckedChangeListener(mCheckBoxChanged);
        // The listener is attached first, so restoring true here runs mCheckBoxChanged, which
        // checks the unlock flag again and, if it is not set, opens the dialog and unchecks the
        // switch.
        mSwitchCompat.setChecked(PreferenceManager.getInstance().getBoolean("key_colorful_type", false));
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarValue, int alphaValue, int color) {
                // White results are not saved, so the previously stored color and bar position
                // remain.
                if (color != Color.WHITE) {
                    PreferenceManager.getInstance().putInt("key_line_color_bar", colorBarValue);
                    PreferenceManager.getInstance().putInt("key_line_color", color);
                }
            }
        });

        // One listener serves all six bars, and onProgressChanged tells them apart by identity.
        seekBarX1.setOnSeekBarChangeListener(this);
        seekBarX2.setOnSeekBarChangeListener(this);
        seekBarXS.setOnSeekBarChangeListener(this);
        seekBarY1.setOnSeekBarChangeListener(this);
        seekBarY2.setOnSeekBarChangeListener(this);
        seekBarYS.setOnSeekBarChangeListener(this);
    }


    /**
     * Restores saved values with the defaults X top 400, X bottom 20, Y top 20, Y bottom 400, X
     * speed 10, Y speed 0 and color bar 43. The 20 offset is removed before setting progress, so a
     * stored 400 becomes progress 380. The listeners are already attached, so each setProgress
     * that changes a bar also runs onProgressChanged, which writes the same value back. The labels
     * are then set again from the float values, so they read e.g. "400.0".
     */
    private void initData() {
        int colorBar = PreferenceManager.getInstance().getInt("key_line_color_bar", 43);
        float x1 = PreferenceManager.getInstance().getFloat("key_x_t", 400);
        float x2 = PreferenceManager.getInstance().getFloat("key_x_b", 20);
        float y1 = PreferenceManager.getInstance().getFloat("key_y_t", 20);
        float y2 = PreferenceManager.getInstance().getFloat("key_y_b", 400);
        float xs = PreferenceManager.getInstance().getFloat("key_x_speed", 10);
        float ys = PreferenceManager.getInstance().getFloat("key_y_speed", 0);

        colorSeekBar.setColorBarValue(colorBar);
        // The int cast truncates any fractional part of the stored value.
        seekBarX1.setProgress((int) x1 - 20);
        seekBarX2.setProgress((int) x2 - 20);
        seekBarY1.setProgress((int) y1 - 20);
        seekBarY2.setProgress((int) y2 - 20);
        seekBarXS.setProgress((int) xs);
        seekBarYS.setProgress((int) ys);

        txtX1.setText(getString(R.string.color_x_top, "" + x1));
        txtX2.setText(getString(R.string.color_x_bottom, "" + x2));
        txtY1.setText(getString(R.string.color_y_top, "" + y1));
        txtY2.setText(getString(R.string.color_y_bottom, "" + y2));
        txtXS.setText(getString(R.string.color_x_speed, "" + xs));
        txtYS.setText(getString(R.string.color_y_speed, "" + ys));
    }


    private CompoundButton.OnCheckedChangeListener mCheckBoxChanged = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A check only holds when "key_uplock_colorful" is true. Otherwise the dialog is shown
            // and the switch is reset, which calls this listener again with false and stores
            // false.
            if (isChecked) {
                if (PreferenceManager.getInstance().getBoolean("key_uplock_colorful", false)) {
                    PreferenceManager.getInstance().putBoolean("key_colorful_type", true);
                } else {
                    showDialog();
                    mSwitchCompat.setChecked(false);
                }
            } else {
                PreferenceManager.getInstance().putBoolean("key_colorful_type", false);
            }
        }
    };

    /**
     * Runs for user drags and for programmatic setProgress alike, because fromUser is not checked.
     * Example: dragging X1 to progress 180 shows and stores 200 under "key_x_t".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.equals(seekBarX1)) {
            txtX1.setText(getString(R.string.color_x_top, "" + (seekBar.getProgress() + 20)));
            PreferenceManager.getInstance().putFloat("key_x_t", seekBar.getProgress() + 20);
        } else if (seekBar.equals(seekBarX2)) {
            txtX2.setText(getString(R.string.color_x_bottom, "" + (seekBar.getProgress() + 20)));
            PreferenceManager.getInstance().putFloat("key_x_b", seekBar.getProgress() + 20);
        } else if (seekBar.equals(seekBarY1)) {
            txtY1.setText(getString(R.string.color_y_top, "" + (seekBar.getProgress() + 20)));
            PreferenceManager.getInstance().putFloat("key_y_t", seekBar.getProgress() + 20);
        } else if (seekBar.equals(seekBarY2)) {
            txtY2.setText(getString(R.string.color_y_bottom, "" + (seekBar.getProgress() + 20)));
            PreferenceManager.getInstance().putFloat("key_y_b", seekBar.getProgress() + 20);
        } else if (seekBar.equals(seekBarXS)) {
            txtXS.setText(getString(R.string.color_x_speed, "" + seekBar.getProgress()));
            PreferenceManager.getInstance().putFloat("key_x_speed", seekBar.getProgress());
        } else if (seekBar.equals(seekBarYS)) {
            txtYS.setText(getString(R.string.color_y_speed, "" + (seekBar.getProgress())));
            PreferenceManager.getInstance().putFloat("key_y_speed", seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Unlocking costs 5 points. With at least 5 points, the message includes the current balance
     * and the positive button reads ok; with fewer, the button reads go and the message states the
     * 5-point cost.
     */
    private void showDialog() {
        int point = CommonManager.getPoints();
        final boolean showType;
        String leftTxt = getString(R.string.go);
        String msg = getString(R.string.app_activity_less_point, "5");
        if (point >= 5) {
            showType = true;
            leftTxt = getString(R.string.ok);
            msg = getString(R.string.app_activity_more_point, point + "", "5");
        } else {
            showType = false;
        }
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(R.string.tip);
        dialog.setMessage(msg);
        dialog.setPositiveButton(leftTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The unlock flag is set before the switch is re-checked, so mCheckBoxChanged
                // accepts the check and stores "key_colorful_type" as true.
                if (showType) {
                    CommonManager.spendPoints(5);
                    PreferenceManager.getInstance().putBoolean("key_uplock_colorful", true);
                    mSwitchCompat.setChecked(true);
                } else {
                    // With too few points, the "key_goto_lucky_action" local broadcast is sent for
                    // another component to handle.
                    LocalBroadcasts.sendLocalBroadcast("key_goto_lucky_action");
                }
            }
        });
        // Cancel only closes the dialog, and the switch has already been unchecked.
        dialog.setNegativeButton(getString(R.string.cancel), null);
        dialog.show();
    }
}
