/*
 * Shows a numeric verification code as a row of square cells, fed by a transparent, cursorless
 * edit field laid over them. Each single character typed into the field is moved into the cell at
 * currentIndex and the field is cleared again; a delete key press steps currentIndex back and
 * empties that cell. After each change updateCodeViews gives the current cell the focus
 * background, shifts the field's left padding onto that cell and reports the joined cell text to
 * the listener, with isFinish true once every cell is filled. At layout time the cells are spread
 * across the view's width with equal gaps.
 */
package com.ixlebex.face3d.common.widget.vertifyVode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlebex.face3d.R;

import java.lang.reflect.Field;

public class VerificationCodeView extends RelativeLayout {
    private int codeCount;
    private float codeWidth;
    private float codeSpacing = 0;
    private int textColor;
    private Drawable normalBackground;
    private Drawable focusBackground;
    private int textSize;
    private TextView[] codeViews;
    private WiseEditText editText;
    private View.OnKeyListener keyListener;
    private TextWatcher textWatcher;

    /**
     * Index of the next cell to fill, from 0 to codeCount; codeCount means all cells are filled.
     * setText stops at codeCount and deleteLastCode stops at 0, so it never leaves that range.
     */
    private int currentIndex = 0;

    public OnCodeFinishListener getOnCodeFinishListener() {
        return onCodeFinishListener;
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }


    /**
     * Only updateCodeViews calls this, and only when there is more than one cell. The first update
     * runs inside the constructor, before a listener can have been set, so that first state is not
     * reported.
     */
    private OnCodeFinishListener onCodeFinishListener;

    public interface OnCodeFinishListener {
        /**
         * content is the text of all cells joined in order; isFinish is true when the last cell
         * has just been filled.
         */
        void onCodeChanged(String content, boolean isFinish);
    }



    public VerificationCodeView(Context context, AttributeSet paramAttributeSet) {
        this(context, paramAttributeSet, 0);
    }

    public VerificationCodeView(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
        initAttributes(context, paramAttributeSet, paramInt);
    }



