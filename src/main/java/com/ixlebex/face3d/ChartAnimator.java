/*
 * Moves each chart entry along a straight path between a start point and its own coordinates over
 * time. prepareFrames picks the start points and the direction. beginAnimation builds one
 * PathMeasure per entry, staggers the entries' start times and runs the first frame. stepAnimation
 * then places every entry at its interpolated point and reposts itself every 20 ms until the
 * duration passes or paused is set. The per-entry arrays built in beginAnimation are read by every
 * later step, and animate starts the whole sequence in state 0.
 */
package com.ixlebex.face3d;

import android.graphics.Path;
import android.graphics.PathMeasure;

import cn.caltelio.lib.widget.chartview.model.ChartSeries;
import cn.caltelio.lib.widget.chartview.view.ChartView;

import java.util.ArrayList;

public class ChartAnimator {

    private long startTimes[];
    private int alphaMode;
    private boolean playing;
    private boolean paused;
    private long startTime;
    private long elapsed;
    private long duration;

    /**
     * Start position as a fraction of the inner width and height, with y measured up from the
     * bottom; -1 means start from the chart's zero position instead.
     */
    private float xFraction, yFraction;

    private PathMeasure[][] pathMeasures;
    private int[] overlapOrder;
    private float overlapRatio;

    private StateInterpolator interpolator;
    private int entryDuration;

    private long[] elapsedTimes;

    private ChartView chartView;

    private Runnable frameRunnable;
    private Runnable endAction;

    private float[] alphas;

    private ArrayList<ChartSeries> prepareFrames(ChartView chart){

        ArrayList<ChartSeries> chartSeries = chart.getData();
        //这里算笛卡尔坐标系的原点在屏幕像素的位置
        float xStart = 0;
        float yStart = 0;

        // e.g. inner left 100, inner right 500 and xFraction 0.5 give xStart 300.
        if(xFraction != -1){
            xStart = chart.getInnerChartLeft() + (chart.getInnerChartRight() - chart.getInnerChartLeft()) * xFraction;
        } else {
            xStart = chart.getZeroPosition();
        }
        if(yFraction != -1){
            yStart = chart.getInnerChartBottom() - (chart.getInnerChartBottom() - chart.getInnerChartTop()) * yFraction;
        } else {
            yStart = chart.getZeroPosition();
        }

        int seriesSize = chartSeries.size();
        // Assumes at least one series, and that every series has at least as many entries as the
        // first.
        int chartEntries = chartSeries.get(0).size();

        alphas = new float[seriesSize];
        ArrayList<float[][]> animStartPoints = new ArrayList<float[][]>(seriesSize);
        ArrayList<float[][]> animEndPoints = new ArrayList<float[][]>(seriesSize);

        for(int i = 0; i < seriesSize; i++){

            alphas[i] = chartSeries.get(i).getAlpha();

            float[][] startXY = new float[chartEntries][2];
            float[][] endXY = new float[chartEntries][2];

            for(int j = 0; j < chartEntries; j++){

                // With no x fraction on a vertical chart, an entry keeps its own x and only moves
                // vertically; the y case below mirrors this for horizontal charts.
                if(xFraction == -1 && chart.getOrientation() == ChartView.Orientation.VERTICAL){
                    startXY[j][0] = chartSeries.get(i).getEntry(j).getX();
                } else {
                    startXY[j][0] = xStart;
                }
                if(yFraction == -1 && chart.getOrientation() == ChartView.Orientation.HORIZONTAL){
                    startXY[j][1] = chartSeries.get(i).getEntry(j).getY();
                } else {
                    startXY[j][1] = yStart;
                }
                endXY[j][0] = chartSeries.get(i).getEntry(j).getX();
                endXY[j][1] = chartSeries.get(i).getEntry(j).getY();
            }

            animStartPoints.add(startXY);
            animEndPoints.add(endXY);
        }

        //根据动画进出场来选择开始结束点坐标数组 (state 0 animates in)
        if(interpolator.getState() == 0){
            return beginAnimation(chart, animStartPoints, animEndPoints);
        } else {
            return beginAnimation(chart, animEndPoints, animStartPoints);
        }
    }

