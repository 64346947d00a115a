/*
 * Wraps a vendor Wi-Fi management API that ships as a jar on the device. The jar is loaded at run
 * time with DexClassLoader, and each operation is a reflective call whose class and method names
 * depend on the SDK level, with separate paths for SDK 9 and 10 and for 16 and up. getInstance or
 * init must run first: they build one shared instance whose constructor fills the static Class
 * fields and the apiObject receiver that every later call uses, and init also records the
 * WifiManager and, on 16 and up, switches Wi-Fi on. setAdvancedOption and getAdvancedOption route
 * string-named options to private wrappers around single vendor getters and setters, while channel
 * lists on 16 and up are converted to and from per-band bitmasks. Reflection failures are caught
 * and logged, and the caller sees null, false or -1.
 */
package com.symbol.fusionwrapper;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemProperties;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class FusionManager {
    /**
     * Result codes returned by init, assigned in the first static block rather than declared
     * final: FUSION_SUCCESS is 0, FUSION_WIFI_NOT_ENABLED is 1 when Wi-Fi does not come on within
     * the 10 second wait, and FUSION_API_NOT_PRESENT is 2 when the context is null or the vendor
     * API cannot be loaded.
     */
    public static int FUSION_API_NOT_PRESENT;
    public static int FUSION_SUCCESS;
    public static int FUSION_WIFI_NOT_ENABLED;
    /**
     * The single shared instance, built by createInstance and returned by every later getInstance
     * call. getEnabledChannels and setBand read and write channel masks through it rather than
     * through this. It stays null while loading fails, so each getInstance call keeps retrying the
     * load until one succeeds.
     */
    public static FusionManager mFusion;
    /**
     * Platform WifiManager, set by init and by the SDK 16+ constructor paths. getFrequencyBand and
     * getFusionLogDirPath invoke hidden methods on it, and init polls it while switching Wi-Fi on.
     * On SDK 9 and 10 only init sets it.
     */
    private static WifiManager wifiManager;
    /**
     * Copy of Build.VERSION.SDK_INT, taken by init and by the constructor. The trailing static
     * block sets it to 0, so until one of them runs, every version check below takes its
     * not-supported branch.
     */
    private static int sdkVersion;
    /**
     * Set by init to the getInstance result, and cleared to null at the start of each init call,
     * so a failed init leaves it null even though mFusion may still hold an earlier instance.
     */
    private static FusionManager instance;
    /**
     * Vendor manager class found by the constructor. Every wrapper looks up its method here by
     * name on each call; nothing is cached between calls. Null on SDK 11 to 15, where the
     * constructor loads nothing.
     */
    private static Class apiClass;
    /**
     * Vendor band enum. toBandEnum indexes its constants by WifiBand ordinal, so the two enums
     * must declare their bands in the same order.
     */
    private static Class bandEnumClass;
    /**
     * Vendor channel filter enum, loaded only on SDK 16 and up. Below that, toChannelTypeEnum
     * returns null instead of reading it.
     */
    private static Class channelTypeClass;
    private static Class countryClass;
    /**
     * Set when resolveChannels sees "all". The next setBand(int[]) that reaches its country check
     * clears it, and writes the band's full mask for it only when no country is known.
     */
    private static boolean allChannelsRequested;
    /**
     * Becomes true only when init itself switched Wi-Fi on and saw it come up within the wait. It
     * stays false when Wi-Fi was already on or the wait ran out.
     */
    private static boolean wifiEnabledByInit;
    /**
     * Vendor manager object returned by the static vendor getInstance. Every reflective call
     * passes it as the receiver. It stays null on SDK 11 to 15, where the constructor returns
     * before loading anything.
     */
    private Object apiObject;
    private Constructor countryConstructor;
    /**
     * Loader for the vendor jar. Its parent is the system class loader, so the jar's references to
     * platform classes resolve through that parent. The optimized dex goes into the directory
     * passed to the constructor.
     */
    private DexClassLoader classLoader;
    /**
     * Vendor static factory. It takes a Context on SDK 16 and up and no arguments on SDK 9 and 10.
     */
    private Method getInstanceMethod;
    static {
        // Fixed values of the init result codes. Callers receive exactly one of these three from
        // init.
        FusionManager.FUSION_SUCCESS = 0;
        FusionManager.FUSION_WIFI_NOT_ENABLED = 1;
        FusionManager.FUSION_API_NOT_PRESENT = 2;
        FusionManager.mFusion = null;
        FusionManager.instance = null;
        FusionManager.apiClass = null;
        FusionManager.bandEnumClass = null;
        FusionManager.channelTypeClass = null;
        FusionManager.countryClass = null;
        FusionManager.allChannelsRequested = false;
        FusionManager.wifiEnabledByInit = false;
    }
    
    /**
     * Loads the vendor API for the current SDK level. dirPath receives DexClassLoader's optimized
     * output, so it must exist and be writable. On SDK 16+, a ClassNotFoundException from the
     * first jar selects the second jar, and any failure with the second jar is logged and
     * propagates. Those, other exceptions from the first attempt, and every exception on SDK 9/10
     * reach createInstance, which logs them and returns null.
     */
    private FusionManager(final String dirPath, final Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        this.apiObject = null;
        this.countryConstructor = null;
        // DexClassLoader writes its optimized output into this directory, so the directory is
        // created first when it is absent. isDirectory is false for a missing path, so mkdirs runs
        // only on first use.
        final File optimizedDirectory = new File(dirPath);
        if (!optimizedDirectory.isDirectory()) {
            optimizedDirectory.mkdirs();
        }
        // Recorded here as well as in init, so a getInstance call made without init still leaves
        // the version checks below working.
        FusionManager.sdkVersion = Build.VERSION.SDK_INT;
        // Branch order: SDK 9 and 10 skip this block and load the older jar further down. SDK 16
        // and up try the two newer jars in turn. Every other level returns with nothing loaded,
        // leaving apiClass and apiObject null.
        if (FusionManager.sdkVersion != 9 && FusionManager.sdkVersion != 10) {
            if (FusionManager.sdkVersion >= 16) {
                Log.d("FUSION_WRAPPER", "Trying to load com.symbol.fusionmanager.jar");
                try {
                    // The first jar is tried first; a ClassNotFoundException from any loadClass in
                    // this block switches to the alternate jar. Any other exception, such as
                    // InvocationTargetException from the vendor getInstance, leaves the
                    // constructor directly.
                    this.classLoader = new DexClassLoader("/system/framework/com.symbol.fusionmanager.jar", dirPath, null, ClassLoader.getSystemClassLoader());
                    FusionManager.apiClass = this.classLoader.loadClass("com.symbol.fusionapi.FusionManager");
                    this.getInstanceMethod = FusionManager.apiClass.getMethod("getInstance", Context.class);
                    // The factory is static, so the receiver is null. The object it returns
                    // becomes apiObject, the receiver of every later reflective call.
                    this.apiObject = this.getInstanceMethod.invoke(null, context);
                    FusionManager.countryClass = this.classLoader.loadClass("com.symbol.fusionservice.Country");
                    this.countryConstructor = FusionManager.countryClass.getConstructor(String.class, String.class);
                    // Nested enums are loaded by their binary names, with '$' between outer and
                    // inner class.
                    FusionManager.bandEnumClass = this.classLoader.loadClass("com.symbol.fusionapi.FusionManager$WifiSpectrumBand");
                    FusionManager.channelTypeClass = this.classLoader.loadClass("com.symbol.fusionapi.FusionManager$WifiChannelType");
                    // Kept for getFrequencyBand, getFusionLogDirPath and init's Wi-Fi polling.
                    FusionManager.wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                }
                catch (ClassNotFoundException ex) {
                    // Older devices ship the API under the previous package name
                    Log.d("FUSION_WRAPPER", "Trying to load com.zalvidor.fusionmanager.jar");
                    try {
                        // Same sequence as the first attempt, with the alternate package. The
                        // class and member names must match the first set one for one, because the
                        // rest of this class calls both through the same names.
                        this.classLoader = new DexClassLoader("/system/framework/com.zalvidor.fusionmanager.jar", dirPath, null, ClassLoader.getSystemClassLoader());
                        FusionManager.apiClass = this.classLoader.loadClass("com.zalvidor.fusionapi.FusionManager");
                        this.getInstanceMethod = FusionManager.apiClass.getMethod("getInstance", Context.class);
                        this.apiObject = this.getInstanceMethod.invoke(null, context);
                        FusionManager.countryClass = this.classLoader.loadClass("com.zalvidor.fusionservice.Country");
                        this.countryConstructor = FusionManager.countryClass.getConstructor(String.class, String.class);
                        FusionManager.bandEnumClass = this.classLoader.loadClass("com.zalvidor.fusionapi.FusionManager$WifiSpectrumBand");
                        FusionManager.channelTypeClass = this.classLoader.loadClass("com.zalvidor.fusionapi.FusionManager$WifiChannelType");
                        FusionManager.wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                    }
                    catch (ClassNotFoundException ex2) {
                        Log.e("FUSION_WRAPPER", "Fusion API not found");
                        ex2.printStackTrace();
                        // Rethrown so createInstance logs it and returns null. mFusion then stays
                        // null and the next getInstance tries both jars again.
                        throw ex2;
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                }
            }
            // Reached on SDK 11-15 and after either SDK 16+ load. The code below runs only for
            // SDK 9 and 10.
            return;
        }
        // SDK 9 and 10 use a third jar whose getInstance takes no arguments and which provides no
        // channel type enum. channelTypeClass therefore stays null, and wifiManager is not set
        // here, only by init.
        this.classLoader = new DexClassLoader("/system/framework/com.zalvidor.fusionapi.jar", dirPath, null, ClassLoader.getSystemClassLoader());
        FusionManager.apiClass = this.classLoader.loadClass("com.zalvidor.fusion.FusionManager");
        // A null parameter-type array finds the no-argument overload, and the null argument array
        // below calls it with none.
        this.getInstanceMethod = FusionManager.apiClass.getMethod("getInstance", (Class<?>[])null);
        this.apiObject = this.getInstanceMethod.invoke(null, (Object[])null);
        FusionManager.countryClass = this.classLoader.loadClass("com.zalvidor.fusion.Country");
        this.countryConstructor = FusionManager.countryClass.getConstructor(String.class, String.class);
        FusionManager.bandEnumClass = this.classLoader.loadClass("com.zalvidor.fusion.FusionManager$BAND");
    }
    
    /**
     * Returns the vendor getWifiBandChannels result for a band and channel filter, or -1 when the
     * call fails. getEnabledChannels treats it as a channel bitmask. Both enums are converted by
     * ordinal, so this needs SDK 16+, where channelTypeClass is loaded.
     */
    private synchronized int getBandChannelMask(final WifiBand band, final ScanFilter channelType) {
        Method method = null;
        try {
            // The lookup uses both vendor enum classes as parameter types, so it needs
            // channelTypeClass, which only the SDK 16+ load provides.
            method = FusionManager.apiClass.getMethod("getWifiBandChannels", FusionManager.bandEnumClass, FusionManager.channelTypeClass);
        }
        catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        }
        catch (SecurityException e3) {
            e3.printStackTrace();
        }
        catch (NullPointerException e4) {
            e4.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // A failed lookup returns the same -1 as a failed call. getEnabledChannels tests for it
        // with enabledMask < 0.
        if (method == null) {
            return -1;
        }
        // Stays -1 when invoke throws, since each of those exceptions is only printed.
        Integer retval = -1;
        try {
            retval = (Integer)method.invoke(this.apiObject, this.toBandEnum(band), this.toChannelTypeEnum(channelType));
        }
        catch (IllegalArgumentException e5) {
            e5.printStackTrace();
        }
        catch (IllegalAccessException e6) {
            e6.printStackTrace();
        }
        catch (InvocationTargetException e7) {
            e7.printStackTrace();
        }
        return retval;
    }
    
    /**
     * Returns the shared instance, constructing it on the first successful call. Later calls
     * return mFusion without looking at dirPath or context again. Because a failed construction
     * leaves mFusion null, each later call retries the whole load. Static synchronization on the
     * class, shared with getInstance and init, keeps two first calls from both constructing.
     */
    private static synchronized FusionManager createInstance(final String dirPath, final Context context) {
        FusionManager retval = null;
        try {
            if (FusionManager.mFusion == null) {
                FusionManager.mFusion = new FusionManager(dirPath, context);
            }
            retval = FusionManager.mFusion;
        }
        catch (ClassNotFoundException e) {
            logError(e);
        }
        catch (NoSuchMethodException e2) {
            logError(e2);
        }
        catch (InvocationTargetException e3) {
            logError(e3);
        }
        catch (SecurityException e4) {
            logError(e4);
        }
        catch (IllegalArgumentException e5) {
            logError(e5);
        }
        catch (IllegalAccessException e6) {
            logError(e6);
        }
        catch (NullPointerException e7) {
            logError(e7);
        }
        catch (Exception e8) {
            logError(e8);
        }
        return retval;
    }
    
    /**
     * Maps a WifiBand to the vendor enum constant at the same ordinal. For example, the WifiBand
     * constant with ordinal 1 becomes the vendor constant with ordinal 1. An ordinal past the
     * vendor's constant count throws ArrayIndexOutOfBoundsException.
     */
    private Object toBandEnum(final WifiBand band) {
        return FusionManager.bandEnumClass.getEnumConstants()[band.ordinal()];
    }
    
    /**
     * Only the SDK 16+ load provides the channel type enum, so other levels get null. The constant
     * is chosen by ScanFilter ordinal, as toBandEnum does for bands.
     */
    private synchronized Object toChannelTypeEnum(final ScanFilter channelType) {
        Object retval = null;
        if (FusionManager.sdkVersion >= 16) {
            retval = FusionManager.channelTypeClass.getEnumConstants()[channelType.ordinal()];
        }
        return retval;
    }
    
    /**
     * Writes the platform band setting through the vendor setFrequencyBand(int). setBand passes
     * values in the encoding getFrequencyBand returns: 0 for both bands, 1 for 5 GHz only, 2 for
     * 2.4 GHz only. Failures are logged only, so the caller cannot tell that the write did not
     * happen.
     */
    private void setFrequencyBand(int band) {
        try {
            final Method method = FusionManager.apiClass.getMethod("setFrequencyBand", Integer.TYPE);
            method.invoke(this.apiObject, band);
        }
        catch (SecurityException e) {
            logError(e);
        }
        catch (NoSuchMethodException e2) {
            logError(e2);
        }
        catch (NullPointerException e3) {
            logError(e3);
        }
        catch (IllegalArgumentException e4) {
            logError(e4);
        }
        catch (IllegalAccessException e5) {
            logError(e5);
        }
        catch (InvocationTargetException e6) {
            logError(e6);
        }
        catch (Exception e7) {
            logError(e7);
        }
    }
    
    /**
     * Reflects the hidden getFrequencyBand of the platform WifiManager (0 both bands, 1 5 GHz only,
     * 2 2.4 GHz only), which the SDK does not declare. Where the platform lacks it, or wifiManager
     * is unset, it answers 0, the platform's default of both bands.
     */
    private static int getFrequencyBand() {
        try {
            return (Integer)WifiManager.class.getMethod("getFrequencyBand").invoke(FusionManager.wifiManager);
        }
        catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * Logs at error level with the throwable attached, so its stack trace appears in the log.
     */
    private static void logError(final Throwable error) {
        Log.e("FUSION_WRAPPER", "Error!:", error);
    }
    
    /**
     * Writes a band's enabled-channel bitmask through the vendor setWifiBandChannels, using the
     * bit layout getEnabledChannels decodes. For 2.4 GHz, bit n is channel n+1, so {1, 6, 11} is 1
     * + 32 + 1024 = 1057. Returns the vendor's Boolean, or false after logging any lookup or call
     * failure.
     */
    private synchronized boolean setBandChannelMask(final WifiBand band, final int channelMask) {
        Boolean result;
        try {
            final Method method = FusionManager.apiClass.getMethod("setWifiBandChannels", FusionManager.bandEnumClass, Integer.TYPE);
            result = (Boolean)method.invoke(this.apiObject, this.toBandEnum(band), channelMask);
        }
        catch (SecurityException e) {
            logError(e);
            return false;
        }
        catch (NoSuchMethodException e2) {
            logError(e2);
            return false;
        }
        catch (NullPointerException e3) {
            logError(e3);
            return false;
        }
        catch (IllegalArgumentException e4) {
            logError(e4);
            return false;
        }
        catch (IllegalAccessException e5) {
            logError(e5);
            return false;
        }
        catch (InvocationTargetException e6) {
            logError(e6);
            return false;
        }
        catch (Exception e7) {
            logError(e7);
            return false;
        }
        return result;
    }
    
    /**
     * Backs the AdvancedLogging option. Like the other option wrappers, it acts only on SDK 16 and
     * up; 9 and 10, and 11 to 15, log and return the fallback, here false. The vendor method is
     * first looked up by name, then invoked on apiObject, and a throw in either step is logged and
     * returns false. So false means off, unsupported or failed alike.
     */
    private synchronized boolean setAdvancedLogging(final boolean aValue) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setFusionAdvancedLogging(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                // getMethod matches parameter types exactly, so Boolean.TYPE finds only an
                // overload taking a primitive boolean, never one taking Boolean.
                method = FusionManager.apiClass.getMethod("setFusionAdvancedLogging", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                // The argument is boxed for invoke, and the Boolean result is unboxed into retval
                // only after the call returns. Any exception therefore leaves retval at false.
                result = (Boolean)method.invoke(this.apiObject, aValue);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setFusionAdvancedLogging(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Splits a mixed channel list by number: 14 and below go to 2.4 GHz and anything higher to 5
     * GHz, keeping input order. For example, {1, 6, 36, 149} gives {1, 6} and {36, 149}. Each part
     * goes to setBand(int[]) with enable true. The && skips the 5 GHz call after a failed 2.4 GHz
     * one. An empty part makes setBand fall back to that band's currently enabled channels.
     */
    private boolean setBandsFromChannels(final boolean aVal, final int[] channels) {
        boolean retval = false;
        final List<Integer> g2List = new ArrayList<Integer>();
        final List<Integer> g5List = new ArrayList<Integer>();
        for (int i = 0; i < channels.length; ++i) {
            if (channels[i] <= 14) {
                g2List.add(channels[i]);
            }
            else if (channels[i] > 14) {
                g5List.add(channels[i]);
            }
        }
        // Unboxed into plain int arrays because setBand takes int[].
        final int[] g2chl = new int[g2List.size()];
        for (int j = 0; j < g2List.size(); ++j) {
            g2chl[j] = g2List.get(j);
        }
        final int[] g5chl = new int[g5List.size()];
        for (int j = 0; j < g5List.size(); ++j) {
            g5chl[j] = g5List.get(j);
        }
        retval = (this.setBand(WifiBand.BAND_2_4_GHz, true, g2chl) && this.setBand(WifiBand.BAND_5_0_GHz, true, g5chl));
        return retval;
    }
    
    /**
     * Turns setBand's channel string into numbers. "all", in any letter case, sets
     * allChannelsRequested and asks getChannelList for the band's full list with a null country
     * code. Anything else goes to parseChannelList, whose exceptions propagate. A null result from
     * getChannelList makes setBand(int[]) throw NullPointerException at the length check, which
     * setBand(String) catches and reports as false.
     */
    private int[] resolveChannels(final WifiBand band, final String channels) {
        int[] channelList = null;
        if ("all".equalsIgnoreCase(channels)) {
            FusionManager.allChannelsRequested = true;
            channelList = this.getChannelList(band, null);
        }
        else {
            channelList = parseChannelList(band, channels);
        }
        return channelList;
    }
    
    /**
     * Concatenates the 2.4 GHz list and then the 5 GHz list for a country. For example, {1, 6} and
     * {36} give {1, 6, 36}. Both lists must be non-null: a null one throws NullPointerException at
     * .length, which getChannelList's catch turns into a null result.
     */
    private int[] getAllChannels(final String countryCode) {
        int[] retarray = null;
        final int[] g2channels = this.getChannelList(WifiBand.BAND_2_4_GHz, countryCode);
        final int[] g5channels = this.getChannelList(WifiBand.BAND_5_0_GHz, countryCode);
        retarray = new int[g2channels.length + g5channels.length];
        System.arraycopy(g2channels, 0, retarray, 0, g2channels.length);
        System.arraycopy(g5channels, 0, retarray, g2channels.length, g5channels.length);
        return retarray;
    }
    
    /**
     * Converts 1-based positions in the 5 GHz channel order into channel numbers, in place: the
     * array passed in is changed and also returned. Positions 1 to 8 become 36 to 64 in steps of
     * 4, 9 to 19 become 100 to 140, and 20 to 24 become 149 to 165. For example, {1, 9, 20}
     * becomes {36, 100, 149}. Values outside 1 to 24 are left as they are.
     */
    private int[] positionsTo5GHzChannels(final int[] positions) {
        for (int i = 0; i < positions.length; ++i) {
            if (positions[i] == 1) {
                positions[i] = 36;
            }
            else if (positions[i] == 2) {
                positions[i] = 40;
            }
            else if (positions[i] == 3) {
                positions[i] = 44;
            }
            else if (positions[i] == 4) {
                positions[i] = 48;
            }
            else if (positions[i] == 5) {
                positions[i] = 52;
            }
            else if (positions[i] == 6) {
                positions[i] = 56;
            }
            else if (positions[i] == 7) {
                positions[i] = 60;
            }
            else if (positions[i] == 8) {
                positions[i] = 64;
            }
            else if (positions[i] == 9) {
                positions[i] = 100;
            }
            else if (positions[i] == 10) {
                positions[i] = 104;
            }
            else if (positions[i] == 11) {
                positions[i] = 108;
            }
            else if (positions[i] == 12) {
                positions[i] = 112;
            }
            else if (positions[i] == 13) {
                positions[i] = 116;
            }
            else if (positions[i] == 14) {
                positions[i] = 120;
            }
            else if (positions[i] == 15) {
                positions[i] = 124;
            }
            else if (positions[i] == 16) {
                positions[i] = 128;
            }
            else if (positions[i] == 17) {
                positions[i] = 132;
            }
            else if (positions[i] == 18) {
                positions[i] = 136;
            }
            else if (positions[i] == 19) {
                positions[i] = 140;
            }
            else if (positions[i] == 20) {
                positions[i] = 149;
            }
            else if (positions[i] == 21) {
                positions[i] = 153;
            }
            else if (positions[i] == 22) {
                positions[i] = 157;
            }
            else if (positions[i] == 23) {
                positions[i] = 161;
            }
            else if (positions[i] == 24) {
                positions[i] = 165;
            }
        }
        return positions;
    }
    
    /**
     * Reads the country table from the vendor sendCountries method. getDeclaredMethod finds it
     * even when it is not public, and setAccessible(true) lets invoke reach it. Each row's first
     * two strings become a LabeledValue in that order. A row with fewer than two entries, or a
     * null table, throws and is caught, so any failure returns null after logging.
     */
    private synchronized LabeledValue[] fetchCountries() {
        LabeledValue[] retval = null;
        try {
            final Method method = FusionManager.apiClass.getDeclaredMethod("sendCountries", (Class<?>[])null);
            method.setAccessible(true);
            // Each row is expected to be a String array of at least two elements.
            final String[][] countries = (String[][]) method.invoke(this.apiObject, (Object[])null);
            retval = new LabeledValue[countries.length];
            for (int i = 0; i < retval.length; ++i) {
                retval[i] = new LabeledValue(countries[i][0], countries[i][1]);
            }
        }
        catch (SecurityException e) {
            logError(e);
            retval = null;
        }
        catch (NoSuchMethodException e2) {
            logError(e2);
            retval = null;
        }
        catch (IllegalArgumentException e3) {
            logError(e3);
            retval = null;
        }
        catch (IllegalAccessException e4) {
            logError(e4);
            retval = null;
        }
        catch (InvocationTargetException e5) {
            logError(e5);
            retval = null;
        }
        catch (NullPointerException e6) {
            logError(e6);
            retval = null;
        }
        catch (Exception e7) {
            logError(e7);
            retval = null;
        }
        return retval;
    }
    
    /**
     * Backs the integer UserType option, forwarding the int unchanged to the vendor setUserType.
     * No range check is done here, so the vendor decides which values it accepts. It returns false
     * on SDK levels other than 16 and up and on any reflection failure.
     */
    private synchronized boolean setUserType(final int _userType) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setUserType(int): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setUserType", Integer.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _userType);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setUserType(int): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs the ProfileRoaming option through the vendor setProfileRoamingEnabled(boolean).
     * setAdvancedOption reaches it only for the exact strings "true" and "false". It returns the
     * vendor's Boolean, or false when unsupported or failed.
     */
    private synchronized boolean setProfileRoaming(final boolean _config) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setProfileRoamingEnabled(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setProfileRoamingEnabled", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _config);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setProfileRoamingEnabled(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Builds the BAND_AUTO answer of getEnabledChannels: the 2.4 GHz channels followed by the 5
     * GHz ones. For example, {1, 11} and {36} give {1, 11, 36}. A null from either band makes the
     * whole answer null, not a partial list.
     */
    private int[] getAllEnabledChannels() {
        int[] retarray = null;
        final int[] g2channels = this.getEnabledChannels(WifiBand.BAND_2_4_GHz);
        final int[] g5channels = this.getEnabledChannels(WifiBand.BAND_5_0_GHz);
        if (g2channels == null || g5channels == null) {
            return null;
        }
        retarray = new int[g2channels.length + g5channels.length];
        System.arraycopy(g2channels, 0, retarray, 0, g2channels.length);
        System.arraycopy(g5channels, 0, retarray, g2channels.length, g5channels.length);
        return retarray;
    }
    
    /**
     * Parses a channel string such as "(1-3, 6, 15)" into the sorted, duplicate-free channels it
     * names from the band's table. Parentheses become spaces, and entries are comma-separated and
     * trimmed. For 2.4 GHz that example gives {1, 2, 3, 6}, since 15 is not in the table. Only a
     * truly empty string gives an empty array: "()" becomes blanks, and its blank entry makes
     * parseInt throw. A null string throws NullPointerException.
     */
    private static int[] parseChannelList(final WifiBand band, final String channelList) {
        final int[] g2channels = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 };
        // Every table is in ascending order. The range loop's early break and Arrays.binarySearch
        // both depend on that order.
        final int[] g5channels = { 36, 40, 44, 48, 52, 56, 60, 64, 100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140, 149, 153, 157, 161, 165 };
        final int[] allchannels = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 36, 40, 44, 48, 52, 56, 60, 64, 100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140, 149, 153, 157, 161, 165 };
        int[] retarray = null;
        final String channelsWithoutBraces = channelList.replace('(', ' ').replace(')', ' ');
        // TreeSet sorts the channels and drops duplicates, so "1, 1-3" yields {1, 2, 3}.
        final TreeSet<Integer> result = new TreeSet<Integer>();
        int[] checks = null;
        if (band == WifiBand.BAND_2_4_GHz) {
            checks = g2channels;
        }
        else if (band == WifiBand.BAND_5_0_GHz) {
            checks = g5channels;
        }
        else if (band == WifiBand.BAND_AUTO) {
            // BAND_AUTO checks entries against both bands' channels joined in one ascending table.
            checks = allchannels;
        }
        if (channelsWithoutBraces.isEmpty()) {
            retarray = new int[0];
        }
        else {
            // Entries are either single channels or "start-end" ranges
            final String[] split = channelsWithoutBraces.split(",");
            for (final String chl : split) {
                final String chTrimmed = chl.trim();
                if (chTrimmed.contains("-")) {
                    final String[] nums = chTrimmed.split("-");
                    // A range must split into exactly two parts. "5-" yields one part, because
                    // split drops trailing empty strings, so it is skipped. The two ends are
                    // trimmed, so "1 - 3" works. A non-numeric end throws NumberFormatException
                    // out of this method.
                    if (nums.length != 2) {
                        continue;
                    }
                    final Integer start = Integer.parseInt(nums[0].trim());
                    final Integer end = Integer.parseInt(nums[1].trim());
                    // Walks the table upward, adding entries from start on and stopping at the
                    // first entry past end. For example, 2.4 GHz "3-5" adds 3, 4 and 5. A reversed
                    // range such as "6-1" adds nothing, since the first entry not below 6 is
                    // already above 1. The bounds need not be table entries: 5 GHz "37-50" adds
                    // 40, 44 and 48.
                    for (final Integer check : checks) {
                        if (start.compareTo(check) <= 0) {
                            if (end.compareTo(check) < 0) {
                                break;
                            }
                            result.add(check);
                        }
                    }
                }
                else {
                    final Integer singleChannel = Integer.parseInt(chTrimmed);
                    // A lone channel counts only if it is in the band's table. For 2.4 GHz, 15
                    // gives a negative index and is dropped silently.
                    final int index = Arrays.binarySearch(checks, singleChannel);
                    if (index < 0) {
                        continue;
                    }
                    result.add(singleChannel);
                }
            }
            // Copied out of the set in ascending order.
            final Object[] arguments = result.toArray();
            retarray = new int[arguments.length];
            for (int i = 0; i < arguments.length; ++i) {
                retarray[i] = (int)arguments[i];
            }
        }
        return retarray;
    }
    
    /**
     * Backs UserType in getAdvancedOption through the vendor getUserType. The vendor int is
     * returned as is; -1 stands for unsupported or failed, so a vendor value of -1 looks the same.
     */
    private synchronized int getUserType() {
        int retval = -1;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "getUserType(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("getUserType", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Integer result;
            try {
                result = (Integer)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "getUserType(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs the integer PowerSave option through the vendor setPowerSaveMode(int). The value from
     * setAdvancedOption has already passed Integer.parseInt, and it is forwarded without a range
     * check.
     */
    private synchronized boolean setPowerSaveMode(final int _psMode) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setPowerSaveMode(int): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setPowerSaveMode", Integer.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _psMode);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setPowerSaveMode(int): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs the Preauthentication option through the vendor setPreauthEnabled(boolean). It returns
     * the vendor's Boolean, or false when unsupported or failed.
     */
    private synchronized boolean setPreauth(final boolean _config) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setPreauthEnabled(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setPreauthEnabled", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _config);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setPreauthEnabled(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads back the setting that setAdvancedLogging writes. false also stands for unsupported or
     * failed, so a caller cannot tell those apart from logging being off.
     */
    private synchronized boolean isAdvancedLoggingEnabled() {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "isAdvancedLoggingEnabled(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("getFusionAdvancedLogging", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "isAdvancedLoggingEnabled(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs BandPreference through the vendor setBandPreference(int). The value is logged at error
     * level before the lookup and passed through unchanged; getBandPreference reads it back.
     */
    private synchronized boolean setBandPreference(final int band) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setBandPreference(int): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Log.e("FUSION_WRAPPER", "BPreference :   Option Value : " + band);
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setBandPreference", Integer.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, band);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setBandPreference(int): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs AutoTimeConfig through the vendor setAutotimeEnabled(boolean). The matching read is
     * isAutotimeEnabled.
     */
    private synchronized boolean setAutotimeEnabled(final boolean _autotimeValue) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setAutotimeEnabled(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setAutotimeEnabled", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _autotimeValue);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setAutotimeEnabled(boolean): API not supported");
        }
        return retval;
    }
    
    public static synchronized void deinitWrapper() {
        if (FusionManager.sdkVersion >= 16) {}
    }
    
    /**
     * Reads the ProfileRoaming state from the vendor isProfileRoamingEnabled. false covers off,
     * unsupported and failed alike.
     */
    private synchronized boolean isProfileRoamingEnabled() {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "isProfileRoamingEnabled(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isProfileRoamingEnabled", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "isProfileRoamingEnabled(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs the integer WLANPowerSave option through the vendor setPowerSaveType(int), logging the
     * value first. getPowerSaveType reads it back, and -1 there marks a failed read.
     */
    private synchronized boolean setPowerSaveType(final int pSType) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setPowerSaveType(int): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Log.e("FUSION_WRAPPER", "WLANPS :  Option Value : " + pSType);
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setPowerSaveType", Integer.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, pSType);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setPowerSaveType(int): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs the HFSR option through the vendor setHFSREnabled(boolean). The value is forwarded
     * unchanged.
     */
    private synchronized boolean setHFSREnabled(final boolean _hfsr) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setHFSREnabled(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setHFSREnabled", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _hfsr);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setHFSREnabled(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads the Preauthentication state from the vendor isPreauthEnabled. false covers off,
     * unsupported and failed alike.
     */
    private synchronized boolean isPreauthEnabled() {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "isPreauthEnabled(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isPreauthEnabled", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "isPreauthEnabled(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs the integer 802.11w option through the vendor set80211wState(int), logging the value
     * first. get80211wState reads the state back as an int.
     */
    private synchronized boolean set80211wState(final int _state) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "set80211wState(int): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Log.e("FUSION_WRAPPER", "set80211wState :  Option Value : " + _state);
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("set80211wState", Integer.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _state);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "set80211wState(int): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs the CCKM option through the vendor setCCKMEnabled(boolean).
     */
    private synchronized boolean setCCKMEnabled(final boolean _cckmVal) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setCCKMEnabled(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setCCKMEnabled", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _cckmVal);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setCCKMEnabled(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads AutoTimeConfig from the vendor isAutotimeEnabled. false covers off, unsupported and
     * failed alike.
     */
    private synchronized boolean isAutotimeEnabled() {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "isAutotimeEnabled(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isAutotimeEnabled", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "isAutotimeEnabled(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs the FT option through the vendor setFTEnabled(boolean). FTRIC, FTOverTheDS and
     * AggregatedFT have their own wrappers.
     */
    private synchronized boolean setFTEnabled(final boolean _ftVal) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setFTEnabled(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setFTEnabled", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _ftVal);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setFTEnabled(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Entry point for the shared instance. The dex output directory is a folder named dex inside
     * the app's files directory, built as files path + separator + "dex". createInstance
     * constructs the instance only on the first successful call and returns it after that. A null
     * context returns null before anything is loaded.
     */
    public static synchronized FusionManager getInstance(final Context context) {
        if (context == null) {
            return null;
        }
        return createInstance(String.format("%s%sdex", context.getFilesDir().getAbsolutePath(), File.separator), context);
    }
    
    public static String getWrapperVersion() {
        return "A_3.01.0.0.1";
    }
    
    /**
     * Reads the HFSR state from the vendor isHFSREnabled. false covers off, unsupported and failed
     * alike.
     */
    private synchronized boolean isHFSREnabled() {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "isHFSREnabled(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isHFSREnabled", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "isHFSREnabled(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs the FTRIC option through the vendor setFTRICEnabled(boolean).
     */
    private synchronized boolean setFTRICEnabled(final boolean _ftricVal) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setFTRICEnabled(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setFTRICEnabled", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _ftricVal);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setFTRICEnabled(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads the CCKM state from the vendor isCCKMEnabled. false covers off, unsupported and failed
     * alike.
     */
    private synchronized boolean isCCKMEnabled() {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "isCCKMEnabled(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isCCKMEnabled", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "isCCKMEnabled(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs the OKC option through the vendor setOKCEnabled(boolean).
     */
    private synchronized boolean setOKCEnabled(final boolean _okcVal) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setOKCEnabled(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setOKCEnabled", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _okcVal);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setOKCEnabled(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Prepares the wrapper: it records the WifiManager and the SDK level, clears instance, then,
     * on SDK 9 and 10 or 16 and up, loads the vendor API through getInstance. On 16 and up it also
     * switches Wi-Fi on when it is off and waits for it. Returns one of the three result codes. It
     * holds the class lock, which getInstance and createInstance take again reentrantly.
     */
    public static synchronized int init(final Context context) {
        if (context != null) {
            // Set only when a context is given, so a null context leaves any earlier WifiManager
            // in place before the early return below.
            FusionManager.wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        }
        FusionManager.sdkVersion = Build.VERSION.SDK_INT;
        // mFusion is not cleared, so a repeated init gets back the instance an earlier call built.
        FusionManager.instance = null;
        if (context == null) {
            return FusionManager.FUSION_API_NOT_PRESENT;
        }
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            try {
                if ((FusionManager.instance = getInstance(context)) == null) {
                    return FusionManager.FUSION_API_NOT_PRESENT;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                return FusionManager.FUSION_API_NOT_PRESENT;
            }
        }
        else if (FusionManager.sdkVersion >= 16) {
            try {
                if ((FusionManager.instance = getInstance(context)) == null) {
                    return FusionManager.FUSION_API_NOT_PRESENT;
                }
            }
            catch (Exception e) {
                return FusionManager.FUSION_API_NOT_PRESENT;
            }
            // setWifiEnabled only starts the change, which completes asynchronously, so the state
            // is polled below until it reads enabled.
            if (!FusionManager.wifiManager.isWifiEnabled()) {
                FusionManager.wifiManager.setWifiEnabled(true);
                // Wait up to 10 seconds for Wi-Fi to come up
                final long now = System.currentTimeMillis();
                // The loop keeps checking without pausing and holds the class lock for up to 10
                // seconds. Other static synchronized calls of this class wait until it ends.
                while (!FusionManager.wifiManager.isWifiEnabled()) {
                    if (System.currentTimeMillis() - now > 10000L) {
                        return FusionManager.FUSION_WIFI_NOT_ENABLED;
                    }
                }
                // Recorded only when this call did the enabling and Wi-Fi came up in time.
                FusionManager.wifiEnabledByInit = true;
            }
        }
        return FusionManager.FUSION_SUCCESS;
    }
    
    /**
     * Reads the FT state from the vendor isFTEnabled. false covers off, unsupported and failed
     * alike.
     */
    private synchronized boolean isFTEnabled() {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "isFTEnabled(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isFTEnabled", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "isFTEnabled(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs the PMKID option through the vendor setPMKIDEnabled(boolean).
     */
    private synchronized boolean setPMKIDEnabled(final boolean _pmkidVal) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setPMKIDEnabled(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setPMKIDEnabled", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _pmkidVal);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setPMKIDEnabled(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads the FTRIC state from the vendor isFTRICEnabled. false covers off, unsupported and
     * failed alike.
     */
    private synchronized boolean isFTRICEnabled() {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "isFTRICEnabled(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isFTRICEnabled", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "isFTRICEnabled(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs the FIPS option through the vendor setFIPSEnabled(boolean).
     */
    private synchronized boolean setFIPSEnabled(final boolean _fipsVal) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setFIPSEnabled(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setFIPSEnabled", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _fipsVal);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setFIPSEnabled(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads the OKC state from the vendor isOKCEnabled. false covers off, unsupported and failed
     * alike.
     */
    private synchronized boolean isOKCEnabled() {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "isOKCEnabled(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isOKCEnabled", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "isOKCEnabled(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs the 802.11k option through the vendor set80211kEnabled(boolean), logging the value
     * first. setAdvancedOption logs the name and value as well before calling it.
     */
    private synchronized boolean set80211kEnabled(final boolean _kVal) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "set80211kEnabled(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Log.e("FUSION_WRAPPER", "11k  Option Value : " + _kVal);
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("set80211kEnabled", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _kVal);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "set80211kEnabled(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads the PMKID state from the vendor isPMKIDEnabled. false covers off, unsupported and
     * failed alike.
     */
    private synchronized boolean isPMKIDEnabled() {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "isPMKIDEnabled(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isPMKIDEnabled", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "isPMKIDEnabled(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs the WanCountry option, which setAdvancedOption maps from "1" to true and "0" to false.
     * It calls the vendor enableWanCountry(boolean). The read side, getWANCountryStatus, uses a
     * different vendor method and returns an int.
     */
    private synchronized boolean setWanCountryEnabled(final boolean _option) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setWanCountry(int): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Log.e("FUSION_WRAPPER", "setWanCountry :  Option Value : " + _option);
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("enableWanCountry", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _option);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setWanCountry(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads the FIPS state from the vendor isFIPSEnabled. false covers off, unsupported and failed
     * alike.
     */
    private synchronized boolean isFIPSEnabled() {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "isFIPSEnabled(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isFIPSEnabled", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "isFIPSEnabled(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs FTOverTheDS, which setAdvancedOption maps from "1" and "0" to true and false, through
     * the vendor setFTOverTheDS(boolean). getFTOverTheDS reads it back as an int.
     */
    private synchronized boolean setFTOverTheDS(final boolean _option) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setFTOverTheDS(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Log.e("FUSION_WRAPPER", "setFTOverTheDS :  Option Value : " + _option);
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setFTOverTheDS", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _option);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setFTOverTheDS(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads the PowerSave mode from the vendor getPowerSaveMode as an int. -1 stands for
     * unsupported or failed.
     */
    private synchronized int getPowerSaveMode() {
        int retval = -1;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "getPowerSaveMode(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("getPowerSaveMode", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Integer result;
            try {
                result = (Integer)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "getPowerSaveMode(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs AggregatedFT, mapped from "1" and "0" by setAdvancedOption, through the vendor
     * setAggregatedFT(boolean).
     */
    private synchronized boolean setAggregatedFT(final boolean _option) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setAggregatedFT(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Log.e("FUSION_WRAPPER", "setAggregatedFT :  Option Value : " + _option);
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setAggregatedFT", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _option);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setAggregatedFT(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads the 802.11k state from the vendor is80211kEnabled. false covers off, unsupported and
     * failed alike.
     */
    private synchronized boolean is80211kEnabled() {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "is80211kEnabled(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("is80211kEnabled", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "is80211kEnabled(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs ScanAssist, mapped from "1" and "0" by setAdvancedOption, through the vendor
     * setScanAssist(boolean).
     */
    private synchronized boolean setScanAssist(final boolean _option) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setScanAssist(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Log.e("FUSION_WRAPPER", "setScanAssist :  Option Value : " + _option);
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setScanAssist", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _option);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setScanAssist(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads BandPreference from the vendor getBandPreference as an int. -1 stands for unsupported
     * or failed.
     */
    private synchronized int getBandPreference() {
        int retval = -1;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "getBandPreference(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("getBandPreference", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Integer result;
            try {
                result = (Integer)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "getBandPreference(): API not supported");
        }
        return retval;
    }
    
    /**
     * Backs CHD, mapped from "1" and "0" by setAdvancedOption, through the vendor setCHD(boolean).
     */
    private synchronized boolean setCHD(final boolean _option) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "setCHD(boolean): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Log.e("FUSION_WRAPPER", "setCHD :  Option Value : " + _option);
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setCHD", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, _option);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "setCHD(boolean): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads WLANPowerSave from the vendor getPowerSaveType as an int. -1 stands for unsupported or
     * failed.
     */
    private synchronized int getPowerSaveType() {
        int retval = -1;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "getPowerSaveType(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("getPowerSaveType", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Integer result;
            try {
                result = (Integer)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "getPowerSaveType(): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads FTOverTheDS from the vendor isFTOverTheDS and casts the result to Integer, so
     * getAdvancedOption reports it as a number rather than true or false. -1 stands for
     * unsupported or failed.
     */
    private synchronized int getFTOverTheDS() {
        int retval = -1;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "getFTOverTheDS(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isFTOverTheDS", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Integer result;
            try {
                result = (Integer)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "getFTOverTheDS(): API not supported");
        }
        return retval;
    }
    
    /**
     * Builds or reuses the shared instance and discards it. Unlike init, it neither sets instance
     * nor switches Wi-Fi on. A null context simply yields nothing.
     */
    public static synchronized void startFusion(final Context context) {
        try {
            getInstance(context);
        }
        catch (Exception e) {
            logError(e);
            e.printStackTrace();
        }
    }
    
    /**
     * Reads AggregatedFT from the vendor isAggregatedFT as an Integer. -1 stands for unsupported
     * or failed.
     */
    private synchronized int getAggregatedFT() {
        int retval = -1;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "getAggregatedFT(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isAggregatedFT", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Integer result;
            try {
                result = (Integer)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "getAggregatedFT(): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads ScanAssist from the vendor isScanAssist as an Integer. -1 stands for unsupported or
     * failed.
     */
    private synchronized int getScanAssist() {
        int retval = -1;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "getScanAssist(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isScanAssist", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Integer result;
            try {
                result = (Integer)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "getScanAssist(): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads CHD from the vendor isCHD as an Integer. -1 stands for unsupported or failed.
     */
    private synchronized int getCHD() {
        int retval = -1;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "getCHD(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isCHD", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Integer result;
            try {
                result = (Integer)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "getCHD(): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads the WanCountry state. The vendor getWANCountryStatus answers with a String, which is
     * parsed here, so "1" gives 1. A null or non-numeric answer leaves -1 after the parse
     * exception is printed, as do unsupported levels and reflection failures.
     */
    private synchronized int getWANCountryStatus() {
        int retval = -1;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "getWANCountryStatus(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("getWANCountryStatus", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            String result = "";
            try {
                result = (String)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            try {
                retval = Integer.parseInt(result);
            }
            catch (Exception e10) {
                e10.printStackTrace();
            }
        }
        else {
            Log.e("FUSION_WRAPPER", "getWANCountryStatus: API not supported");
        }
        return retval;
    }
    
    /**
     * Reads the 802.11w state from the vendor get80211wState as an int. -1 stands for unsupported
     * or failed.
     */
    private synchronized int get80211wState() {
        int retval = -1;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "get80211wState(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("get80211wState", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Integer result;
            try {
                result = (Integer)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "get80211wState(): API not supported");
        }
        return retval;
    }
    
    /**
     * Runs the vendor wifiFactoryReset and returns its Boolean. setAdvancedOption calls it for
     * WLANFactoryReset only when the value is exactly "1".
     */
    private synchronized boolean wifiFactoryReset() {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "wifiFactoryReset(): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("wifiFactoryReset", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "wifiFactoryReset(): API not supported");
        }
        return retval;
    }
    
    /**
     * Reads a named option and returns it as a string: boolean options give "true" or "false",
     * integer ones their number. Each wrapper's fallback shows through, so a failed boolean read
     * appears as "false" and a failed integer read as "-1". An unknown or null name gives null.
     * Names match exactly, including case; the read key here is "WANCOUNTRY", while
     * setAdvancedOption writes under "WanCountry".
     */
    public synchronized String getAdvancedOption(final String optionName) {
        String optionValue = null;
        if (optionName != null) {
            if (optionName.equals("UserType")) {
                optionValue = String.valueOf(this.getUserType());
            }
            else if (optionName.equals("ProfileRoaming")) {
                optionValue = String.valueOf(this.isProfileRoamingEnabled());
            }
            else if (optionName.equals("Preauthentication")) {
                optionValue = String.valueOf(this.isPreauthEnabled());
            }
            else if (optionName.equals("AutoTimeConfig")) {
                optionValue = String.valueOf(this.isAutotimeEnabled());
            }
            else if (optionName.equals("HFSR")) {
                optionValue = String.valueOf(this.isHFSREnabled());
            }
            else if (optionName.equals("CCKM")) {
                optionValue = String.valueOf(this.isCCKMEnabled());
            }
            else if (optionName.equals("FT")) {
                optionValue = String.valueOf(this.isFTEnabled());
            }
            else if (optionName.equals("FTRIC")) {
                optionValue = String.valueOf(this.isFTRICEnabled());
            }
            else if (optionName.equals("OKC")) {
                optionValue = String.valueOf(this.isOKCEnabled());
            }
            else if (optionName.equals("PMKID")) {
                optionValue = String.valueOf(this.isPMKIDEnabled());
            }
            else if (optionName.equals("FIPS")) {
                optionValue = String.valueOf(this.isFIPSEnabled());
            }
            else if (optionName.equals("PowerSave")) {
                optionValue = String.valueOf(this.getPowerSaveMode());
            }
            else if (optionName.equals("AdvancedLogging")) {
                optionValue = String.valueOf(this.isAdvancedLoggingEnabled());
            }
            else if (optionName.equals("802.11k")) {
                optionValue = String.valueOf(this.is80211kEnabled());
            }
            else if (optionName.equals("BandPreference")) {
                optionValue = String.valueOf(this.getBandPreference());
            }
            else if (optionName.equals("WLANPowerSave")) {
                optionValue = String.valueOf(this.getPowerSaveType());
            }
            else if (optionName.equals("802.11w")) {
                optionValue = String.valueOf(this.get80211wState());
            }
            else if (optionName.equals("FTOverTheDS")) {
                optionValue = String.valueOf(this.getFTOverTheDS());
            }
            else if (optionName.equals("AggregatedFT")) {
                optionValue = String.valueOf(this.getAggregatedFT());
            }
            else if (optionName.equals("ScanAssist")) {
                optionValue = String.valueOf(this.getScanAssist());
            }
            else if (optionName.equals("CHD")) {
                optionValue = String.valueOf(this.getCHD());
            }
            else if (optionName.equals("WANCOUNTRY")) {
                optionValue = String.valueOf(this.getWANCountryStatus());
            }
            else {
                Log.e("FUSION_WRAPPER", "Invalid option");
            }
        }
        else {
            Log.e("FUSION_WRAPPER", "getAdvancedOption() API not supported");
        }
        return optionValue;
    }
    
    /**
     * Returns the channels a band allows for a country code, or null. SDK 9 and 10 call the vendor
     * getChannelList and refuse BAND_AUTO. SDK 16 and up call the vendor getBandChannels, answer
     * BAND_AUTO by joining both bands through getAllChannels, and return null for any band but 2.4
     * GHz when the region code contains C007. On other levels the method stays null, and the
     * invoke below ends in a logged exception and null.
     */
    public synchronized int[] getChannelList(final WifiBand band, final String countryCode) {
        int[] selectedChannels = null;
        if (band != null) {
            Method method = null;
            try {
                if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
                    if (band == WifiBand.BAND_AUTO) {
                        Log.e("FUSION_WRAPPER", "Invalid option");
                        return selectedChannels;
                    }
                    method = FusionManager.apiClass.getMethod("getChannelList", FusionManager.bandEnumClass, String.class);
                }
                else if (FusionManager.sdkVersion >= 16) {
                    // The default string does not contain C007, so a device without the property
                    // gets no restriction.
                    final String regionCode = SystemProperties.get("region code", "00000000");
                    if (regionCode.contains("C007") && band != WifiBand.BAND_2_4_GHz) {
                        return selectedChannels;
                    }
                    if (band == WifiBand.BAND_AUTO) {
                        // Called inside the try, so a NullPointerException from a missing band
                        // list in getAllChannels is caught below and gives null.
                        return this.getAllChannels(countryCode);
                    }
                    method = FusionManager.apiClass.getMethod("getBandChannels", FusionManager.bandEnumClass, String.class);
                }
                else {
                    Log.e("FUSION_WRAPPER", "getChannelList(BAND,String): Operation not supported");
                }
            }
            catch (SecurityException e) {
                logError(e);
                return selectedChannels;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return selectedChannels;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return selectedChannels;
            }
            catch (Exception e4) {
                logError(e4);
                return selectedChannels;
            }
            try {
                // The country code is passed through as given, including the null that
                // resolveChannels passes for "all".
                selectedChannels = (int[])method.invoke(this.apiObject, this.toBandEnum(band), countryCode);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
            }
            catch (IllegalAccessException e6) {
                logError(e6);
            }
            catch (InvocationTargetException e7) {
                logError(e7);
            }
            catch (NullPointerException e8) {
                logError(e8);
            }
            catch (Exception e9) {
                logError(e9);
            }
        }
        return selectedChannels;
    }
    
    /**
     * Returns the vendor getCountry answer. Any lookup or call failure gives null. So does SDK 11
     * to 15, where apiClass is null and getMethod's NullPointerException is caught. setBand uses
     * this country when 802.11d is off.
     */
    public synchronized String getCountry() {
        Method method = null;
        try {
            method = FusionManager.apiClass.getMethod("getCountry", (Class<?>[])null);
        }
        catch (SecurityException e) {
            logError(e);
            return null;
        }
        catch (NoSuchMethodException e2) {
            logError(e2);
            return null;
        }
        catch (NullPointerException e3) {
            logError(e3);
            return null;
        }
        catch (Exception e4) {
            logError(e4);
            return null;
        }
        String country = null;
        try {
            country = (String)method.invoke(this.apiObject, (Object[])null);
        }
        catch (IllegalArgumentException e5) {
            logError(e5);
        }
        catch (IllegalAccessException e6) {
            logError(e6);
        }
        catch (InvocationTargetException e7) {
            logError(e7);
        }
        catch (NullPointerException e8) {
            logError(e8);
        }
        catch (Exception e9) {
            logError(e9);
        }
        return country;
    }
    
    /**
     * Country as reported under 802.11d: the vendor getDriverCountry on SDK 16 and up,
     * getCountryFor11d on 9 and 10. On other levels the method stays null, and the invoke's
     * NullPointerException leads to null. setBand prefers this over getCountry while 802.11d is
     * on.
     */
    public synchronized String getCountryFor11d() {
        Method method = null;
        try {
            if (FusionManager.sdkVersion >= 16) {
                method = FusionManager.apiClass.getMethod("getDriverCountry", (Class<?>[])null);
            }
            else if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
                method = FusionManager.apiClass.getMethod("getCountryFor11d", (Class<?>[])null);
            }
            else {
                Log.e("FUSION_WRAPPER", "Operation not supported");
            }
        }
        catch (SecurityException e) {
            logError(e);
            return null;
        }
        catch (NoSuchMethodException e2) {
            logError(e2);
            return null;
        }
        catch (NullPointerException e3) {
            logError(e3);
            return null;
        }
        catch (Exception e4) {
            logError(e4);
            return null;
        }
        String country = null;
        try {
            country = (String)method.invoke(this.apiObject, (Object[])null);
        }
        catch (IllegalArgumentException e5) {
            logError(e5);
        }
        catch (IllegalAccessException e6) {
            logError(e6);
        }
        catch (InvocationTargetException e7) {
            logError(e7);
        }
        catch (NullPointerException e8) {
            logError(e8);
        }
        catch (Exception e9) {
            logError(e9);
        }
        return country;
    }
    
    /**
     * SDK 9 and 10 get a fixed table pairing each country name with its two-letter code as the
     * second value. SDK 16 and up read the vendor's table through fetchCountries, and other levels
     * get null. setCountry accepts only codes found in this list.
     */
    public synchronized LabeledValue[] getCountryList() {
        LabeledValue[] countries = null;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            countries = new LabeledValue[] { new LabeledValue("Algeria", "DZ"), new LabeledValue("Anguilla", "AI"), new LabeledValue("Argentina", "AR"), new LabeledValue("Australia", "AU"), new LabeledValue("Austria", "AT"), new LabeledValue("Bahamas", "BS"), new LabeledValue("Bahrain", "BH"), new LabeledValue("Barbados", "BB"), new LabeledValue("Belarus", "BY"), new LabeledValue("Belgium", "BE"), new LabeledValue("Bermuda", "BM"), new LabeledValue("Bolivia", "BO"), new LabeledValue("Bosnia Herzegovina", "BA"), new LabeledValue("Bonaire Saint Eustatius Saba", "BQ"), new LabeledValue("Brazil", "BR"), new LabeledValue("British Virgin Isl", "VG"), new LabeledValue("Bulgaria", "BG"), new LabeledValue("Canada", "CA"), new LabeledValue("Cayman Islands", "KY"), new LabeledValue("Chile", "CL"), new LabeledValue("China", "CN"), new LabeledValue("Christmas Island", "CX"), new LabeledValue("Colombia", "CO"), new LabeledValue("Costa Rica", "CR"), new LabeledValue("Croatia", "HR"), new LabeledValue("Curacao", "CW"), new LabeledValue("Cyprus", "CY"), new LabeledValue("Denmark", "DK"), new LabeledValue("Czech Republic", "CZ"), new LabeledValue("Dominican Republic", "DO"), new LabeledValue("Ecuador", "EC"), new LabeledValue("Egypt", "EG"), new LabeledValue("El Salvador", "SV"), new LabeledValue("Estonia", "EE"), new LabeledValue("Falkland Islands", "FK"), new LabeledValue("Finland", "FI"), new LabeledValue("France", "FR"), new LabeledValue("French Guiana", "GF"), new LabeledValue("Germany", "DE"), new LabeledValue("Greece", "GR"), new LabeledValue("Guadeloupe", "GP"), new LabeledValue("Guam", "GU"), new LabeledValue("Guatemala", "GT"), new LabeledValue("Guyana", "GY"), new LabeledValue("Haiti", "HT"), new LabeledValue("Honduras", "HN"), new LabeledValue("Hong Kong", "HK"), new LabeledValue("Hungary", "HU"), new LabeledValue("Iceland", "IS"), new LabeledValue("India", "IN"), new LabeledValue("Indonesia", "ID"), new LabeledValue("Ireland", "IE"), new LabeledValue("Israel", "IL"), new LabeledValue("Italy", "IT"), new LabeledValue("Jamaica", "JM"), new LabeledValue("Japan", "JP"), new LabeledValue("Jordan", "JO"), new LabeledValue("Kazakhstan", "KZ"), new LabeledValue("Kenya", "KE"), new LabeledValue("Korea Republic", "KR"), new LabeledValue("Kuwait", "KW"), new LabeledValue("Latvia", "LV"), new LabeledValue("Lebanon", "LB"), new LabeledValue("Liechtenstein", "LI"), new LabeledValue("Lithuania", "LT"), new LabeledValue("Luxembourg", "LU"), new LabeledValue("Macedonia", "MK"), new LabeledValue("Malaysia", "MY"), new LabeledValue("Malta", "MT"), new LabeledValue("Northern Mariana Islands", "MP"), new LabeledValue("Martinique", "MQ"), new LabeledValue("Mexico", "MX"), new LabeledValue("Montenegro", "ME"), new LabeledValue("Morocco", "MA"), new LabeledValue("Netherlands", "NL"), new LabeledValue("Netherlands Antilles", "AN"), new LabeledValue("New Zealand", "NZ"), new LabeledValue("Nicaragua", "NI"), new LabeledValue("Nigeria", "NG"), new LabeledValue("Niue Island", "NU"), new LabeledValue("Norfolk Island", "NF"), new LabeledValue("Norway", "NO"), new LabeledValue("Oman", "OM"), new LabeledValue("Pakistan", "PK"), new LabeledValue("Panama", "PA"), new LabeledValue("Paraguay", "PY"), new LabeledValue("Peru", "PE"), new LabeledValue("Philippines", "PH"), new LabeledValue("Poland", "PL"), new LabeledValue("Portugal", "PT"), new LabeledValue("Puerto Rico", "PR"), new LabeledValue("Qatar", "QA"), new LabeledValue("Romania", "RO"), new LabeledValue("Russia", "RU"), new LabeledValue("Saudi Arabia", "SA"), new LabeledValue("Serbia", "RS"), new LabeledValue("Singapore", "SG"), new LabeledValue("Slovakia", "SK"), new LabeledValue("Slovenia", "SI"), new LabeledValue("South Africa", "ZA"), new LabeledValue("Spain", "ES"), new LabeledValue("Sri Lanka", "LK"), new LabeledValue("St Maarten", "SX"), new LabeledValue("Sweden", "SE"), new LabeledValue("Switzerland", "CH"), new LabeledValue("Taiwan", "TW"), new LabeledValue("Thailand", "TH"), new LabeledValue("Trinidad and Tobago", "TT"), new LabeledValue("Turkey", "TR"), new LabeledValue("UK", "GB"), new LabeledValue("Ukraine", "UA"), new LabeledValue("United Arab Emirates", "AE"), new LabeledValue("Uruguay", "UY"), new LabeledValue("USA", "US"), new LabeledValue("US Virgin Islands", "VI"), new LabeledValue("Venezuela", "VE"), new LabeledValue("Vietnam", "VN") };
        }
        else if (FusionManager.sdkVersion >= 16) {
            countries = this.fetchCountries();
        }
        else {
            Log.e("FUSION_WRAPPER", "getCountryList() API not supported");
        }
        return countries;
    }
    
    /**
     * Works only on SDK 9 and 10, where it forwards to the vendor getDFSChannels; a null or
     * BAND_AUTO band is refused there. Every other level logs and returns null.
     */
    public synchronized int[] getDFSChannels(final WifiBand band, final String countryCode) {
        int[] DFSChannels = null;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            if (band == WifiBand.BAND_AUTO || band == null) {
                Log.e("FUSION_WRAPPER", "Invalid option");
                return null;
            }
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("getDFSChannels", FusionManager.bandEnumClass, String.class);
            }
            catch (SecurityException e) {
                logError(e);
                return null;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return null;
            }
            catch (Exception e3) {
                logError(e3);
                return null;
            }
            try {
                DFSChannels = (int[])method.invoke(this.apiObject, this.toBandEnum(band), countryCode);
            }
            catch (IllegalArgumentException e4) {
                logError(e4);
            }
            catch (IllegalAccessException e5) {
                logError(e5);
            }
            catch (InvocationTargetException e6) {
                logError(e6);
            }
            catch (Exception e7) {
                logError(e7);
            }
        }
        else {
            Log.e("FUSION_WRAPPER", "getDFSChannels(BAND, String): API not supported");
        }
        return DFSChannels;
    }
    
    /**
     * Returns the currently enabled channels of a band. On SDK 16+ the vendor bitmask from
     * getBandChannelMask is decoded. For 2.4 GHz, bit n is channel n+1. For 5 GHz, bit n is the
     * (n+1)th list position, which positionsTo5GHzChannels turns into a channel number. Example:
     * 2.4 GHz mask 1057 (bits 0, 5, 10) gives {1, 6, 11}, and 5 GHz mask 524289 (bits 0 and 19)
     * gives {36, 149}. A null band, or a vendor call that fails, returns null.
     */
    public synchronized int[] getEnabledChannels(final WifiBand band) {
        int[] enabledChannelArray = null;
        // A null band falls through to the final return with null.
        if (band == null) {
            enabledChannelArray = null;
        }
        else if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            // SDK 9 and 10 leave decoding to the vendor, which returns the channel array directly.
            if (band == WifiBand.BAND_AUTO) {
                Log.e("FUSION_WRAPPER", "Invalid option");
                return null;
            }
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("getEnabledChannels", FusionManager.bandEnumClass);
            }
            catch (SecurityException e) {
                logError(e);
                return null;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return null;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return null;
            }
            catch (Exception e4) {
                logError(e4);
                return null;
            }
            try {
                enabledChannelArray = (int[])method.invoke(this.apiObject, this.toBandEnum(band));
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
            }
            catch (IllegalAccessException e6) {
                logError(e6);
            }
            catch (InvocationTargetException e7) {
                logError(e7);
            }
            catch (NullPointerException e8) {
                logError(e8);
            }
            catch (Exception e9) {
                logError(e9);
            }
        }
        else if (FusionManager.sdkVersion >= 16) {
            final String regionCode = SystemProperties.get("region code", "00000000");
            // Same region rule as getChannelList: only 2.4 GHz is answered when the code contains
            // C007.
            if (regionCode.contains("C007") && band != WifiBand.BAND_2_4_GHz) {
                return null;
            }
            if (band == WifiBand.BAND_AUTO) {
                // Both bands are read separately and joined; see getAllEnabledChannels.
                return this.getAllEnabledChannels();
            }
            final List<Integer> arr = new ArrayList<Integer>();
            int[] channels = null;
            if (band == WifiBand.BAND_2_4_GHz) {
                // Builds the table of candidate 2.4 GHz channels: channel c is kept when bit c-1
                // is set in 8191. That mask sets bits 0 to 12, so the table is 1 to 13 and its
                // fourteenth slot stays 0.
                final int[] g2channels = new int[14];
                int count = 0;
                for (int mask = 1, checkMask = 8191, checkLimit = 14, channel = 1; channel <= checkLimit; ++channel) {
                    if ((mask & checkMask) != 0x0) {
                        g2channels[count++] = channel;
                    }
                    mask <<= 1;
                }
                // Read through mFusion, the shared instance. A negative result is the -1 failure
                // value of getBandChannelMask.
                final int enabledMask = mFusion.getBandChannelMask(band, ScanFilter.Enabled);
                if (enabledMask < 0) {
                    return null;
                }
                channels = new int[g2channels.length];
                int out = 0;
                // Bits outside the band mask are skipped without consuming a channel slot
                for (int i = 0, check = 1, totalIterations = 0; i < g2channels.length && totalIterations < 14; check <<= 1, ++totalIterations) {
                    if ((check & 8191) == 0x0) {
                        continue;
                    }
                    // Each set bit copies the table entry at the same slot. For example,
                    // enabledMask 1057 has bits 0, 5 and 10 and yields 1, 6 and 11.
                    if ((enabledMask & check) != 0x0) {
                        channels[out++] = g2channels[i];
                    }
                    ++i;
                }
            }
            else if (band == WifiBand.BAND_5_0_GHz) {
                // 5 GHz table: 16777215 sets bits 0 to 23, so it holds all positions 1 to 24.
                final int[] g5channels = new int[24];
                int count = 0;
                for (int mask = 1, checkMask = 16777215, checkLimit = 24, channel = 1; channel <= checkLimit; ++channel) {
                    if ((mask & checkMask) != 0x0) {
                        g5channels[count++] = channel;
                    }
                    mask <<= 1;
                }
                final int enabledMask = mFusion.getBandChannelMask(band, ScanFilter.Enabled);
                if (enabledMask < 0) {
                    return null;
                }
                channels = new int[g5channels.length];
                int out = 0;
                // Here bit n picks position n+1. positionsTo5GHzChannels turns positions into
                // channel numbers at the end.
                for (int i = 0, check = 1, totalIterations = 0; i < g5channels.length && totalIterations < 24; check <<= 1, ++totalIterations) {
                    if ((check & 16777215) == 0x0) {
                        continue;
                    }
                    if ((enabledMask & check) != 0x0) {
                        channels[out++] = g5channels[i];
                    }
                    ++i;
                }
            }
            // Unfilled slots of channels are 0, which is neither a channel nor a position, so they
            // are dropped while copying into the exact-size result.
            for (int i = 0; i < channels.length; ++i) {
                if (channels[i] != 0) {
                    arr.add(channels[i]);
                }
            }
            channels = new int[arr.size()];
            for (int i = 0; i < arr.size(); ++i) {
                channels[i] = arr.get(i);
            }
            if (band == WifiBand.BAND_5_0_GHz) {
                channels = this.positionsTo5GHzChannels(channels);
            }
            return channels;
        }
        else {
            Log.e("FUSION_WRAPPER", "getEnabledChannels(BAND): API not supported");
        }
        return enabledChannelArray;
    }
    
    /**
     * Calls the hidden WifiManager method of the same name on the stored wifiManager, found with
     * getDeclaredMethod. A platform without that method gives null after printing the exception. A
     * failing call also gives null, as does a null wifiManager, since invoke rejects a null
     * receiver for an instance method.
     */
    public String getFusionLogDirPath() {
        Class<?> wifiManagerClass = null;
        try {
            wifiManagerClass = Class.forName("android.net.wifi.WifiManager");
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Method pathMethod = null;
        try {
            pathMethod = wifiManagerClass.getDeclaredMethod("getFusionLogDirPath", (Class<?>[])null);
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
        String result = null;
        try {
            result = (String)pathMethod.invoke(FusionManager.wifiManager, (Object[])null);
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }
        return result;
    }
    
    /**
     * Returns the mask "***" without any vendor call; the three-argument form below performs the
     * real lookup.
     */
    public String getPreSharedKey(final String profileName) {
        return "***";
    }
    
    /**
     * Forwards the profile name, context and encodingKey unchanged to the vendor getPreSharedKey,
     * on SDK 16 and up only. Any other level, and any lookup or call failure, gives null.
     */
    public String getPreSharedKey(final String profileName, final Context c, final String encodingKey) {
        String result = null;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "getPreSharedKey(String): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("getPreSharedKey", String.class, Context.class, String.class);
            }
            catch (SecurityException e) {
                logError(e);
                return result;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return result;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return result;
            }
            catch (Exception e4) {
                logError(e4);
                return result;
            }
            try {
                result = (String)method.invoke(this.apiObject, profileName, c, encodingKey);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
            }
            catch (IllegalAccessException e6) {
                logError(e6);
            }
            catch (InvocationTargetException e7) {
                logError(e7);
            }
            catch (NullPointerException e8) {
                logError(e8);
            }
            catch (Exception e9) {
                logError(e9);
            }
        }
        else {
            Log.d("PasswordCheck", "getPreSharedKey(String): API not supported");
        }
        return result;
    }
    
    /**
     * Returns the mask "***" without any vendor call; the three-argument form performs the real
     * lookup.
     */
    public String getProfilePassword(final String profileName) {
        return "***";
    }
    
    /**
     * Forwards the profile name, context and encodingKey unchanged to the vendor
     * getProfilePassword, on SDK 16 and up only. Other levels and failures give null.
     */
    public String getProfilePassword(final String profileName, final Context c, final String encodingKey) {
        String result = null;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "getProfilePassword(String): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("getProfilePassword", String.class, Context.class, String.class);
            }
            catch (SecurityException e) {
                logError(e);
                return result;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return result;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return result;
            }
            catch (Exception e4) {
                logError(e4);
                return result;
            }
            try {
                result = (String)method.invoke(this.apiObject, profileName, c, encodingKey);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
            }
            catch (IllegalAccessException e6) {
                logError(e6);
            }
            catch (InvocationTargetException e7) {
                logError(e7);
            }
            catch (NullPointerException e8) {
                logError(e8);
            }
            catch (Exception e9) {
                logError(e9);
            }
        }
        else {
            Log.e("FUSION_WRAPPER", "getProfilePassword(String, Context, String): API not supported");
        }
        return result;
    }
    
    /**
     * Returns a component version string, or null. SDK 9 and 10 ask the vendor
     * getVersionForComponent(int) for any component number. SDK 16 and up accept only 0 and build
     * the answer from the vendor's map of all component versions. Every exception in either path
     * is logged and gives null.
     */
    public synchronized String getVersionForComponent(final int component) {
        String componentVer = null;
        try {
            if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
                final Method method = FusionManager.apiClass.getMethod("getVersionForComponent", Integer.TYPE);
                componentVer = (String)method.invoke(this.apiObject, component);
            }
            else if (FusionManager.sdkVersion >= 16) {
                // Any component number but 0 is refused on SDK 16 and up.
                if (component != 0) {
                    Log.e("FUSION_WRAPPER", "Invalid option! Only 0 accepted");
                    return componentVer;
                }
                final Method method = FusionManager.apiClass.getMethod("getAllComponentVersions", (Class<?>[])null);
                // The vendor returns all versions in one map. The loop keeps the entry whose key
                // equals the literal compared below and joins it as key + "_" + value. A null map
                // leaves iter null, so hasNext throws NullPointerException, which is caught below
                // and gives null.
                final HashMap map = (HashMap)method.invoke(this.apiObject, (Object[])null);
                Iterator iter = null;
                if (map != null) {
                    iter = map.entrySet().iterator();
                }
                componentVer = null;
                while (iter.hasNext()) {
                    final Map.Entry mEntry = (Map.Entry)iter.next();
                    if (mEntry.getKey().equals("Fusion")) {
                        componentVer = mEntry.getKey() + "_" + mEntry.getValue();
                    }
                }
            }
            else {
                Log.e("FUSION_WRAPPER", "getComponentVersion(int): API not supported");
            }
        }
        catch (SecurityException e) {
            logError(e);
        }
        catch (NoSuchMethodException e2) {
            logError(e2);
        }
        catch (NullPointerException e3) {
            logError(e3);
        }
        catch (IllegalArgumentException e4) {
            logError(e4);
        }
        catch (IllegalAccessException e5) {
            logError(e5);
        }
        catch (InvocationTargetException e6) {
            logError(e6);
        }
        catch (Exception e7) {
            logError(e7);
        }
        return componentVer;
    }
    
    /**
     * Returns the version for a named component through the vendor getComponentVersion on SDK 16
     * and up, or getVersionForComponent on 9 and 10. A null name returns null at once. On other
     * levels the method stays null and the invoke's exception is logged.
     */
    public synchronized String getVersionForComponent(final String component) {
        String componentVer = null;
        if (component != null) {
            Method method = null;
            try {
                if (FusionManager.sdkVersion >= 16) {
                    method = FusionManager.apiClass.getMethod("getComponentVersion", String.class);
                }
                else if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
                    method = FusionManager.apiClass.getMethod("getVersionForComponent", String.class);
                }
                else {
                    Log.e("FUSION_WRAPPER", "Operation not supported");
                }
            }
            catch (SecurityException e) {
                logError(e);
                return componentVer;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return componentVer;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return componentVer;
            }
            catch (Exception e4) {
                logError(e4);
                return componentVer;
            }
            try {
                componentVer = (String)method.invoke(this.apiObject, component);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
            }
            catch (IllegalAccessException e6) {
                logError(e6);
            }
            catch (InvocationTargetException e7) {
                logError(e7);
            }
            catch (NullPointerException e8) {
                logError(e8);
            }
            catch (Exception e9) {
                logError(e9);
            }
        }
        return componentVer;
    }
    
    /**
     * Returns a fixed four-slot array, with the mask "***" in slot 0 and null in the other three,
     * without any vendor call.
     */
    public String[] getWepKeys(final String profileName) {
        final String[] wepKeys = { "***", null, null, null };
        return wepKeys;
    }
    
    /**
     * Forwards the profile name, context and encodingKey to the vendor getWepKeys on SDK 16 and up
     * and returns its array. Other levels and failures give null.
     */
    public String[] getWepKeys(final String profileName, final Context c, final String encodingKey) {
        String[] result = null;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Log.e("FUSION_WRAPPER", "getWepKeys(String): API not supported");
        }
        else if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("getWepKeys", String.class, Context.class, String.class);
            }
            catch (SecurityException e) {
                logError(e);
                return result;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return result;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return result;
            }
            catch (Exception e4) {
                logError(e4);
                return result;
            }
            try {
                result = (String[])method.invoke(this.apiObject, profileName, c, encodingKey);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
            }
            catch (IllegalAccessException e6) {
                logError(e6);
            }
            catch (InvocationTargetException e7) {
                logError(e7);
            }
            catch (NullPointerException e8) {
                logError(e8);
            }
            catch (Exception e9) {
                logError(e9);
            }
        }
        else {
            Log.e("FUSION_WRAPPER", "getWepKeys(String): API not supported");
        }
        return result;
    }
    
    /**
     * Reads the 802.11d state through the vendor is80211dEnabled on SDK 16 and up, or
     * is802_11dEnabled on 9 and 10. Every failure returns false, including other levels, where
     * method stays null. setBand and setCountry read it to choose the country source and to
     * restore 802.11d.
     */
    public synchronized boolean is802_11dEnabled() {
        Method method = null;
        try {
            if (FusionManager.sdkVersion >= 16) {
                method = FusionManager.apiClass.getMethod("is80211dEnabled", (Class<?>[])null);
            }
            else if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
                method = FusionManager.apiClass.getMethod("is802_11dEnabled", (Class<?>[])null);
            }
            else {
                Log.e("FUSION_WRAPPER", "is802_11d(): Operation not supported");
            }
        }
        catch (SecurityException e) {
            logError(e);
            return false;
        }
        catch (NoSuchMethodException e2) {
            logError(e2);
            return false;
        }
        catch (NullPointerException e3) {
            logError(e3);
            return false;
        }
        catch (Exception e4) {
            logError(e4);
            return false;
        }
        Boolean is11dEnabled;
        try {
            is11dEnabled = (Boolean)method.invoke(this.apiObject, (Object[])null);
        }
        catch (IllegalArgumentException e5) {
            logError(e5);
            return false;
        }
        catch (IllegalAccessException e6) {
            logError(e6);
            return false;
        }
        catch (InvocationTargetException e7) {
            logError(e7);
            return false;
        }
        catch (NullPointerException e8) {
            logError(e8);
            return false;
        }
        catch (Exception e9) {
            logError(e9);
            return false;
        }
        return is11dEnabled;
    }
    
    /**
     * Reads 802.11d strict mode through the vendor is80211dStrictModeEnabled, on SDK 16 and up
     * only. false covers off, unsupported and failed alike.
     */
    public synchronized boolean is802_11dStrictModeEnabled() {
        boolean retval = false;
        if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("is80211dStrictModeEnabled", (Class<?>[])null);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, (Object[])null);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "is802_11dStrictModeEnabled() API not supported");
        }
        return retval;
    }
    
    /**
     * Reports whether a band is on. SDK 9 and 10 ask the vendor isBandEnabled and refuse a null
     * band or BAND_AUTO. SDK 16 and up decide from the platform band setting alone. For example,
     * setting 1 makes only 5 GHz true, and BAND_AUTO is true only under setting 0. A null band,
     * the C007 region rule, other levels and failures all give false.
     */
    public synchronized boolean isBandEnabled(final WifiBand band) {
        Boolean enabled = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            if (band == WifiBand.BAND_AUTO || band == null) {
                Log.e("FUSION_WRAPPER", "Invalid option");
                return false;
            }
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("isBandEnabled", FusionManager.bandEnumClass);
            }
            catch (SecurityException e) {
                logError(e);
                return false;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return false;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return false;
            }
            try {
                enabled = (Boolean)method.invoke(this.apiObject, this.toBandEnum(band));
            }
            catch (IllegalArgumentException e4) {
                logError(e4);
                return false;
            }
            catch (IllegalAccessException e5) {
                logError(e5);
                return false;
            }
            catch (InvocationTargetException e6) {
                logError(e6);
                return false;
            }
            catch (NullPointerException e7) {
                logError(e7);
                return false;
            }
            catch (Exception e8) {
                logError(e8);
                return false;
            }
        }
        else if (FusionManager.sdkVersion >= 16) {
            if (band == null) {
                return false;
            }
            final String regionCode = SystemProperties.get("region code", "00000000");
            if (regionCode.contains("C007") && band != WifiBand.BAND_2_4_GHz) {
                return false;
            }
            int freqBandEnable = 0;
            freqBandEnable = getFrequencyBand();
            // 0 means both bands are in use
            if (freqBandEnable == 0) {
                return true;
            }
            // 1 is 5 GHz only and 2 is 2.4 GHz only. Any other value reaches the final return,
            // which is still false on this path.
            if (freqBandEnable == 1) {
                if (band == WifiBand.BAND_5_0_GHz) {
                    return true;
                }
                return false;
            }
            else if (freqBandEnable == 2) {
                if (band == WifiBand.BAND_2_4_GHz) {
                    return true;
                }
                return false;
            }
        }
        return enabled;
    }
    
    /**
     * Saves the vendor log to the given path. This works only on SDK 9 and 10, through the vendor
     * saveLogToFile; every other level logs and returns false.
     */
    public synchronized boolean saveLogToFile(final String filePath) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("saveLogToFile", String.class);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, filePath);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "saveLogToFile(String): API not supported");
        }
        return retval;
    }
    
    /**
     * Saves version information to the given path. This works only on SDK 9 and 10, through the
     * vendor saveVersionToFile; every other level returns false.
     */
    public synchronized boolean saveVersionToFile(final String path) {
        boolean retval = false;
        if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("saveVersionToFile", String.class);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, path);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "saveVersionToFile(String): API not supported");
        }
        return retval;
    }
    
    /**
     * Switches 802.11d through the vendor set80211dEnabled on SDK 16 and up, or set802_11d on 9
     * and 10. Other levels leave method null and return false through the invoke's caught
     * exception. setCountry calls it with true to restore 802.11d after a rejected code.
     */
    public synchronized boolean set802_11d(final boolean enable) {
        Method method = null;
        try {
            if (FusionManager.sdkVersion >= 16) {
                method = FusionManager.apiClass.getMethod("set80211dEnabled", Boolean.TYPE);
            }
            else if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
                method = FusionManager.apiClass.getMethod("set802_11d", Boolean.TYPE);
            }
            else {
                Log.e("FUSION_WRAPPER", "set802_11d(): Operation not supported");
            }
        }
        catch (SecurityException e) {
            logError(e);
            return false;
        }
        catch (NoSuchMethodException e2) {
            logError(e2);
            return false;
        }
        catch (NullPointerException e3) {
            logError(e3);
            return false;
        }
        catch (Exception e4) {
            logError(e4);
            return false;
        }
        Boolean result;
        try {
            result = (Boolean)method.invoke(this.apiObject, enable);
        }
        catch (IllegalArgumentException e5) {
            logError(e5);
            return false;
        }
        catch (IllegalAccessException e6) {
            logError(e6);
            return false;
        }
        catch (InvocationTargetException e7) {
            logError(e7);
            return false;
        }
        catch (NullPointerException e8) {
            logError(e8);
            return false;
        }
        catch (Exception e9) {
            logError(e9);
            return false;
        }
        return result;
    }
    
    /**
     * Switches 802.11d strict mode through the vendor set80211dStrictModeEnabled, on SDK 16 and up
     * only; other levels log and return false.
     */
    public synchronized boolean set802_11dStrictMode(final boolean enable) {
        boolean retval = false;
        if (FusionManager.sdkVersion >= 16) {
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("set80211dStrictModeEnabled", Boolean.TYPE);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, enable);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else {
            Log.e("FUSION_WRAPPER", "set802_11dStrictMode(boolean enable) API not supported");
        }
        return retval;
    }
    
    /**
     * Routes a named option to its private wrapper and returns the wrapper's result. Boolean
     * options accept only the exact strings "true" and "false". Integer options go through
     * Integer.parseInt, and a NumberFormatException returns false. WanCountry, FTOverTheDS,
     * AggregatedFT, ScanAssist and CHD take "1" for on and "0" for off. Anything not handled,
     * including a null or unknown name or an unaccepted value, reaches the end, logs and returns
     * false.
     */
    public synchronized boolean setAdvancedOption(final String optionName, final String optionValue) {
        if (optionName != null) {
            if (optionName.equals("UserType")) {
                if (optionValue != null) {
                    try {
                        // The parsed int goes to setUserType unchanged. A null value is caught
                        // just above this call and returns false.
                        return this.setUserType(Integer.parseInt(optionValue));
                    }
                    catch (NumberFormatException e) {
                        Log.e("FUSION_WRAPPER", "Invalid value");
                        return false;
                    }
                }
                return false;
            }
            if (optionName.equals("ProfileRoaming")) {
                if (optionValue == null) {
                    return false;
                }
                // Any other spelling, such as "TRUE", leaves the if chain and reaches the final
                // false.
                if (optionValue.equals("true") || optionValue.equals("false")) {
                    return this.setProfileRoaming(Boolean.parseBoolean(optionValue));
                }
            }
            else if (optionName.equals("Preauthentication")) {
                if (optionValue == null) {
                    return false;
                }
                if (optionValue.equals("true") || optionValue.equals("false")) {
                    return this.setPreauth(Boolean.parseBoolean(optionValue));
                }
            }
            else if (optionName.equals("AutoTimeConfig")) {
                if (optionValue == null) {
                    return false;
                }
                if (optionValue.equals("true") || optionValue.equals("false")) {
                    return this.setAutotimeEnabled(Boolean.parseBoolean(optionValue));
                }
            }
            else if (optionName.equals("HFSR")) {
                if (optionValue == null) {
                    return false;
                }
                if (optionValue.equals("true") || optionValue.equals("false")) {
                    return this.setHFSREnabled(Boolean.parseBoolean(optionValue));
                }
            }
            else if (optionName.equals("CCKM")) {
                if (optionValue == null) {
                    return false;
                }
                if (optionValue.equals("true") || optionValue.equals("false")) {
                    return this.setCCKMEnabled(Boolean.parseBoolean(optionValue));
                }
            }
            else if (optionName.equals("FT")) {
                if (optionValue == null) {
                    return false;
                }
                if (optionValue.equals("true") || optionValue.equals("false")) {
                    return this.setFTEnabled(Boolean.parseBoolean(optionValue));
                }
            }
            else if (optionName.equals("FTRIC")) {
                if (optionValue == null) {
                    return false;
                }
                if (optionValue.equals("true") || optionValue.equals("false")) {
                    return this.setFTRICEnabled(Boolean.parseBoolean(optionValue));
                }
            }
            else if (optionName.equals("OKC")) {
                if (optionValue == null) {
                    return false;
                }
                if (optionValue.equals("true") || optionValue.equals("false")) {
                    return this.setOKCEnabled(Boolean.parseBoolean(optionValue));
                }
            }
            else if (optionName.equals("PMKID")) {
                if (optionValue == null) {
                    return false;
                }
                if (optionValue.equals("true") || optionValue.equals("false")) {
                    return this.setPMKIDEnabled(Boolean.parseBoolean(optionValue));
                }
            }
            else if (optionName.equals("FIPS")) {
                if (optionValue == null) {
                    return false;
                }
                if (optionValue.equals("true") || optionValue.equals("false")) {
                    return this.setFIPSEnabled(Boolean.parseBoolean(optionValue));
                }
            }
            else {
                if (optionName.equals("PowerSave")) {
                    if (optionValue != null) {
                        try {
                            return this.setPowerSaveMode(Integer.parseInt(optionValue));
                        }
                        catch (NumberFormatException e2) {
                            Log.e("FUSION_WRAPPER", "Invalid value");
                            return false;
                        }
                    }
                    return false;
                }
                if (optionName.equals("AdvancedLogging")) {
                    if (optionValue == null) {
                        return false;
                    }
                    if (optionValue.equals("true") || optionValue.equals("false")) {
                        return this.setAdvancedLogging(Boolean.parseBoolean(optionValue));
                    }
                }
                else if (optionName.equals("802.11k")) {
                    if (optionValue == null) {
                        return false;
                    }
                    Log.e("FUSION_WRAPPER", "Option Name : " + optionName + "  Option Value : " + optionValue);
                    if (optionValue.equals("true") || optionValue.equals("false")) {
                        return this.set80211kEnabled(Boolean.parseBoolean(optionValue));
                    }
                }
                else {
                    if (optionName.equals("BandPreference")) {
                        if (optionValue != null) {
                            Log.e("FUSION_WRAPPER", "Option Name : " + optionName + "  Option Value : " + optionValue);
                            try {
                                return this.setBandPreference(Integer.parseInt(optionValue));
                            }
                            catch (NumberFormatException e) {
                                Log.e("FUSION_WRAPPER", "Invalid value");
                                return false;
                            }
                        }
                        return false;
                    }
                    if (optionName.equals("WLANPowerSave")) {
                        Log.e("FUSION_WRAPPER", "Option Name : " + optionName + "  Option Value : " + optionValue);
                        // No null check here: parseInt(null) throws NumberFormatException, so a
                        // null value still returns false.
                        try {
                            return this.setPowerSaveType(Integer.parseInt(optionValue));
                        }
                        catch (NumberFormatException e2) {
                            Log.e("FUSION_WRAPPER", "Invalid value");
                            return false;
                        }
                    }
                    if (optionName.equals("WLANFactoryReset")) {
                        // The value must be exactly "1"; anything else, including null, returns
                        // false without a reset.
                        if (optionValue != null && optionValue.equals("1")) {
                            Log.e("FUSION_WRAPPER", "Option Name : " + optionName + "  Option Value : " + optionValue);
                            try {
                                return this.wifiFactoryReset();
                            }
                            catch (Exception e3) {
                                Log.e("FUSION_WRAPPER", "Invalid value");
                                e3.printStackTrace();
                                return false;
                            }
                        }
                        return false;
                    }
                    if (optionName.equals("802.11w")) {
                        Log.e("FUSION_WRAPPER", "Option Name : " + optionName + "  Option Value : " + optionValue);
                        try {
                            // As with WLANPowerSave, a null or non-numeric value is caught as
                            // NumberFormatException and returns false.
                            return this.set80211wState(Integer.parseInt(optionValue));
                        }
                        catch (NumberFormatException e2) {
                            Log.e("FUSION_WRAPPER", "Invalid value");
                            return false;
                        }
                    }
                    if (optionName.equals("WanCountry")) {
                        Log.e("FUSION_WRAPPER", "Option Name : " + optionName + "  Option Value : " + optionValue);
                        try {
                            // Values other than 1 and 0 parse fine but match neither test, so they
                            // leave the chain and reach the final false. For "0", parseInt runs
                            // twice. The same holds for the four options below.
                            if (Integer.parseInt(optionValue) == 1) {
                                return this.setWanCountryEnabled(true);
                            }
                            if (Integer.parseInt(optionValue) == 0) {
                                return this.setWanCountryEnabled(false);
                            }
                        }
                        catch (NumberFormatException e2) {
                            Log.e("FUSION_WRAPPER", "Invalid value");
                            return false;
                        }
                    }
                    else if (optionName.equals("FTOverTheDS")) {
                        Log.e("FUSION_WRAPPER", "Option Name : " + optionName + "  Option Value : " + optionValue);
                        try {
                            if (Integer.parseInt(optionValue) == 1) {
                                return this.setFTOverTheDS(true);
                            }
                            if (Integer.parseInt(optionValue) == 0) {
                                return this.setFTOverTheDS(false);
                            }
                        }
                        catch (NumberFormatException e2) {
                            Log.e("FUSION_WRAPPER", "Invalid value");
                            return false;
                        }
                    }
                    else if (optionName.equals("AggregatedFT")) {
                        Log.e("FUSION_WRAPPER", "Option Name : " + optionName + "  Option Value : " + optionValue);
                        try {
                            if (Integer.parseInt(optionValue) == 1) {
                                return this.setAggregatedFT(true);
                            }
                            if (Integer.parseInt(optionValue) == 0) {
                                return this.setAggregatedFT(false);
                            }
                        }
                        catch (NumberFormatException e2) {
                            Log.e("FUSION_WRAPPER", "Invalid value");
                            return false;
                        }
                    }
                    else if (optionName.equals("ScanAssist")) {
                        Log.e("FUSION_WRAPPER", "Option Name : " + optionName + "  Option Value : " + optionValue);
                        try {
                            if (Integer.parseInt(optionValue) == 1) {
                                return this.setScanAssist(true);
                            }
                            if (Integer.parseInt(optionValue) == 0) {
                                return this.setScanAssist(false);
                            }
                        }
                        catch (NumberFormatException e2) {
                            Log.e("FUSION_WRAPPER", "Invalid value");
                            return false;
                        }
                    }
                    else if (optionName.equals("CHD")) {
                        Log.e("FUSION_WRAPPER", "Option Name : " + optionName + "  Option Value : " + optionValue);
                        try {
                            if (Integer.parseInt(optionValue) == 1) {
                                return this.setCHD(true);
                            }
                            if (Integer.parseInt(optionValue) == 0) {
                                return this.setCHD(false);
                            }
                        }
                        catch (NumberFormatException e2) {
                            Log.e("FUSION_WRAPPER", "Invalid value");
                            return false;
                        }
                    }
                    else {
                        Log.e("FUSION_WRAPPER", "Option/Value not supported");
                    }
                }
            }
        }
        Log.e("FUSION_WRAPPER", "setAdvancedOption(String,String) API not supported");
        return false;
    }
    
    /**
     * Sets a band's channels from a string. SDK 9 and 10 pass the string to the vendor setBand and
     * refuse BAND_AUTO. SDK 16 and up turn it into numbers with resolveChannels and continue in
     * setBand(int[]). Any exception on that path, such as a parse error or a null channel list, is
     * logged and returns false. A null band and other levels return false. This overload is not
     * synchronized; the int[] overload takes the lock.
     */
    public boolean setBand(final WifiBand band, final boolean enable, final String channels) {
        Boolean flag = false;
        if (band == null) {
            flag = false;
        }
        else if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            if (band == WifiBand.BAND_AUTO) {
                Log.e("FUSION_WRAPPER", "Invalid band");
                return false;
            }
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setBand", FusionManager.bandEnumClass, Boolean.TYPE, String.class);
            }
            catch (SecurityException e) {
                logError(e);
                return false;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return false;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return false;
            }
            try {
                flag = (Boolean)method.invoke(this.apiObject, this.toBandEnum(band), enable, channels);
            }
            catch (IllegalArgumentException e4) {
                logError(e4);
                return false;
            }
            catch (IllegalAccessException e5) {
                logError(e5);
                return false;
            }
            catch (InvocationTargetException e6) {
                logError(e6);
                return false;
            }
            catch (Exception e7) {
                logError(e7);
                return false;
            }
        }
        else if (FusionManager.sdkVersion >= 16) {
            try {
                return this.setBand(band, enable, this.resolveChannels(band, channels));
            }
            catch (Exception e8) {
                logError(e8);
                return false;
            }
        }
        return flag;
    }
    
    /**
     * Enables or disables a band and writes its channel mask. On SDK 16 and up it applies the
     * region rule, fills an empty list from the band's enabled channels, and adjusts the platform
     * band setting so one band stays on. It then builds the bitmask from the channel numbers and
     * writes it with setBandChannelMask. channels must be non-null there, since its length is
     * read. BAND_AUTO with channels is split per band by setBandsFromChannels. SDK 9 and 10
     * forward to the vendor setBand(int[]).
     */
    public synchronized boolean setBand(final WifiBand band, final boolean enable, int[] channels) {
        boolean retval = false;
        if (band == null) {
            Log.e("FUSION_WRAPPER", "Invalid BAND");
        }
        else if (FusionManager.sdkVersion == 9 || FusionManager.sdkVersion == 10) {
            if (band == WifiBand.BAND_AUTO) {
                Log.e("FUSION_WRAPPER", "Invalid BAND");
                return retval;
            }
            Method method = null;
            try {
                method = FusionManager.apiClass.getMethod("setBand", FusionManager.bandEnumClass, Boolean.TYPE, int[].class);
            }
            catch (SecurityException e) {
                logError(e);
                return retval;
            }
            catch (NoSuchMethodException e2) {
                logError(e2);
                return retval;
            }
            catch (NullPointerException e3) {
                logError(e3);
                return retval;
            }
            catch (Exception e4) {
                logError(e4);
                return retval;
            }
            Boolean result;
            try {
                result = (Boolean)method.invoke(this.apiObject, this.toBandEnum(band), enable, channels);
            }
            catch (IllegalArgumentException e5) {
                logError(e5);
                return retval;
            }
            catch (IllegalAccessException e6) {
                logError(e6);
                return retval;
            }
            catch (InvocationTargetException e7) {
                logError(e7);
                return retval;
            }
            catch (NullPointerException e8) {
                logError(e8);
                return retval;
            }
            catch (Exception e9) {
                logError(e9);
                return retval;
            }
            retval = result;
        }
        else if (FusionManager.sdkVersion >= 16) {
            int channelMask = 0;
            // Read once at entry; the zero-mask path at the end writes this value back.
            final int curBandEnable = getFrequencyBand();
            final String regionCode = SystemProperties.get("region code", "00000000");
            // When the region code contains C007, only 2.4 GHz may be on. BAND_AUTO, disabling 2.4
            // GHz and enabling 5 GHz are all refused with false, and disabling 5 GHz reports true
            // without changing anything.
            if (regionCode.contains("C007")) {
                if (band == WifiBand.BAND_AUTO) {
                    return retval;
                }
                if (band == WifiBand.BAND_2_4_GHz) {
                    if (!enable) {
                        return retval;
                    }
                }
                else if (band == WifiBand.BAND_5_0_GHz) {
                    if (enable) {
                        return retval;
                    }
                    if (!enable) {
                        return true;
                    }
                }
            }
            // An empty list means keeping the band's current channels, so they are read back from
            // getEnabledChannels. That read can give null, in which case no mask is built.
            if (channels.length == 0) {
                Log.e("FUSION_WRAPPER", "No channels");
                if (band == WifiBand.BAND_2_4_GHz) {
                    channels = this.getEnabledChannels(WifiBand.BAND_2_4_GHz);
                    Log.e("FUSION_WRAPPER", "Channels are : " + Arrays.toString(channels));
                }
                else if (band == WifiBand.BAND_5_0_GHz) {
                    channels = this.getEnabledChannels(WifiBand.BAND_5_0_GHz);
                    Log.e("FUSION_WRAPPER", "Channels are : " + Arrays.toString(channels));
                }
                else if (band == WifiBand.BAND_AUTO) {
                    channels = this.getEnabledChannels(WifiBand.BAND_AUTO);
                    Log.e("FUSION_WRAPPER", "Channels are : " + Arrays.toString(channels));
                }
            }
            if (channels != null && channels.length != 0) {
                if (band == WifiBand.BAND_2_4_GHz) {
                    if (!enable) {
                        // Disabling 2.4 GHz with both bands on switches the platform to 5 GHz only
                        // (1). With only 2.4 GHz on (2), the call is refused yet reports true.
                        // Enabling 2.4 GHz while only 5 GHz is on switches to both (0). In the
                        // cases that continue, the mask is still built and written below.
                        if (curBandEnable == 0) {
                            this.setFrequencyBand(1);
                        }
                        else if (curBandEnable == 2) {
                            Log.e("FUSION_WRAPPER", "At least one band must be enabled. Current band is 2_4GHz");
                            return true;
                        }
                    }
                    else if (enable && curBandEnable == 1) {
                        this.setFrequencyBand(0);
                    }
                    // Channel c sets bit c-1, and numbers outside 1 to 14 are skipped. For
                    // example, {1, 6, 11} gives 1 | 32 | 1024 = 1057.
                    for (int i = 0; i < channels.length; ++i) {
                        if (channels[i] >= 1 && channels[i] <= 14) {
                            channelMask |= 1 << channels[i] - 1;
                        }
                    }
                }
                else if (band == WifiBand.BAND_5_0_GHz) {
                    // Same rule as for 2.4 GHz with the settings swapped: disabling 5 GHz under
                    // setting 0 writes 2 (2.4 GHz only), and under setting 1 the call is refused
                    // but reports true.
                    if (!enable) {
                        if (curBandEnable == 0) {
                            this.setFrequencyBand(2);
                        }
                        else if (curBandEnable == 1) {
                            Log.e("FUSION_WRAPPER", "At least one band must be enabled.Current band is 5GHz");
                            return true;
                        }
                    }
                    else if (enable && curBandEnable == 2) {
                        this.setFrequencyBand(0);
                    }
                    for (int i = 0; i < channels.length; ++i) {
                        // Accepts only exact 5 GHz channel numbers from 36 to 165. Each (x <= a ||
                        // x >= b) pair rejects values strictly between two neighbouring channels,
                        // so 38 or 145 is skipped.
                        if (channels[i] >= 36 && (channels[i] <= 36 || channels[i] >= 40) && (channels[i] <= 40 || channels[i] >= 44) && (channels[i] <= 44 || channels[i] >= 48) && (channels[i] <= 48 || channels[i] >= 52) && (channels[i] <= 52 || channels[i] >= 56) && (channels[i] <= 56 || channels[i] >= 60) && (channels[i] <= 60 || channels[i] >= 64) && (channels[i] <= 64 || channels[i] >= 100) && (channels[i] <= 100 || channels[i] >= 104) && (channels[i] <= 104 || channels[i] >= 108) && (channels[i] <= 108 || channels[i] >= 112) && (channels[i] <= 112 || channels[i] >= 116) && (channels[i] <= 116 || channels[i] >= 120) && (channels[i] <= 120 || channels[i] >= 124) && (channels[i] <= 124 || channels[i] >= 128) && (channels[i] <= 128 || channels[i] >= 132) && (channels[i] <= 132 || channels[i] >= 136) && (channels[i] <= 136 || channels[i] >= 140) && (channels[i] <= 140 || channels[i] >= 149) && (channels[i] <= 149 || channels[i] >= 153) && (channels[i] <= 153 || channels[i] >= 157) && (channels[i] <= 157 || channels[i] >= 161) && (channels[i] <= 161 || channels[i] >= 165) && channels[i] <= 165) {
                            // Map the 5 GHz channel number to its bit position in the mask
                            int chNum;
                            if (36 <= channels[i] && 64 >= channels[i]) {
                                // Worked bits: 36 gives (36-32)/4 = 1, which becomes bit 0 after
                                // the decrement below, and 64 gives bit 7. 100 gives 8 + 1 = 9,
                                // which becomes bit 8, and 140 gives bit 18. 149 gives 19 + 1 =
                                // 20, which becomes bit 19, and 165 gives bit 23. These match the
                                // positions getEnabledChannels decodes.
                                chNum = (channels[i] - 32) / 4;
                            }
                            else if (100 <= channels[i] && 140 >= channels[i]) {
                                chNum = 8 + (channels[i] - 96) / 4;
                            }
                            else {
                                if (149 > channels[i] || 165 < channels[i]) {
                                    continue;
                                }
                                chNum = 19 + (channels[i] - 145) / 4;
                            }
                            --chNum;
                            channelMask |= 1 << chNum;
                        }
                    }
                }
                else if (band == WifiBand.BAND_AUTO) {
                    // BAND_AUTO cannot be disabled as a whole, so false is returned with no
                    // changes made.
                    if (!enable) {
                        Log.e("FUSION_WRAPPER", "At least one band must be enabled");
                        return retval;
                    }
                    // Each band is then handled by its own nested setBand call, which reaches the
                    // country check and clears allChannelsRequested.
                    return this.setBandsFromChannels(enable, channels);
                }
            }
            // The country source follows 802.11d: the 802.11d country while it is on, otherwise
            // the configured one. Only whether the result is null matters below.
            final String country = (this.is802_11dEnabled() == true) ? this.getCountryFor11d() : this.getCountry();
            // With no country known and "all" requested, the full mask of the band (8191 for 2.4
            // GHz, 16777215 for 5 GHz) is written instead of channelMask. allChannelsRequested is
            // cleared here either way, so it never carries over to a later call.
            if (country == null && FusionManager.allChannelsRequested) {
                if (band == WifiBand.BAND_2_4_GHz) {
                    FusionManager.allChannelsRequested = false;
                    return mFusion.setBandChannelMask(band, 8191);
                }
                if (band == WifiBand.BAND_5_0_GHz) {
                    FusionManager.allChannelsRequested = false;
                    return mFusion.setBandChannelMask(band, 16777215);
                }
                if (band == WifiBand.BAND_AUTO) {
                    FusionManager.allChannelsRequested = false;
                    retval = (mFusion.setBandChannelMask(WifiBand.BAND_2_4_GHz, 8191) && mFusion.setBandChannelMask(WifiBand.BAND_5_0_GHz, 16777215));
                    return retval;
                }
            }
            FusionManager.allChannelsRequested = false;
            // A zero mask means the list was empty or null or held no valid channel. The band
            // setting read at entry is written back, undoing any change made above, and false is
            // returned.
            if (channelMask == 0) {
                this.setFrequencyBand(curBandEnable);
            }
            else {
                // Written through mFusion, and the vendor's Boolean becomes the return value.
                retval = mFusion.setBandChannelMask(band, channelMask);
            }
        }
        else {
            Log.e("FUSION_WRAPPER", "setBand(BAND,boolean,int[]): API not supported");
        }
        return retval;
    }
    
    /**
     * Sets the country only when the code equals an entry's getDetail() exactly, with case
     * sensitivity, in getCountryList. The 802.11d state is read first. If the code is rejected
     * while 802.11d was on, set802_11d(true) is called again before returning false. An accepted
     * code goes to the vendor setCountry, whose Boolean is returned, and any failure gives false.
     */
    public synchronized boolean setCountry(final String country) {
        final boolean enable11d = this.is802_11dEnabled();
        boolean flag = false;
        final LabeledValue[] countryList = this.getCountryList();
        // A list that cannot be read lists no country.
        for (final LabeledValue val : (countryList == null) ? new LabeledValue[0] : countryList) {
            // The argument is the equals argument, so a null country matches nothing and is
            // rejected.
            if (val.getDetail().equals(country)) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            if (enable11d) {
                Log.e("FUSION_WRAPPER", "Setting back 11d");
                this.set802_11d(true);
            }
            return false;
        }
        Method method = null;
        try {
            method = FusionManager.apiClass.getMethod("setCountry", String.class);
        }
        catch (SecurityException e) {
            logError(e);
            return false;
        }
        catch (NoSuchMethodException e2) {
            logError(e2);
            return false;
        }
        catch (NullPointerException e3) {
            logError(e3);
            return false;
        }
        catch (Exception e4) {
            logError(e4);
            return false;
        }
        Boolean result;
        try {
            result = (Boolean)method.invoke(this.apiObject, country);
        }
        catch (IllegalArgumentException e5) {
            logError(e5);
            return false;
        }
        catch (IllegalAccessException e6) {
            logError(e6);
            return false;
        }
        catch (InvocationTargetException e7) {
            logError(e7);
            return false;
        }
        catch (NullPointerException e8) {
            logError(e8);
            return false;
        }
        catch (Exception e9) {
            logError(e9);
            return false;
        }
        flag = result;
        return flag;
    }
    
    static {
        // Runs after the first static block, so sdkVersion is 0 until init or the constructor sets
        // the real level.
        FusionManager.sdkVersion = 0;
    }
}
