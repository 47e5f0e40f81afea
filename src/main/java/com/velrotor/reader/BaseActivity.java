package com.velrotor.reader;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the reader's screens.
 */
public class BaseActivity extends FragmentActivity {
}
