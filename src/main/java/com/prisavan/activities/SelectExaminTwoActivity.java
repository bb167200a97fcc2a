/*
 * Screen that inherits BaseActivity unchanged and has no members.
 */
package com.prisavan.activities;

public class SelectExaminTwoActivity extends BaseActivity {
}
