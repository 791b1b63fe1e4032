/*
 * Robolectric tests that each build one custom widget in a plain Activity, give it a fixed size
 * through show, then drive it with drag gestures, clicks, a recording Canvas or typed input and
 * check listener counts and visible state. JUnit runs setUp before every test, so each test starts
 * with a fresh host activity. The drag helper is shared by the list and wheel tests. Listener
 * results are held in one-element arrays or lists, because lambdas may only capture effectively
 * final locals.
 */
package com.ixlebex.face3d;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.caltelio.lib.widget.MoneyView;
import cn.caltelio.lib.widget.chartview.model.ChartSeries;
import cn.caltelio.lib.widget.chartview.view.ChartView;
import cn.caltelio.lib.widget.wheel.LoopView;

import com.ixlebex.face3d.common.widget.SwipeRecyclerView;
import com.ixlebex.face3d.common.widget.tagLayout.FlowLayout;
import com.ixlebex.face3d.common.widget.tagLayout.TagFlowLayout;
import com.ixlebex.face3d.common.widget.vertifyVode.VerificationCodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Widgets: each control family as a layout uses it, driven by touches, taps and typing. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Rebuilt by setUp before each test; each test uses it as Context for its views and as the
     * window show attaches them to.
     */
    private Activity host;

    @Before
    public void setUp() {
        AppStart.prepareDevice();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before any test creates views, so views built or inflated later with
        // host as their context read their attributes from it.
        host.setTheme(R.style.AppTheme);
    }

    /** Shows the view as the host's content at the given size (attached, measured and laid out). */
    private <V extends View> V show(V view, int width, int height) {
        host.setContentView(view, new FrameLayout.LayoutParams(width, height));
        // Measuring and laying out with EXACTLY specs gives the view its size at once, so child
        // positions can be read right after show returns; show(list, 480, 800) yields a 480 by 800
        // view.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    /** A finger pressed at fromY, moved in steps to toY, held still, then lifted. */
    private static void drag(View view, float fromY, float toY) {
        // Every event shares t as its down time, as the events of one gesture must; the ten moves
        // are stamped t+20 up to t+200.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // The path is cut into ten equal steps: drag(list, 100, 500) moves through 140, 180 and on
        // up to 500.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        // The last move repeats toY 1000 ms after the final step, and the lift comes 1200 ms after
        // that at the same point, so nothing moves between the last step and the release.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2400, MotionEvent.ACTION_UP, 100, toY, 0));
        AppStart.idle(500);
    }

    /** Widgets: pulling a SwipeRecyclerView down refreshes, pulling up loads more; with no more data it stops loading. */
    @Test
    public void swipeListRefreshesAndLoadsMore() {
        SwipeRecyclerView list = new SwipeRecyclerView(host, Robolectric.buildAttributeSet().build());
        list.getRecyclerView().setLayoutManager(new LinearLayoutManager(host));
        final int[] calls = new int[2];
        list.setOnRefreshListener(() -> calls[0]++);
        list.setOnLoadMoreListener(() -> calls[1]++);
        show(list, 480, 800);

        // A downward pull from near the top is expected to fire the refresh listener exactly once.
        drag(list, 100, 500);
        assertEquals(1, calls[0]);
        // Refresh is turned off before the upward pull, so the load-more count is checked with no
        // refresh running.
        list.setRefreshing(false);
        AppStart.idle(500);
        drag(list, 700, 300);
        assertEquals(1, calls[1]);
        list.setNoData(true);
        AppStart.idle(500);
        // With no more data set, the same upward pull must leave the load-more count at 1; the
        // refresh count staying at 1 shows no upward drag was taken as a refresh.
        drag(list, 700, 300);
        assertEquals(1, calls[1]);
        assertEquals(1, calls[0]);
    }

    /** Widgets: a TagFlowLayout shows one view per tag (issue_flowlayout_tv), flows them into rows and reports the one tapped. */
    @Test
    public void tagLayoutShowsTagsAndReportsTap() {
        final TagFlowLayout tags = new TagFlowLayout(host, Robolectric.buildAttributeSet().build());
        List<String> names = Arrays.asList("Beauty", "Cool", "Cute", "Retro", "Party", "Daily");
        tags.setAdapter(new TagAdapter<String>(names) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) LayoutInflater.from(host).inflate(R.layout.issue_flowlayout_tv, tags, false);
                tv.setText(tag);
                return tv;
            }
        });
        // Starting at -1 means the later check for 3 proves the listener ran.
        final int[] tapped = {-1};
        tags.setOnTagClickListener((view, position, parent) -> {
            tapped[0] = position;
            return true;
        });
        // The narrow 200 px width is what the row check relies on: the sixth tag must sit on a
        // lower row than the first.
        show(tags, 200, 600);
        assertEquals(6, tags.getChildCount());
        assertEquals("Retro", ((TextView) tags.getChildAt(3)).getText().toString());
        assertTrue(tags.getChildAt(5).getTop() > tags.getChildAt(0).getTop());

        tags.getChildAt(3).performClick();
        assertEquals(3, tapped[0]);
        assertTrue(tags.getChildAt(3).isSelected());
        // A second click on the same tag must clear its selection, so tapping toggles the selected
        // state.
        tags.getChildAt(3).performClick();
        assertFalse(tags.getChildAt(3).isSelected());
    }

    /** Widgets: a LoopView dragged two and a bit items up snaps and reports the item now in the middle. */
    @Test
    public void wheelReportsItemSelected() throws Exception {
        LoopView wheel = new LoopView(host, Robolectric.buildAttributeSet().build());
        wheel.setAdapter(new ArrayWheelAdapter<>(new ArrayList<>(Arrays.asList("2018", "2019", "2020", "2021", "2022"))));
        final int[] selected = {-1};
        wheel.onItemSelectedListener = index -> selected[0] = index;
        show(wheel, 300, 400);

        // step is the spacing between neighbouring items; a drag of 2.3 steps up from the first
        // item is expected to snap to two whole items on, index 2, which is "2020" in the list.
        float step = wheel.itemHeight * wheel.lineSpacingMultiplier;
        drag(wheel, 300, 300 - 2.3f * step);
        // The test does not expect the report when drag returns; it waits up to 5000 ms for the
        // listener to set a value.
        assertTrue(AppStart.waitFor(() -> selected[0] != -1, 5000));
        assertEquals(2, selected[0]);
        assertEquals("2020", wheel.items.get(selected[0]));
    }

    /** Widgets: a ChartView draws its x axis (BottomAxisController) and y axis (LeftAxisController), labels and series line. */
    @Test
    public void chartDrawsAxesLabelsAndLine() {
        ChartView chart = new ChartView(host, Robolectric.buildAttributeSet().build());
        ChartSeries series = new ChartSeries();
        series.addEntry("Mon", 2);
        series.addEntry("Tue", 8);
        series.addEntry("Wed", 4);
        chart.getData().add(series);
        show(chart, 600, 400);
        final List<float[]> lines = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        // The Canvas subclass records each line's ends and each text in draw order instead of
        // drawing them; other draw calls still go to the bitmap.
        chart.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                lines.add(new float[]{x0, y0, x1, y1});
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });

        // The first two recorded lines are taken as the x axis and then the y axis, so these
        // checks depend on the axes being drawn before anything else.
        float[] xAxis = lines.get(0), yAxis = lines.get(1);
        assertEquals(xAxis[1], xAxis[3], 0.01f);
        assertEquals(chart.getInnerChartLeft(), xAxis[0], 1f);
        assertEquals(600f, xAxis[2], 0.01f);
        // The x axis is horizontal, runs from the inner left edge to the right edge at 600, and
        // lies in the bottom quarter, between y 300 and 400.
        assertTrue(xAxis[1] > 300 && xAxis[1] < 400);
        assertEquals(yAxis[0], yAxis[2], 0.01f);
        assertEquals(0f, yAxis[1], 0.01f);
        // The y axis is vertical, starts at the top edge, and stands no further right than the
        // start of the x axis, within 1 px.
        assertTrue(yAxis[0] > 0 && yAxis[0] < xAxis[0] + 1);
        assertEquals(Arrays.asList("Mon", "Tue", "Wed"), texts.subList(0, 3));
        // The day labels come first, then the value labels, expected as 2, 4 and 6.
        assertEquals(Arrays.asList("2", "4", "6"), texts.subList(3, texts.size()));
        assertEquals(4, lines.size());
        // Screen y grows downward, so the largest value, Tue at 8, must have the smallest y, then
        // Wed at 4, then Mon at 2; x must grow in entry order.
        assertTrue(series.getEntry(1).getY() < series.getEntry(2).getY());
        assertTrue(series.getEntry(2).getY() < series.getEntry(0).getY());
        assertTrue(series.getEntry(0).getX() < series.getEntry(1).getX());
    }

    /** Widgets: a MoneyView built from its layout attributes shows the signed, grouped amount, and setAmount replaces it. */
    @Test
    public void moneyViewShowsAmount() {
        MoneyView money = new MoneyView(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.moneyvalue, "1234.5").addAttribute(R.attr.pretype, "1")
                .addAttribute(R.attr.unitname, "元").build());
        TextView integer = money.findViewById(R.id.money_integer_txt);
        TextView decimals = money.findViewById(R.id.money_decimals_txt);
        TextView unit = money.findViewById(R.id.money_unit);
        // From 1234.5 with pretype "1", the integer cell is expected to show a plus sign, a
        // grouping comma and a trailing point, and the decimals cell just "5".
        assertEquals("+1,234.", integer.getText().toString());
        assertEquals("5", decimals.getText().toString());
        assertEquals("元", unit.getText().toString());
        assertEquals(View.VISIBLE, unit.getVisibility());

        money.setAmount(99f);
        assertEquals("+99.", integer.getText().toString());
        // After setAmount(99f) the decimals show "00", two digits, while the attribute amount
        // showed a single "5".
        assertEquals("00", decimals.getText().toString());
    }

    /** Widgets: the VerificationCodeView of activity_vertify_code takes typed digits into its cells and reports the code once complete. */
    @Test
    public void verificationCodeViewReportsCode() {
        View layout = LayoutInflater.from(host).inflate(R.layout.activity_vertify_code, null);
        VerificationCodeView codeView = layout.findViewById(R.id.view_verification);
        final List<String> reports = new ArrayList<>();
        codeView.setOnCodeFinishListener((content, isFinish) -> reports.add(content + (isFinish ? "!" : "")));
        show(layout, 480, 800);
        // Typing goes through the InputConnection of the view's last child, as a soft keyboard
        // would send it.
        InputConnection keyboard = codeView.getChildAt(codeView.getChildCount() - 1).onCreateInputConnection(new EditorInfo());

        for (String digit : new String[]{"4", "8", "1"}) {
            keyboard.commitText(digit, 1);
        }
        keyboard.deleteSurroundingText(1, 0);
        keyboard.commitText("5", 1);
        keyboard.commitText("7", 1);
        // The listener fires on every change with the whole content, and "!" marks isFinish: 4,
        // 48, 481, then the delete gives 48, then 485, and only the fourth digit completes the
        // code.
        assertEquals(Arrays.asList("4", "48", "481", "48", "485", "4857!"), reports);
        assertEquals("4857", codeView.getContent());
    }
}
