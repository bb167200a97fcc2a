/*
 * Screen that only inherits BaseActivity's plumbing and adds nothing.
 */
package com.prisavan.activities;

public class FreeCollarActivity extends BaseActivity {
}
