/*
 * Reports tracking events with the device location attached. Callers call init once with a Context
 * and then use a report method. Most report methods pack their arguments into a fresh ModelParams
 * or take an ExceptionData, read a string-array resource by the event code, and ask LocationHelper
 * for a location. When a fix arrives, the callback adds a latitude request header and passes the
 * event, three strings from the array and the coordinates to BuryPointReporter3; without a fix,
 * the handler is called without coordinates or with 0, 0. Exceptions raised while setting up a
 * report are caught and printed.
 */
package com.ixlebex.face3d;

import android.content.Context;
import android.location.Location;

import com.ixlebex.face3d.common.consts.UrlsFiled;

public class BuryPointReporter {
    /**
     * Static, and read by every report. In reportLocated and reportExceptionWithEvent, a null here
     * makes getEventInfo throw; the try catches that, so the event is dropped with only a printed
     * trace.
     */
    private static Context mContext = null;
    private static volatile BuryPointReporter instance = null;
    /**
     * Each reportWith* call overwrites this field. The callbacks capture the event1 parameter
     * instead, so a later call that replaces the field does not change an event still waiting for
     * its location.
     */
    private ModelParams event;

    private BuryPointReporter3 buryPointHandler = new BuryPointReporter3();

    private BuryPointReporter() {
    }

    /**
     * Double-checked lazy creation. The volatile field lets the unlocked first check see a fully
     * built object. The lock, taken on ModelDbManager.class, stops two threads from both creating
     * one.
     */
    public static BuryPointReporter getInstance() {
        if (instance == null) {
            synchronized (ModelDbManager.class) {
                if (instance == null) {
                    instance = new BuryPointReporter();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Resolves code as a string-array resource id. The callbacks read items 0, 1 and 2, so each
     * array must hold at least three. Those reads run inside the callback, outside the caller's
     * try.
     */
    public String[] getEventInfo(int id) {
        return mContext.getResources().getStringArray(id);
    }

    public void reportWithTime(int code, long bytes) {
        try {
            event = new ModelParams();
            // Arguments are mapped onto ModelParams setters by position, not by meaning; here the
            // byte count goes into modelId.
            event.setModelId(bytes);
            reportLocated(code, event);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void reportWithLatency(int code, long latency) {
        try {
            event = new ModelParams();
            event.setUpdateTime(latency);
            reportLocated(code, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportWithRange(int code, long range, long locationStartTime) {
        try {
            event = new ModelParams();
            event.setModelId(range);
            event.setStartTime(locationStartTime);
            reportLocated(code, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportWithText(int code, String title) {
        try {
            event = new ModelParams();
            event.setDownloadUrl(title);
            reportLocated(code, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportWithCount(int code, long range, long locationStartTime, int count) {
        try {
            event = new ModelParams();
            event.setModelId(range);
            event.setStartTime(locationStartTime);
            event.setSortOrder(count);
            reportLocated(code, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportWithLabel(int code, long range, long locationStartTime, String data) {
        try {
            event = new ModelParams();
            event.setModelId(range);
            event.setStartTime(locationStartTime);
            event.setLabel(data);
            reportLocated(code, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportWithIdAndCode(long locationEndTime, int code) {
        try {
            event = new ModelParams();
            event.setEndTime(locationEndTime);
            reportLocated(code, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportWithIdRange(long locationEndTime, long range, int code) {
        try {
            event = new ModelParams();
            event.setEndTime(locationEndTime);
            event.setUpdateTime(range);
            reportLocated(code, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportWithIdLabel(long locationEndTime, long range, String data, int code) {
        try {
            event = new ModelParams();
            event.setEndTime(locationEndTime);
            event.setUpdateTime(range);
            event.setUploadUrl(data);
            reportLocated(code, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportWithName(int code, String name) {
        try {
            event = new ModelParams();
            event.setThumbUrl(name);
            reportLocated(code, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportWithEvent(int code, ExceptionData exceptionData) {
        try {
            reportExceptionWithEvent(code, exceptionData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportLocated(final int code, final ModelParams event1) {
        try {
            final String[] eventInfo = getEventInfo(code);
            LocationHelper.getInstance(mContext).requestLocation(new LocationHelper.LocationCallback() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!StringUtils.isNull("" + location.getLatitude())) {
                        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_LATITUDE.getValue(), location.getLatitude() + "");
                    }
                    // The argument order differs from the array order: item 0, item 2, the event,
                    // item 1, then longitude before latitude.
                    buryPointHandler.handleBuryPoint(
                            eventInfo[0],
                            eventInfo[2],
                            event1, eventInfo[1], location.getLongitude(), location.getLatitude());
                }

                @Override
                public void onLocationFailed() {
                    // Without a fix the shorter overload is used and no coordinates are sent,
                    // unlike the exception and H5 paths, which pass 0, 0.
                    buryPointHandler.handleBuryPoint(
                            eventInfo[0],
                            eventInfo[2],
                            event1, eventInfo[1]);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportExceptionWithEvent(final int code, final ExceptionData exceptionData) {
        try {
            exceptionData.save(); // kept until its report succeeds (BuryPointReporter3), else sent again at the next start
            // The save comes before the resource lookup, so the data is stored even when the
            // lookup throws.
            final String[] eventInfo = getEventInfo(code);
            LocationHelper.getInstance(mContext).requestLocation(new LocationHelper.LocationCallback() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!StringUtils.isNull("" + location.getLatitude())) {
                        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_LATITUDE.getValue(), location.getLatitude() + "");
                    }
                    buryPointHandler.handleExceptionBuryPoint(
                            eventInfo[0],
                            eventInfo[2],
                            exceptionData, eventInfo[1], location.getLongitude(), location.getLatitude());
                }

                @Override
                public void onLocationFailed() {
                    buryPointHandler.handleExceptionBuryPoint(
                            eventInfo[0],
                            eventInfo[2],
                            exceptionData, eventInfo[1], 0, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes its three strings directly instead of a resource array, so it needs no event code. The
     * Context given to LocationHelper is still the one set by init.
     */
    public void reportH5(final String name, final String record, final String delete) {
        try {
            LocationHelper.getInstance(mContext).requestLocation(new LocationHelper.LocationCallback() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!StringUtils.isNull("" + location.getLatitude())) {
                        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_LATITUDE.getValue(), location.getLatitude() + "");
                    }
                    buryPointHandler.handleH5BuryPoint(name, record, delete, location.getLongitude(), location.getLatitude());
                }

                @Override
                public void onLocationFailed() {
                    buryPointHandler.handleH5BuryPoint(name, record, delete, 0, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
