/*
 * Sends every SDK log call to a synchronized list of TSLog.Logger sinks, tagging each message with
 * a level from 1 (error) to 5 (verbose). The static initializer sets the threshold to 2 and
 * registers an internal sink that writes to android.util.Log only when a message passes that
 * threshold. Any other sink added with addLogger gets every message unfiltered. All reads and
 * changes of the list hold the list's own monitor, so each sink's log call runs while that lock is
 * held.
 */
package com.ts.common.internal.core.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.common.api.TSLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Log {
    private static final String LOG_TAG_PREFIX = "TransmitSDK/";
    /**
     * Wrapping the list in a synchronized list does not make iteration safe, so every loop below
     * also locks on the list explicitly.
     */
    private static final List<TSLog.Logger> sLoggers = Collections.synchronizedList(new ArrayList<TSLog.Logger>(1));
    /**
     * This field must stay above the static block, because static initializers run in text order
     * and setLogLevel there uses this field.
     */
    private static final InternalAndroidWrapperLogger sInternalLogger = new InternalAndroidWrapperLogger();

    /**
     * A message passes when its level is at or below mLogLevel. For example, a threshold of 2 lets
     * 1 (error) and 2 (warn) through and drops 3, 4 and 5.
     */
    private static class InternalAndroidWrapperLogger implements TSLog.Logger {
        private int mLogLevel;

        InternalAndroidWrapperLogger() {
        }

        /**
         * When android.util.Log is absent, the threshold becomes 0. No level from 1 to 5 passes 0,
         * so log() never reaches the missing class.
         */
        void setLogLevel(int level) {
            if (isClass("android.util.Log")) {
                mLogLevel = level;
            } else {
                // we're not running on android, don't even try to log anything
                mLogLevel = 0;
            }
        }

        int getLogLevel() {
            return mLogLevel;
        }

        @Override
        public void log(int level, @NonNull String tag, @NonNull String msg, @Nullable Throwable tr) {
            if (mLogLevel >= level) {
                if (tr == null) {
                    switch (level) {
                        case 1:
                            android.util.Log.e(tag, msg);
                            break;
                        case 2:
                            android.util.Log.w(tag, msg);
                            break;
                        case 3:
                            android.util.Log.i(tag, msg);
                            break;
                        case 4:
                            android.util.Log.d(tag, msg);
                            break;
                        case 5:
                            android.util.Log.v(tag, msg);
                            break;
                        // Levels outside 1 to 5 that still pass the threshold check are dropped
                        // here.
                        default:
                            break;
                    }
                } else {
                    switch (level) {
                        case 1:
                            android.util.Log.e(tag, msg, tr);
                            break;
                        case 2:
                            android.util.Log.w(tag, msg, tr);
                            break;
                        case 3:
                            android.util.Log.i(tag, msg, tr);
                            break;
                        case 4:
                            android.util.Log.d(tag, msg, tr);
                            break;
                        case 5:
                            android.util.Log.v(tag, msg, tr);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        /**
         * When found, Class.forName also initializes the class. A missing class only yields false.
         */
        private static boolean isClass(String className) {
            try {
                Class.forName(className);
                return true;
            } catch (ClassNotFoundException ignored) {
                return false;
            }
        }
    }

    static {
        // The threshold is set before registering, so the debug-level "adding logger" notice from
        // addLogger is dropped at level 2.
        setLogLevel(2);
        addLogger(sInternalLogger);
    }

    /**
     * Set the SDK Log Level.
     */
    public static void setLogLevel(int level) {
        sInternalLogger.setLogLevel(level);
    }

    public static int getLogLevel() {
        return sInternalLogger.getLogLevel();
    }

    /**
     * For example, Foo.class gives "TransmitSDK/Foo".
     */
    public static String getLogTag(Class<?> clazz) {
        return LOG_TAG_PREFIX + clazz.getSimpleName();
    }

    /**
     * Duplicates are allowed, and a logger added twice receives each message twice. The notice
     * goes only to the internal sink, at level 4.
     */
    public static void addLogger(@NonNull TSLog.Logger logger) {
        synchronized (sLoggers) {
            sLoggers.add(logger);
            sInternalLogger.log(4, "TSLog", "adding logger" + logger, null);
        }
    }

    /**
     * List.remove drops only the first matching entry. Removing the internal sink stops Android
     * output, but this notice still goes to it directly.
     */
    public static void removeLogger(@NonNull TSLog.Logger logger) {
        synchronized (sLoggers) {
            sLoggers.remove(logger);
            sInternalLogger.log(4, "TSLog", "removing logger" + logger, null);
        }
    }

    /**
     * Levels map as v=5, d=4, i=3, w=2, e=1. Each of these methods returns 0 whatever the sinks
     * do.
     */
    public static int v(String tag, String msg) {
        synchronized (sLoggers) {
            // The lock is held while sinks run, so a sink must not add or remove loggers from
            // inside log(). The same thread may re-enter the lock, but changing the list
            // mid-iteration breaks the loop.
            for (TSLog.Logger l : sLoggers) {
                l.log(5, tag, msg, null);
            }
        }
        return 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        synchronized (sLoggers) {
            for (TSLog.Logger l : sLoggers) {
                l.log(5, tag, msg, tr);
            }
        }
        return 0;
    }

    public static int d(String tag, String msg) {
        synchronized (sLoggers) {
            for (TSLog.Logger l : sLoggers) {
                l.log(4, tag, msg, null);
            }
        }
        return 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        synchronized (sLoggers) {
            for (TSLog.Logger l : sLoggers) {
                l.log(4, tag, msg, tr);
            }
        }
        return 0;
    }

    public static int i(String tag, String msg) {
        synchronized (sLoggers) {
            for (TSLog.Logger l : sLoggers) {
                l.log(3, tag, msg, null);
            }
        }
        return 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        synchronized (sLoggers) {
            for (TSLog.Logger l : sLoggers) {
                l.log(3, tag, msg, tr);
            }
        }
        return 0;
    }

    public static int w(String tag, String msg) {
        synchronized (sLoggers) {
            for (TSLog.Logger l : sLoggers) {
                l.log(2, tag, msg, null);
            }
        }
        return 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        synchronized (sLoggers) {
            for (TSLog.Logger l : sLoggers) {
                l.log(2, tag, msg, tr);
            }
        }
        return 0;
    }

    public static int e(String tag, String msg) {
        synchronized (sLoggers) {
            for (TSLog.Logger l : sLoggers) {
                l.log(1, tag, msg, null);
            }
        }
        return 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        synchronized (sLoggers) {
            for (TSLog.Logger l : sLoggers) {
                l.log(1, tag, msg, tr);
            }
        }
        return 0;
    }
}
