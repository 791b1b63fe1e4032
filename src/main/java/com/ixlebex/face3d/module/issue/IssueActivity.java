/*
 * Lets the user publish a product image with a description and tags. initView shows the image
 * bytes from the intent, and onResume asks the presenter for all tags and empties the selection.
 * showTagList then fills the flow layout, where each click toggles a tag id. updateSubmitButton
 * enables the publish button only when there is a description and, if any tags were loaded, at
 * least one tag is chosen. Publishing takes two presenter steps: issue uploads the image with the
 * joined tag ids, and showTagResult sends the returned URL, description and intent ids to
 * issueWork.
 */
package com.ixlebex.face3d.module.issue;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.EventBusManager;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.common.widget.ZQImageViewRoundOval;
import com.ixlebex.face3d.common.widget.tagLayout.FlowLayout;
import com.ixlebex.face3d.common.widget.tagLayout.TagFlowLayout;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.module.main.MainActivity;
import com.ixlebex.face3d.ReservedEntityFour;
import com.ixlebex.face3d.TagInfo;
import com.ixlebex.face3d.TagAdapter;
import com.ixlebex.face3d.TagSearchView;
import com.ixlebex.face3d.IssuePresenter;

import java.util.ArrayList;
import java.util.List;

public class IssueActivity extends BaseActivity<IssuePresenter, TagSearchView> implements TagSearchView {

    @BindView(R.id.issue_et)
    EditText mIssueEt;

    @BindView(R.id.issue_iv)
    ZQImageViewRoundOval mIssueIv;

    @BindView(R.id.issue_btn)
    Button mIssueBtn;

    @BindView(R.id.issue_flowlayout)
    TagFlowLayout mTagFlowLayout;

    /**
     * Raw image from the productUrlArray extra, shown in mIssueIv and handed to the presenter by
     * issue.
     */
    private byte[] productImageBytes;
    /**
     * Tag ids kept as strings. onResume creates or empties this list, so every return to the
     * screen starts with no tags chosen.
     */
    private List<String> selectedTagIds = null;
    /**
     * The list last given to showTagList. While it is null or empty, choosing a tag is not
     * required to enable the button.
     */
    private List<TagInfo> tagList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue);
    }

    @Override
    public void initData() {
        showTitle("发布");
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The tag request and the selection reset run on every resume, not only on the first
            // one.
            mPresenter.getAllTagList();
            if (selectedTagIds != null) {
                selectedTagIds.clear();
            } else {
                selectedTagIds = new ArrayList<>();
            }
            updateSubmitButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        try {
            productImageBytes = getIntent().getByteArrayExtra("productUrlArray");
            ImageLoader.with(this)
                    .load(productImageBytes)
                    .placeholder(R.mipmap.defaul_img)
                    .error(R.mipmap.defaul_img)
                    .centerCrop().into(mIssueIv);

            mIssueIv.setType(1);
            mIssueIv.setRoundRadius(10);
            mIssueBtn.getPaint().setFakeBoldText(true);
            mIssueEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Re-checks the button after each edit, because the description is one of its
                    // conditions.
                    updateSubmitButton();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.issue_btn)
    public void issue() {
        // Joins the selected ids with commas and no trailing comma: ["3", "7"] gives "3,7", and an
        // empty selection gives an empty buffer.
        StringBuffer tagBuffer = new StringBuffer("");
        try {
            for (int i = 0; i < selectedTagIds.size(); i++) {
                if (i != selectedTagIds.size() - 1) {
                    tagBuffer.append(selectedTagIds.get(i) + ",");
                } else {
                    tagBuffer.append(selectedTagIds.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bound to the publish button, which updateSubmitButton enables only when its conditions
        // hold.
        mPresenter.uploadIssueImage(productImageBytes, tagBuffer);
    }

    @Override
    public Class<IssuePresenter> getPresenterClass() {
        return IssuePresenter.class;
    }

    @Override
    public Class<TagSearchView> getViewClass() {
        return TagSearchView.class;
    }

    @Override
    public void showTagList(final ArrayList<TagInfo> tags) {
        // Stored before the adapter is set, so the updateSubmitButton call at the end sees the new
        // list.
        tagList = tags;
        try {
            final LayoutInflater inflater = LayoutInflater.from(this);
            mTagFlowLayout.setAdapter(new TagAdapter<TagInfo>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, TagInfo tag) {
                    // Inflated with attachToRoot false, so the flow layout adds each tag view
                    // itself.
                    TextView tv = (TextView) inflater.inflate(
                            R.layout.issue_flowlayout_tv, mTagFlowLayout, false);
                    tv.setText(tag.getName());
                    return tv;
                }
            });

            mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.TagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Because the id is a String, remove takes the object overload, not the index
                    // one. A second click on a tag removes it, and contains keeps it from being
                    // added twice.
                    String tagStr = tags.get(position).getId() + "";
                    if (selectedTagIds.contains(tagStr)) {
                        selectedTagIds.remove(tagStr);
                    } else {
                        selectedTagIds.add(tagStr);
                    }
                    updateSubmitButton();
                    return true;
                }
            });
            updateSubmitButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showEmptyResult() {
        // The sticky event is posted before MainActivity is started with mType 1.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("mType", 1);
        EventBusManager.getInstance().postSticky(new ReservedEntityFour());
        startActivity(intent);
    }

    @Override
    public void showTagResult(String productUrl, StringBuffer tagBuffer) {
        // The description is read at this second step, so edits made while the image uploads are
        // included.
        String desc = mIssueEt.getText().toString().trim();
        // A missing modelId or toolId extra arrives as -1.
        long mModelSampleId = getIntent().getLongExtra("modelId", -1);
        long mToolSampleId = getIntent().getLongExtra("toolId", -1);
        mPresenter.issueWork(desc, productUrl, mModelSampleId, mToolSampleId, tagBuffer.toString());
    }

    /**
     * 刷新提交按钮状态
     */
    public void updateSubmitButton() {
        try {
            // The text is trimmed before the StringUtils.isNull check. Example: with tags loaded,
            // the text "nice" and no tag chosen leave the button disabled; with no tags, the same
            // text enables it.
            String descStr = mIssueEt.getText().toString().trim();
            if (tagList != null && tagList.size() > 0) {
                if (!StringUtils.isNull(descStr) && selectedTagIds.size()> 0) {
                    mIssueBtn.setBackgroundResource(R.drawable.btn_round_shapes);
                    mIssueBtn.setEnabled(true);
                } else {
                    mIssueBtn.setBackgroundResource(R.drawable.btn_round_un_shapes);
                    mIssueBtn.setEnabled(false);
                }
            } else {
                if (!StringUtils.isNull(descStr)) {
                    mIssueBtn.setBackgroundResource(R.drawable.btn_round_shapes);
                    mIssueBtn.setEnabled(true);
                } else {
                    mIssueBtn.setBackgroundResource(R.drawable.btn_round_un_shapes);
                    mIssueBtn.setEnabled(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
