/*
 * Screen that inherits BaseActivity's plumbing and defines no members.
 */
package com.prisavan.loginandregister;

import com.prisavan.activities.BaseActivity;

public class ChooseLoginModeActivity extends BaseActivity {
}
