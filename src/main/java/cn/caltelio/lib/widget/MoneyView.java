/*
 * Displays a money amount as three styled text views: a grouped integer part ending in a dot, a
 * decimal part of at most two digits and an optional unit. The constructors read the XML
 * attributes first, then inflate the layout and push the parsed colors, sizes and text into the
 * views. The setters rebuild integerText and decimalText through setAmountImp and then call
 * updateViews. amountText keeps the last raw string, so a sign-type change can rebuild the text
 * without a new amount.
 */
package cn.caltelio.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.caltelio.lib.R;

import com.ixlebex.face3d.DensityUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MoneyView extends LinearLayout {

    /**
     * 1 prefixes "+", 2 prefixes "-" and any other value adds nothing; the prefix is applied only
     * when the integer part is positive.
     */
    private int preType = 0;
    private float amount;
    /**
     * The last raw string given to setAmountImp; it stays null until an amount is set.
     */
    private String amountText;

    private String integerText = "0";
    private String decimalText = "00";
    private String unitText = "";

    private float decimalsSize;
    private float integerSize;
    private int unitSize;

    private int decimalsColor;
    private int integerColor;
    private int unitColor;

    private TextView decimalsTxt;
    private TextView integerTxt;
    private TextView unitTxt;

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before initViews, which reads unitText and the parsed colors and sizes.
        parseAttributes(context, attrs);

        initViews(context);
    }

    public MoneyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        parseAttributes(context, attrs);

        initViews(context);
    }

    private void initViews(Context context) {

        LayoutInflater.from(context).inflate(R.layout.layout_money, this);

        decimalsTxt = findViewById(R.id.money_decimals_txt);
        integerTxt = findViewById(R.id.money_integer_txt);
        unitTxt = findViewById(R.id.money_unit);

        // Only turns the unit view visible when a unit name exists; otherwise the visibility from
        // the layout stays.
        if (!TextUtils.isEmpty(unitText)) {
            unitTxt.setVisibility(VISIBLE);
        }

        updateViews();
    }

    private void updateViews() {
        integerTxt.setTextColor(integerColor);
        integerTxt.setTextSize(integerSize);
        integerTxt.setText(integerText);

        decimalsTxt.setTextColor(decimalsColor);
        decimalsTxt.setTextSize(decimalsSize);
        decimalsTxt.setText(decimalText);

        unitTxt.setTextColor(unitColor);
        unitTxt.setTextSize(unitSize);
        unitTxt.setText(unitText);
    }

    private void applySignPrefix() {
        if (preType == 1) {
            integerText = "+" + integerText;
        } else if (preType == 2) {
            integerText = "-" + integerText;
        }
    }

    /**
     * Splits the amount string into integer and decimal text. For example, "1234.5" with preType 1
     * gives "+1,234." and "5", and "1234.567" gives decimal text "56". Non-numeric parts make
     * Long.parseLong throw NumberFormatException.
     */
    private void setAmountImp(String amount) {
        amountText = amount;
        int decimalsIndex = amount.indexOf(".");
        integerText = "";
        decimalText = null;
        long amountInt;
        // Traced with "-0.50": the index is 2, so decimalText is "50", and parsing "-0" gives
        // amountInt 0.
        if (decimalsIndex > 0) {
            decimalText = amount.substring(decimalsIndex + 1);
            int value = Integer.parseInt(decimalText);

            // "1.000" parses to 0 and becomes "00". "1.05" keeps "05", since only the length is
            // checked after that.
            if (value == 0) {
                decimalText = "00";
            } else if (decimalText.length() > 2) {
                decimalText = decimalText.substring(0, 2);
            }
            amountInt = Long.parseLong(amount.substring(0, decimalsIndex));
        } else {
            amountInt = Long.parseLong(amount);
            decimalText = "00";
        }

        DecimalFormat df = new DecimalFormat("#,###");
        integerText = df.format(amountInt);
        // Long.parseLong("-0") loses the sign, so it is put back by hand; "-0.50" shows as "-0."
        // and "50".
        if (amountInt == 0 && amount.startsWith("-")) {
            integerText = "-" + integerText;
        }

        // Negative values already carry "-" from the formatter, and zero gets no sign prefix.
        if (amountInt > 0) {
            applySignPrefix();
        }

        // The trailing dot lets the integer and decimal views read as one number.
        integerText = integerText + ".";

        requestLayout();
        invalidate();
    }

    public void parseAttributes(Context context, AttributeSet attrs) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.moneyview);

        preType = a.getInt(R.styleable.moneyview_pretype, 0);

        decimalsColor = a.getColor(R.styleable.moneyview_decimalscolor, 0xFF000000);
        integerColor = a.getColor(R.styleable.moneyview_integercolor, 0xFF000000);
        unitColor = a.getColor(R.styleable.moneyview_unitcolor, 0xFF000000);

        // sizes are read in pixels and converted for setTextSize
        integerSize = a.getDimensionPixelSize(R.styleable.moneyview_integersize, 36);
        if (integerSize != -1) {
            integerSize = DensityUtil.px2sp(context, integerSize);
        }

        decimalsSize = a.getDimensionPixelSize(R.styleable.moneyview_decimalssize, 24);
        if (decimalsSize != -1) {
            decimalsSize = DensityUtil.px2sp(context, decimalsSize);
        }

        unitSize = a.getDimensionPixelSize(R.styleable.moneyview_unitsize, 20);
        if (unitSize != -1) {
            unitSize = DensityUtil.px2sp(context, unitSize);
        }

        String unitname = a.getString(R.styleable.moneyview_unitname);
        if (!TextUtils.isEmpty(unitname)) {
            unitText = unitname;
        }

        String moneyvalue = a.getString(R.styleable.moneyview_moneyvalue);
        if (!TextUtils.isEmpty(moneyvalue)) {
            // Here setAmountImp only fills the fields; the views do not exist yet, and initViews
            // shows the values.
            setAmountImp(moneyvalue);
        }

        a.recycle();
    }

    public void setAmount(float amount) {
        this.amount = amount;
        // Float.toString can give exponent form such as "1.0E7"; toPlainString turns it into
        // "10000000", which Long.parseLong accepts.
        setAmountImp(new BigDecimal(Float.toString(amount)).toPlainString());
        updateViews();
    }

    public void setAmount(String amount) {
        // Float.valueOf throws NumberFormatException on non-numeric text before any field changes.
        this.amount = Float.valueOf(amount);
        setAmountImp(String.valueOf(amount));
        updateViews();
    }

    public void setPostSignUnit(String type) {
        this.unitText = type;
        // Needs the views created by initViews, and makes the unit visible even for an empty
        // string.
        unitTxt.setText(unitText);
        unitTxt.setVisibility(VISIBLE);
    }

    public void setPreSignNum(int preType) {
        this.preType = preType;
        // Rebuilding from the raw string drops the old prefix, so "+1,234." becomes "-1,234." when
        // preType changes to 2.
        if (amountText != null) {
            setAmountImp(amountText);
            updateViews();
        }
    }

    /**
     * The unit view keeps its own typeface.
     */
    public void setTypeface(Typeface tf) {
        decimalsTxt.setTypeface(tf);
        integerTxt.setTypeface(tf);
    }
}
