/*
 * A web-view screen for the profile page, marked as the profile menu item.
 */
package com.renletor.app

class ProfileActivity : BaseWebViewActivity() {
    override fun getBaseUrl() = "https://tours.example/profile"
    override fun getTitleResId() = R.string.profile
    override fun getActiveMenuItem() = "profile"
}
