package com.torrora.android.sdk.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the SDK's own screens.
 */
public abstract class BaseActivity extends FragmentActivity {
}
