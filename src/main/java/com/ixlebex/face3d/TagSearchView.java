/*
 * View interface for tag search: shows a tag result with its title, a tag list, or an empty
 * result.
 */
package com.ixlebex.face3d;

import java.util.ArrayList;

public interface TagSearchView extends BaseView {

    /**
     * 添加标签的搜索结果。
     */
    public void showTagResult(String tagName, StringBuffer tagTitle);

    /**
     * 添加标签搜索列表
     */
    public void showTagList(ArrayList<TagInfo> tagList);

    /**
     * 显示搜索结果为空的情况
     */
    public void showEmptyResult();

}
