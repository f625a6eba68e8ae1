package com.zalrevio.homepage.slidingmenu;

/**
 * 侧边栏城市行上的点击：整行、删除按钮和设为默认
 */
public interface OnChildItemClickListener {

    void onItemClick(int position);

    void onDeleteClick(int position);

    void onSetDefaultClick(int position);
}
