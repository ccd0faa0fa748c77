/*
 * DropMenu selection callback; controlId tells several menus apart.
 */
package com.teltavia.tongliang.conversation.customview;

/**
 * 下拉框选中回调
 */
public interface DropMenuClickInterface {
	void dropMenuItemClick(int position, int controlId);
}