    private ArrayList<ChartSeries> beginAnimation(ChartView chart, ArrayList<float[][]> animStartPoints, ArrayList<float[][]> animEndPoints){
        chartView = chart;

        // Counts the entries of the first series, not the series. Every per-entry array is sized
        // by it, and an empty series would divide by zero below.
        int seriesSize = animStartPoints.get(0).length;

        elapsedTimes = new long[seriesSize];

        // By default entries start in index order; a custom order must have exactly one slot per
        // entry.
        if(overlapOrder == null) {
            overlapOrder = new int[seriesSize];
            for(int i = 0; i < overlapOrder.length; i++) overlapOrder[i] = i;
        } else {
            if(overlapOrder.length != seriesSize) {
                throw new IllegalArgumentException("Size of overlap order different than set's entries size.");
            }
        }

        // Each entry runs one even share of the duration plus overlapRatio of the rest; e.g.
        // duration 1000, 4 entries and ratio 0.5 give 250 + 750 * 0.5 = 625 ms.
        entryDuration = (int) ((duration / seriesSize) + (duration - (duration / seriesSize)) * overlapRatio);
        pathMeasures = new PathMeasure[animStartPoints.size()][seriesSize];
        for(int i = 0; i < animStartPoints.size(); i++){
            for(int j = 0; j < seriesSize; j++){
                Path animatePath = new Path();
                animatePath.moveTo(animStartPoints.get(i)[j][0], animStartPoints.get(i)[j][1]);
                animatePath.lineTo(animEndPoints.get(i)[j][0], animEndPoints.get(i)[j][1]);
                pathMeasures[i][j] = new PathMeasure(animatePath, false);
            }
        }

        startTimes = new long[seriesSize];
        startTime = System.currentTimeMillis();
        for(int i = 0; i < seriesSize; i++){
            // Entry overlapOrder[i] starts i shares in, less overlapRatio of that delay. With the
            // numbers above, the starts fall at 0, 125, 250 and 375 ms, so the last entry ends at
            // 1000.
            startTimes[overlapOrder[i]] = startTime + (long) (i * (duration / seriesSize)) - (long) ((startTime + (long) (i * (duration / seriesSize)) - startTime) * overlapRatio);
        }

        playing = true;
        // Each posted frame advances the positions and redraws; stepAnimation reposts it until the
        // animation ends.
        frameRunnable = new Runnable() {
            @Override
            public void run() {
                stepAnimation(chartView.getData());
                chartView.invalidate();
            }
        };

        return stepAnimation(chartView.getData());
    }

    private ArrayList<ChartSeries> stepAnimation(ArrayList<ChartSeries> chartSeries) {
        int seriesSize = chartSeries.size();
        int chartEntries = chartSeries.get(0).size();
        long currentTime = System.currentTimeMillis();
        float[] xy = new float[2];
        elapsed = currentTime - startTime;

        for(int i = 0; i < chartEntries; i++){
            long entryElapsed = currentTime - startTimes[i];
            // Entries whose start time has not come yet stay at progress 0.
            if(entryElapsed < 0){
                elapsedTimes[i] = 0;
            } else {
                elapsedTimes[i] = entryElapsed;
            }
        }

        if (elapsed > duration) elapsed = duration;

        for(int i = 0; i < seriesSize; i++){
            for(int j = 0; j < chartEntries; j++){

                float entryProgress = getEntryProgress(j);

                // Alpha follows the interpolated progress, scaled by the alpha captured in
                // prepareFrames, unless alphaMode is -1 or the interpolator is in state 1.
                if(alphaMode != -1 && interpolator.getState() != 1) {
                    chartSeries.get(i).setAlpha(interpolator.interpolate(entryProgress) * alphaMode * alphas[i]);
                }

                boolean foundPoint = getPointOnPath(i, j, entryProgress, xy);
                // If no position can be read from the path, the entry keeps its current
                // coordinates.
                if(!foundPoint){
                    xy[0] = chartSeries.get(i).getEntry(j).getX();
                    xy[1] = chartSeries.get(i).getEntry(j).getY();
                }
                chartSeries.get(i).getEntry(j).setCoordinates(xy[0], xy[1]);
            }
        }

        // On reaching the full duration or when paused, resets the clock, runs endAction and
        // clears playing; otherwise the next frame is scheduled 20 ms later.
        if((elapsed >= duration) || paused){
            elapsed = 0;
            startTime = 0;
            if(endAction != null) endAction.run();
            playing = false;
        } else {
            chartView.postDelayed(frameRunnable, 20);
            elapsed += 20;
        }
        return chartSeries;
    }

    private boolean getPointOnPath(int i, int j, float entryProgress, float[] xy) {
        return pathMeasures[i][j].getPosTan(pathMeasures[i][j].getLength() * interpolator.interpolate(entryProgress), xy, null);
    }

    private float getEntryProgress(int i) {
        // Can exceed 1 for entries that started early; e.g. 1000 ms elapsed over a 625 ms entry
        // gives 1.6.
        return (float) elapsedTimes[i] / (float) entryDuration;
    }

    public ArrayList<ChartSeries> animate(ChartView chart) {
        interpolator.setState(0);
        return prepareFrames(chart);
    }

    public boolean isPlaying() {
        return playing;
    }
}
