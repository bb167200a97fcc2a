/*
 * Screen with BaseActivity's behavior only; it defines nothing itself.
 */
package com.prisavan.activities;

public class SelectExaminActivity extends BaseActivity {
}
