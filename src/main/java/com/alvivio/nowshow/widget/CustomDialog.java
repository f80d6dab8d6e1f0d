/*
 * Dialog with its own layout of title, message, custom content and button panels, sized to the
 * full window width and to the height of its content. The constructor hides the message and
 * content panels, and setMessage reveals the message. Each button setter reveals its button and
 * wires a click handler that calls the caller's listener and then dismisses. Buttons must be set
 * before show, which hides the whole button panel when neither button was set.
 */
package com.alvivio.nowshow.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alvivio.nowshow.R;

public class CustomDialog extends Dialog {

    private Context mContext;
    private View mDialogView;

    private View mTitleView;
    private View mMessageView;
    private View mContentView;
    private View mButtonView;
    private Button mButtonYes;
    private Button mButtonNo;

    /**
     * Dismiss-on-click switches, all true by default; the positive and negative handlers read them
     * at click time.
     */
    private boolean mIsClickPositiveButtonDismiss = true;
    private boolean mIsClickNegativeButtonDismiss = true;
    private boolean mIsClickNeutralButtonDismiss = true;

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        // Views are looked up after setContentView, because findViewById finds nothing before a
        // layout is set.
        mDialogView = findViewById(R.id.custom_dialog);
        mContext = context;

        //设置显示属性
        Window win = getWindow();
        WindowManager.LayoutParams p = win.getAttributes();
        // Setting the window attributes here stretches the dialog across the screen width while
        // its height follows its content.
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(p);


        mTitleView = mDialogView.findViewById(R.id.topPanel);
        mMessageView = mDialogView.findViewById(R.id.contentPanel);
        mButtonView = mDialogView.findViewById(R.id.buttonPanel);
        mContentView = mDialogView.findViewById(R.id.customPanel);


        // The title panel stays visible, while the message and custom panels start hidden until
        // content is supplied.
        mMessageView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
    }


    @Override
    public void setTitle(CharSequence title) {
        // Writes to the layout's own title TextView instead of the default window title, which
        // FEATURE_NO_TITLE removed.
        TextView textView = (TextView) mTitleView.findViewById(R.id.title);
        textView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        TextView textView = (TextView) mTitleView.findViewById(R.id.title);
        textView.setText(titleId);
    }

    public void setMessage(CharSequence content) {
        mMessageView.setVisibility(View.VISIBLE);
        TextView textView = (TextView) mMessageView.findViewById(R.id.content);
        textView.setText(content);
    }

    public void setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
        mButtonYes = (Button) mButtonView.findViewById(R.id.button_positive);
        mButtonYes.setVisibility(View.VISIBLE);
        mButtonYes.setText(text);
        // The listener receives this dialog and BUTTON_POSITIVE, so one shared DialogInterface
        // listener can tell the buttons apart. With a null listener, the click only dismisses when
        // the switch allows it.
        mButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                if (mIsClickPositiveButtonDismiss) {
                    dismiss();
                }
            }
        });
    }

    public void setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
        mButtonNo = (Button) mButtonView.findViewById(R.id.button_negative);
        mButtonNo.setVisibility(View.VISIBLE);
        mButtonNo.setText(text);
        mButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                if (mIsClickNegativeButtonDismiss) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        // This check runs only at show time, so a button set afterwards stays inside a hidden
        // panel.
        if (mButtonYes == null && mButtonNo == null) {
            mButtonView.setVisibility(View.GONE);
        }
        super.show();
    }


}
