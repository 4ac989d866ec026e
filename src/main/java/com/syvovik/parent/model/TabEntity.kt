package com.syvovik.parent.model

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * One tab of the main screen's CommonTabLayout: its title and the icons for the two states.
 */
class TabEntity(
    private val title: String,
    private val selectedIcon: Int,
    private val unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle() = title

    override fun getTabSelectedIcon() = selectedIcon

    override fun getTabUnselectedIcon() = unSelectedIcon
}
