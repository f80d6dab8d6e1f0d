/*
 * Spinning wheel that changes the user's point balance. The first tap on the start button draws a
 * random result into num and starts LuckyPanView spinning toward it. A second tap ends the spin,
 * and 3 seconds later changePoints applies that result through CommonManager and refreshes the
 * shown balance.
 */
package com.alvivio.nowshow.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.nowshow.R;
import com.alvivio.nowshow.base.BaseFragment;
import com.alvivio.nowshow.common.CommonManager;
import com.alvivio.nowshow.widget.LuckyPanView;

import java.util.Random;

/**
 * 幸运转盘
 */
public class LuckFragment extends BaseFragment implements View.OnClickListener {


    private LuckyPanView mLuckyPanView;
    private ImageView mStartBtn;
    private TextView mIntegralView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_luck, null);
        mIntegralView = (TextView) view.findViewById(R.id.integral);
        mLuckyPanView = (LuckyPanView) view.findViewById(R.id.id_luckypan);
        mStartBtn = (ImageView) view.findViewById(R.id.id_start_btn);
        mStartBtn.setOnClickListener(this);
        mIntegralView.setText(CommonManager.getPoints() + "");
        return view;
    }


    private int num = 0;//转盘结果：1扣除1积分，2获得2积分，4获得1积分，5减去2积分，其余不变

    /**
     * nextInt(8) yields 0 to 7, which are folded onto five results: 0 becomes 1, 6 becomes 4 and 7
     * becomes 2. Results 1, 2 and 4 therefore each have a 2 in 8 chance, while 3, which leaves the
     * points unchanged, and 5 each have 1 in 8.
     */
    private void updateText() {
        num = new Random().nextInt(8);
        if (num == 0) {
            num = 1;
        } else if (num == 6) {
            num = 4;
        } else if (num == 7) {
            num = 2;
        }
    }

    private void changePoints() {
        if (num == 2) {
            CommonManager.awardPoints(2);
        } else if (num == 4) {
            CommonManager.awardPoints(1);
        } else if (num == 5) {
            CommonManager.spendPoints(2);
        } else if (num == 1) {
            CommonManager.spendPoints(1);
        }
        // The balance is read back from CommonManager after the change, so the label matches the
        // stored points.
        mIntegralView.setText(CommonManager.getPoints() + "");
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mStartBtn)) {
            if (!mLuckyPanView.isStart()) {
                mStartBtn.setImageResource(R.drawable.lucky_arrow_stop);
                updateText();
                mLuckyPanView.luckyStart(num);
            } else {
                // Only when isShouldEnd() is false does the tap end the spin and schedule the
                // points change.
                if (!mLuckyPanView.isShouldEnd()) {
                    mStartBtn.setImageResource(R.drawable.lucky_arrow_start);
                    mLuckyPanView.luckyEnd();
                    // Points are applied 3 seconds after the stop tap rather than at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changePoints();
                        }
                    }, 3000);
                }
            }
        }
    }
}
