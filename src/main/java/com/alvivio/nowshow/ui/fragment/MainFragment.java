/*
 * Runs the screen where the user edits the text to display and picks a display type, a text style,
 * text and background colors and a font. Every change is saved to PreferenceManager as it happens,
 * and the saved values are read back when the view is created. onCreateView inflates the layout,
 * initView wires up the views and listeners, and initData then fills the editor from preferences.
 * A type choice goes through updateTypeView, which shows or hides the styling controls and, when
 * it shows them, calls updateTextView to reapply the saved style and colors. Fonts above index 4
 * must first be unlocked by spending one point in showDialog.
 */
package com.alvivio.nowshow.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvivio.nowshow.R;
import com.alvivio.nowshow.base.BaseFragment;
import com.alvivio.nowshow.common.CommonConstant;
import com.alvivio.nowshow.common.CommonManager;
import com.alvivio.nowshow.common.PreferenceManager;
import com.alvivio.nowshow.utils.DialogUtil;
import com.alvivio.nowshow.utils.LocalBroadcasts;
import com.alvivio.nowshow.widget.ColorSeekBar;
import com.alvivio.nowshow.widget.CustomDialog;
import com.alvivio.nowshow.widget.font.FontSource;

public class MainFragment extends BaseFragment implements View.OnClickListener{

    private EditText mEditText;
    private RadioGroup textTypeGroup;
    private RadioButton textDefaultBtn,textBoldBtn;
    private TextView textTypeText,bgColorText,textColorText,selectTypeText,fontTypeText,selectFontText;
    private ColorSeekBar textColorSeekBar,bgColorSeekBar;

