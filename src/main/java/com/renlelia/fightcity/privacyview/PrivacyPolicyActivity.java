/*
 * Only inflates activity_privacy_policy into the window; nothing here overrides key handling, so
 * closing on back comes from Activity's default behaviour.
 */
package com.renlelia.fightcity.privacyview;

import android.app.Activity;
import android.os.Bundle;

import com.renlelia.fightcity.R;

/**
 * 隐私政策页面, 返回键关闭
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