    private void initAttributes(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        // Attributes are read by index from the VerificationCodeView styleable, with the
        // constructor's style argument as the default style attribute.
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet,R.styleable.VerificationCodeView,paramInt,0);
        // When not set in XML the defaults are 4 cells, cells 50dp wide, color_666 text and
        // font_size_14sp text size.
        this.codeCount = localTypedArray.getInteger(3, 4);
        this.codeWidth = localTypedArray.getDimensionPixelSize(5, (int)dpToPx(50.0F, paramContext));
        this.textColor = localTypedArray.getColor(2, getResources().getColor(R.color.color_666));
        this.textSize = localTypedArray.getDimensionPixelSize(4, getResources().getDimensionPixelOffset(R.dimen.font_size_14sp));
        this.normalBackground = localTypedArray.getDrawable(1);
        this.focusBackground = localTypedArray.getDrawable(0);
        // Every value is read before recycle, because the TypedArray must not be used after it.
        localTypedArray.recycle();
        if (normalBackground == null) {
            normalBackground = getResources().getDrawable(R.drawable.bg_text_normal);
        }
        if (focusBackground == null) {
            focusBackground = getResources().getDrawable(R.drawable.bg_text_focused);
        }
        // The order matters: the listeners attach to the edit field that initViews creates, and
        // updateCodeViews needs both the cells and the field.
        initViews(paramContext);
        initListeners();
        updateCodeViews();
    }

    private void initViews(Context paramContext) {
        //保存输入验证码TextView的数组
        this.codeViews = new TextView[this.codeCount];
        for (int i = 0; i < codeCount; i++) {
            TextView localTextView = new TextView(paramContext);
            // Width and height are both codeWidth, so each cell is square.
            localTextView.setWidth((int) this.codeWidth);
            localTextView.setHeight((int) this.codeWidth);
            localTextView.setGravity(Gravity.CENTER);
            localTextView.setTextColor(this.textColor);
            localTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            this.codeViews[i] = localTextView;
            // Every cell starts at the left edge; layoutCodeViews later moves cell i to the right
            // through its left margin, and cell 0 stays at margin 0.
            addView(localTextView);
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) localTextView.getLayoutParams();
            localLayoutParams.addRule(CENTER_VERTICAL);
        }
        //用于打开软键盘输入
        WiseEditText localCodeEditText = new WiseEditText(paramContext);
        localCodeEditText.setBackgroundColor(Color.TRANSPARENT);
        localCodeEditText.requestFocus();
        localCodeEditText.setCursorVisible(false);
        localCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.editText = localCodeEditText;
        addView(this.editText);
    }

    private void initListeners() {
        this.textWatcher = (new TextWatcher() {
            // Only a one-character string is copied into a cell; longer input such as a pasted
            // code is thrown away. Clearing the field calls this method again with empty text, and
            // the isEmpty check ends that second pass.
            public void afterTextChanged(Editable paramEditable) {
                String str = paramEditable.toString();
                if (!TextUtils.isEmpty(str)) {
                    if (str.length() == 1) {
                        VerificationCodeView.this.setText(str);
                    }
                    editText.setText("");
                }
            }

            public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
            }

            public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
            }
        });
        this.editText.addTextChangedListener(this.textWatcher);
        this.keyListener = (new View.OnKeyListener() {
            public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
                // Reacting only to the down half makes a down/up pair remove exactly one cell.
                if ((paramInt == KeyEvent.KEYCODE_DEL) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Returning true marks the delete as handled.
                    deleteLastCode();
                    return true;
                }
                return false;
            }
        });
        // Goes through setSoftKeyListener, so deletes sent by the soft keyboard reach this
        // listener even though the field never holds any text.
        this.editText.setSoftKeyListener(this.keyListener);
    }

    private void updateCodeViews() {
        for (int i = 0; i < codeCount; i++) {
            TextView localTextView = this.codeViews[i];
            if (i == this.currentIndex){
                localTextView.setBackgroundDrawable(focusBackground);
            } else{
                localTextView.setBackgroundDrawable(normalBackground);
            }

        }
        // With a single cell neither the field's padding nor the listener is updated.
        if (codeCount>1) {
            if (currentIndex < codeCount) {
                editText.setCursorVisible(false);
                // Moves the field's insertion point to the centre of the current cell. For
                // example, with codeWidth 150, codeSpacing 30 and currentIndex 2 the padding is
                // 300 + 60 + 75 = 435 px. codeSpacing is 0 until the first layout.
                float f1 = codeWidth * currentIndex;
                float f2 = (codeSpacing * currentIndex) + (codeWidth / 2);
                float f3 = f1 + f2;
                editText.setPadding((int) f3, 0, 0, 0);
                if(null != onCodeFinishListener){
                    onCodeFinishListener.onCodeChanged(getContent(),false);
                }
            } else {
                editText.setCursorVisible(false);
                if(null != onCodeFinishListener){
                    onCodeFinishListener.onCodeChanged(getContent(),true);
                }
            }
        }
    }

    /**
     * Clears the last filled cell, the one just before currentIndex. When nothing is filled it
     * does nothing and reports nothing.
     */
    private void deleteLastCode() {
        if (this.currentIndex != 0) {
            this.currentIndex -= 1;
            this.codeViews[this.currentIndex].setText("");
            updateCodeViews();
        }
    }

    /**
     * Splits the free width into equal gaps between cells. For example, 1000 px of width inside
     * the padding, codeWidth 150 and 4 cells give (1000 - 600) / 3 ≈ 133 px, so cells 1 to 3 get
     * left margins of about 283, 566 and 850, and the last cell ends at the right edge.
     */
    private void layoutCodeViews() {
        float f1 = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (this.codeCount > 1) {
            this.codeSpacing = ((f1 - this.codeWidth * this.codeCount) / (this.codeCount - 1));
            for (int i = 1; i < this.codeCount; i++) {
                float f2 = this.codeWidth * i;
                float f3 = this.codeSpacing * i;
                TextView localTextView = this.codeViews[i];
                RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) localTextView.getLayoutParams();
                localLayoutParams.leftMargin = ((int) (f2 + f3));
            }
        }
        // The field is as wide as the whole row and as tall as one cell, so it covers every cell.
        this.editText.setWidth((int) f1);
        this.editText.setHeight((int) this.codeWidth);
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.editText.getLayoutParams();
        localLayoutParams.addRule(CENTER_VERTICAL);
    }

    /**
     * Input is ignored once all cells are filled; otherwise the character fills the current cell
     * and the index moves on.
     */
    private void setText(String paramString) {
        if (this.currentIndex >= this.codeCount) {
            return;
        }
        this.codeViews[this.currentIndex].setText(paramString);
        this.currentIndex += 1;
        updateCodeViews();
    }

    protected void onMeasure(int paramInt1, int paramInt2) {
        // A wrap_content (AT_MOST) height is replaced by an exact 80dp; any other height spec and
        // the width spec are passed on unchanged.
        super.onMeasure(paramInt1, MeasureSpec.getMode(paramInt2) == MeasureSpec.AT_MOST ? MeasureSpec.makeMeasureSpec((int) dpToPx(80.0F,getContext()), MeasureSpec.EXACTLY) : paramInt2);
    }

    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // layoutCodeViews reads the width set by onMeasure and updates the children's margins and
        // the field's size before the base class lays them out.
        layoutCodeViews();
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    }

    /**
     * Converts using the display density; for example, 50dp at density 3.0 is 150 px.
     */
    private float dpToPx(float value, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, dm);
    }


    public void setCursorRes(@DrawableRes int resId) {
        try {
            // Sets the platform's private cursor drawable field on the edit field by reflection;
            // if this throws for any reason, the exception is swallowed and the call does nothing.
            Field localField = TextView.class.getDeclaredField("mCursorDrawableRes");
            localField.setAccessible(true);
            localField.set(editText, resId);
        } catch (Exception ignored) {

        }
    }

    /**
     * Joins the text of every cell. Cells fill in order, so with 4 cells and two digits typed the
     * result is just those two digits, such as "12".
     */
    public String getContent() {
        StringBuilder localStringBuilder = new StringBuilder();
        TextView[] arrayOfTextView = codeViews;
        int i = arrayOfTextView.length;
        for (int j = 0; j < i; j++) {
            localStringBuilder.append(arrayOfTextView[j].getText());
        }
        return localStringBuilder.toString();
    }

}