    /**
     * Labels for the display types, indexed by the saved "key_type_default" value, which initData
     * and the type dialog use directly as an array index.
     */
    private String[] typeArray;
    /**
     * Index 0 is the default font; any index n above 0 maps to CommonConstant.fontList[n - 1], so
     * this array holds one more entry than the fonts it names.
     */
    private String[] fontArray;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.content_main, null);
        // initView must run first because initData reads typeArray, fontArray and the views that
        // initView assigns.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view){
        typeArray = getResources().getStringArray(R.array.type_array);
        fontArray = getResources().getStringArray(R.array.font_array);
        textTypeText = (TextView)view.findViewById(R.id.text_type_text);
        selectTypeText = (TextView)view.findViewById(R.id.select_type_text);
        textColorText = (TextView)view.findViewById(R.id.text_color_text);
        bgColorText = (TextView)view.findViewById(R.id.bg_color_text);
        textTypeGroup = (RadioGroup)view.findViewById(R.id.group_text_type);
        textBoldBtn = (RadioButton)view.findViewById(R.id.click_bold_type);
        textDefaultBtn = (RadioButton)view.findViewById(R.id.click_default_type);
        mEditText = (EditText)view.findViewById(R.id.edit_text);
        textColorSeekBar = (ColorSeekBar)view.findViewById(R.id.text_color_slider);
        bgColorSeekBar = (ColorSeekBar)view.findViewById(R.id.bg_color_slider);
        fontTypeText = (TextView)view.findViewById(R.id.font_text);
        selectFontText = (TextView)view.findViewById(R.id.select_font_text);

        selectTypeText.setOnClickListener(this);
        selectFontText.setOnClickListener(this);

        //设置滑动条监听
        textColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarValue, int alphaValue, int color) {

                // A color of -1 is ignored. Otherwise both the slider position and the resulting
                // color are stored, so updateTextView can restore the slider and the color
                // together.
                if (color != -1){
                    mEditText.setTextColor(color);
                    PreferenceManager.getInstance().putInt("key_text_seek_bar",colorBarValue);
                    PreferenceManager.getInstance().putInt("key_text_seek_color", color);
                }
            }
        });

        bgColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarValue, int alphaValue, int color) {

                if (color != -1) {
                    mEditText.setBackgroundColor(color);
                    PreferenceManager.getInstance().putInt("key_background_seek_bar",colorBarValue);
                    PreferenceManager.getInstance().putInt("key_background_seek_color", color);
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Empty text is never saved, so clearing the field keeps the last non-empty text
                // in preferences, and initData brings that text back next time.
                if (!TextUtils.isEmpty(text))
                PreferenceManager.getInstance().putString("key_edit_text", text);
            }
        });

        textTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The stored "key_text_type" is the Typeface style constant itself, which
                // updateTextView switches on when it restores the style.
                switch (checkedId){
                    case R.id.click_default_type:
                        mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        PreferenceManager.getInstance().putInt("key_text_type", Typeface.NORMAL);
                        break;
                    case R.id.click_bold_type:
                        mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        PreferenceManager.getInstance().putInt("key_text_type", Typeface.BOLD);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void initData(){

        // Falls back to the show_text string when nothing is saved. The text watcher is already
        // attached, so this setText also fires afterTextChanged and writes the same value back.
        String editText = PreferenceManager.getInstance().getString("key_edit_text",getString(R.string.show_text));
        mEditText.setText(editText);
        // Moves the cursor to the end of the restored text instead of leaving it at the start.
        mEditText.setSelection(editText.length());//光标位置改变

        int typeDefault = PreferenceManager.getInstance().getInt("key_type_default", 0);
        // Applies the saved type's visibility rules, and possibly the saved style and colors,
        // before the label is set.
        updateTypeView(typeDefault);
        selectTypeText.setText(typeArray[typeDefault]);

        int fontDefault = PreferenceManager.getInstance().getInt("key_font_default", 0);
        selectFontText.setText(fontArray[fontDefault]);
        // Converts the saved index to a fontList position; for example, a saved 3 loads
        // fontList[2]. Index 0 uses the plain default typeface.
        if (fontDefault > 0){
            selectFontText.setTypeface(FontSource.process(CommonConstant.fontList[fontDefault - 1], getActivity()));
        }else
            selectFontText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }

    private void updateTextView(){

        int textType = PreferenceManager.getInstance().getInt("key_text_type", Typeface.NORMAL);

        // A stored value other than NORMAL or BOLD leaves both the radio buttons and the typeface
        // unchanged.
        switch (textType){
            case Typeface.NORMAL:
                textDefaultBtn.setChecked(true);
                mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case Typeface.BOLD:
                textBoldBtn.setChecked(true);
                mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            default:
                break;
        }

        int setBgColor = PreferenceManager.getInstance().getInt("key_background_seek_color", 0);
        int setBgBar = PreferenceManager.getInstance().getInt("key_background_seek_bar", 0);

        // A stored color of 0 is the getInt default and is treated as unset, so the background
        // falls back to black and the slider position is not restored.
        if (setBgColor == 0){
            mEditText.setBackgroundColor(getResources().getColor(R.color.black));
        }else{
            bgColorSeekBar.setColorBarValue(setBgBar);
            mEditText.setBackgroundColor(setBgColor);
        }

        int setTextColor = PreferenceManager.getInstance().getInt("key_text_seek_color", 0);
        int setTextBar = PreferenceManager.getInstance().getInt("key_text_seek_bar", 0);
        // Same rule as the background: 0 means unset, so the text falls back to white.
        if (setTextColor == 0){
            mEditText.setTextColor(getResources().getColor(R.color.white));
        }else{
            textColorSeekBar.setColorBarValue(setTextBar);
            mEditText.setTextColor(setTextColor);
        }

    }

    private void updateTypeView(int checkId){

        // Types 0, 4, 5 and 6 show the styling controls, and type 5 hides only the font controls.
        // Every other type hides all of them and forces normal white-on-black text without
        // touching the saved preferences, so switching back to a styled type restores them through
        // updateTextView.
        if (checkId == 0 || checkId == 4 || checkId == 5 || checkId == 6){
            textTypeText.setVisibility(View.VISIBLE);
            bgColorText.setVisibility(View.VISIBLE);
            textColorText.setVisibility(View.VISIBLE);
            textTypeGroup.setVisibility(View.VISIBLE);
            textColorSeekBar.setVisibility(View.VISIBLE);
            bgColorSeekBar.setVisibility(View.VISIBLE);
            if (checkId == 5)
            {
                fontTypeText.setVisibility(View.GONE);
                selectFontText.setVisibility(View.GONE);
            }else {
                fontTypeText.setVisibility(View.VISIBLE);
                selectFontText.setVisibility(View.VISIBLE);
            }
            updateTextView();
        }else {
            textTypeText.setVisibility(View.GONE);
            bgColorText.setVisibility(View.GONE);
            textColorText.setVisibility(View.GONE);
            textTypeGroup.setVisibility(View.GONE);
            textColorSeekBar.setVisibility(View.GONE);
            bgColorSeekBar.setVisibility(View.GONE);
            fontTypeText.setVisibility(View.GONE);
            selectFontText.setVisibility(View.GONE);
            mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mEditText.setBackgroundColor(getResources().getColor(R.color.black));
            mEditText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View view) {

        // Only the two selector labels register this listener, so the click is dispatched by
        // comparing the view against each of them.
        if (view.equals(selectTypeText)){

            int typeDefault = PreferenceManager.getInstance().getInt("key_type_default", 0);

            // The dialog preselects the saved type. The chosen index then updates the visibility,
            // the label and the saved value.
            DialogUtil.showSingleDialog(getActivity(), typeDefault, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    updateTypeView(i);
                    selectTypeText.setText(typeArray[i]);
                    PreferenceManager.getInstance().putInt("key_type_default", i);

                }
            });
        }else if (view.equals(selectFontText)){

            final int fontIndex = PreferenceManager.getInstance().getInt("key_font_default", 0);
            DialogUtil.showFontDialog(getActivity(), fontIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, final int which) {

                    // Index 0 is handled first because it has no fontList entry; looking one up
                    // would read fontList[-1].
                    if (which == 0){
                        selectFontText.setText(fontArray[which]);
                        selectFontText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        PreferenceManager.getInstance().putInt("key_font_default", which);
                        return;
                    }

                    // Fonts above index 4 are gated by a per-index unlock flag whose key is the
                    // base key plus the index; for example, index 6 checks "key_font_default6".
                    if (which > 4){

                        boolean isFont = PreferenceManager.getInstance().getBoolean("key_font_default" + which, false);
                        if (isFont){
                            PreferenceManager.getInstance().putBoolean("key_font_default" + which, true);
                            selectFontText.setText(fontArray[which]);
                            selectFontText.setTypeface(FontSource.process(CommonConstant.fontList[which - 1], getActivity()));
                            PreferenceManager.getInstance().putInt("key_font_default", which);
                        }else {
                            // The font list dialog is passed along so the confirmation dialog can
                            // dismiss it.
                            showDialog(which,dialogInterface);
                        }
                    }else {

                        // Indices 1 to 4 are applied without any unlock check.
                        selectFontText.setText(fontArray[which]);
                        selectFontText.setTypeface(FontSource.process(CommonConstant.fontList[which - 1], getActivity()));
                        PreferenceManager.getInstance().putInt("key_font_default", which);
                    }
                }
            });

        }

    }

    /**
     * Asks the user to confirm spending one point to unlock the font at index which. With at least
     * one point, confirming spends the point, applies and saves the font and stores its unlock
     * flag, so later picks skip this dialog. With no points, confirming broadcasts
     * "key_goto_lucky_action". Cancel changes nothing.
     */
    private void showDialog(final int which,final DialogInterface dialogInterface){
        int points = CommonManager.getPoints();
        String titleStr = getString(R.string.go);
        // The "1" here is the cost shown to the user, and it matches the spendPoints(1) call
        // below.
        String messageStr = getString(R.string.app_activity_less_point, "1");
        // The point check is made once, when the dialog is built, and is not repeated when the
        // user confirms.
        final boolean type = points >= 1;//判断是否有积分

        if (type){
            titleStr = getString(R.string.ok);
            messageStr = getString(R.string.app_activity_more_point, points + "", "1");
        }
        CustomDialog builder = new CustomDialog(getActivity());
        builder.setTitle(R.string.tip);
        builder.setMessage(messageStr);
        builder.setPositiveButton(titleStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {

                // Closes the font list dialog on both the spend path and the broadcast path.
                dialogInterface.dismiss();
                if (type){
                    CommonManager.spendPoints(1);
                    selectFontText.setText(fontArray[which]);
                    selectFontText.setTypeface(FontSource.process(CommonConstant.fontList[which - 1], getActivity()));
                    PreferenceManager.getInstance().putInt("key_font_default", which);
                    PreferenceManager.getInstance().putBoolean("key_font_default" + which, true);

                }else {
                    LocalBroadcasts.sendLocalBroadcast("key_goto_lucky_action");
                }

            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }
}
