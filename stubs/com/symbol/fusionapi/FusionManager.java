/*
 * Keeps the Wi-Fi settings of one shared instance in public fields, created on the first
 * getInstance call with the context unused; every setter stores its argument and answers true, and
 * each getter answers the field. The constructor runs wifiFactoryReset, which zeroes the int and
 * boolean options and fills the 2.4 and 5 GHz masks with every channel bit: with the country "US"
 * that is 13 bits (0x1FFF) and 24 bits (0xFFFFFF), and 14 bits (0x3FFF) once "JP" is set.
 * getWifiBandChannels answers that full mask for ALL and the stored mask otherwise. setCountry
 * accepts only codes in countries, and the key getters look up the profile name alone, ignoring
 * the context and encoding key.
 */
package com.symbol.fusionapi;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's vendor Wi-Fi API (/system/framework/com.symbol.fusionmanager.jar),
 * which com.symbol.fusionwrapper.FusionManager loads and calls by reflection on SDK 16 and above.
 * It holds the device's Wi-Fi state in plain fields; each setter changes what the getters then
 * answer. Only the members the wrapper reflects on are here.
 */
public class FusionManager {

    /** In the wrapper's WifiBand order. */
    public enum WifiSpectrumBand { GHZ_2_4, GHZ_5_0, AUTO }

    /** In the wrapper's ScanFilter order. */
    public enum WifiChannelType { ALL, ENABLED }

    /** The 5 GHz channels; position n is bit n of a 5 GHz channel mask. */
    static final int[] CHANNELS_5_0 = { 36, 40, 44, 48, 52, 56, 60, 64, 100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140, 149, 153, 157, 161, 165 };

    private static FusionManager instance;

    public int userType, powerSaveMode, bandPreference, powerSaveType, state80211w;
    public boolean profileRoaming, preauth, autotime, hfsr, cckm, ft, ftric, okc, pmkid, fips, enabled80211k;
    public boolean wanCountry, ftOverTheDS, aggregatedFT, scanAssist, chd, advancedLogging;
    public String country = "US";
    public boolean enabled80211d, strictMode80211d;
    /** 0 both bands, 1 5 GHz only, 2 2.4 GHz only. */
    public int frequencyBand;
    /** Enabled-channel masks by WifiSpectrumBand ordinal: 2.4 GHz channel c is bit c-1. */
    public int[] channelMasks = new int[3];
    public String[][] countries = { { "USA", "US" }, { "Canada", "CA" }, { "Germany", "DE" }, { "UK", "GB" }, { "Japan", "JP" } };
    public final Map<String, String> preSharedKeys = new HashMap<String, String>();
    public final Map<String, String> passwords = new HashMap<String, String>();
    public final Map<String, String[]> wepKeys = new HashMap<String, String[]>();
    public final HashMap<String, String> componentVersions = new HashMap<String, String>();

    private FusionManager() {
        wifiFactoryReset();
        componentVersions.put("Fusion", "3.0");
        componentVersions.put("Radio", "1.2");
    }

    public static synchronized FusionManager getInstance(Context context) {
        if (instance == null)
            instance = new FusionManager();
        return instance;
    }

    /** Puts every option, the bands and their channels back to the device's defaults. */
    public boolean wifiFactoryReset() {
        userType = powerSaveMode = bandPreference = powerSaveType = state80211w = frequencyBand = 0;
        profileRoaming = preauth = autotime = hfsr = cckm = ft = ftric = okc = pmkid = fips = enabled80211k = false;
        wanCountry = ftOverTheDS = aggregatedFT = scanAssist = chd = advancedLogging = false;
        enabled80211d = strictMode80211d = false;
        channelMasks[0] = fullMask(WifiSpectrumBand.GHZ_2_4);
        channelMasks[1] = fullMask(WifiSpectrumBand.GHZ_5_0);
        return true;
    }

    /** The channels of the band that the country allows; channel 14 only in Japan. */
    public int[] getBandChannels(WifiSpectrumBand band, String countryCode) {
        if (band == WifiSpectrumBand.GHZ_5_0)
            return CHANNELS_5_0.clone();
        int[] channels = new int["JP".equals(countryCode == null ? country : countryCode) ? 14 : 13];
        for (int i = 0; i < channels.length; i++)
            channels[i] = i + 1;
        return channels;
    }

    private int fullMask(WifiSpectrumBand band) {
        return (band == WifiSpectrumBand.GHZ_5_0) ? (1 << CHANNELS_5_0.length) - 1 : (1 << getBandChannels(band, null).length) - 1;
    }

    public int getWifiBandChannels(WifiSpectrumBand band, WifiChannelType type) {
        return (type == WifiChannelType.ALL) ? fullMask(band) : channelMasks[band.ordinal()];
    }

    public boolean setWifiBandChannels(WifiSpectrumBand band, int mask) {
        channelMasks[band.ordinal()] = mask;
        return true;
    }

    public void setFrequencyBand(int band) {
        frequencyBand = band;
    }

    private String[][] sendCountries() {
        return countries;
    }

    public String getCountry() {
        return country;
    }

    /** The country the driver runs with, which follows the one set. */
    public String getDriverCountry() {
        return country;
    }

    public boolean setCountry(String code) {
        for (String[] c : countries) {
            if (c[1].equals(code)) {
                country = code;
                return true;
            }
        }
        return false;
    }

    public boolean is80211dEnabled() { return enabled80211d; }
    public boolean set80211dEnabled(boolean enable) { enabled80211d = enable; return true; }
    public boolean is80211dStrictModeEnabled() { return strictMode80211d; }
    public boolean set80211dStrictModeEnabled(boolean enable) { strictMode80211d = enable; return true; }

    public String getPreSharedKey(String profileName, Context c, String encodingKey) { return preSharedKeys.get(profileName); }
    public String getProfilePassword(String profileName, Context c, String encodingKey) { return passwords.get(profileName); }
    public String[] getWepKeys(String profileName, Context c, String encodingKey) { return wepKeys.get(profileName); }

    public HashMap getAllComponentVersions() { return new HashMap<String, String>(componentVersions); }
    public String getComponentVersion(String component) { return componentVersions.get(component); }

    public int getUserType() { return userType; }
    public boolean setUserType(int value) { userType = value; return true; }
    public int getPowerSaveMode() { return powerSaveMode; }
    public boolean setPowerSaveMode(int value) { powerSaveMode = value; return true; }
    public int getBandPreference() { return bandPreference; }
    public boolean setBandPreference(int value) { bandPreference = value; return true; }
    public int getPowerSaveType() { return powerSaveType; }
    public boolean setPowerSaveType(int value) { powerSaveType = value; return true; }
    public int get80211wState() { return state80211w; }
    public boolean set80211wState(int value) { state80211w = value; return true; }

    public boolean isProfileRoamingEnabled() { return profileRoaming; }
    public boolean setProfileRoamingEnabled(boolean value) { profileRoaming = value; return true; }
    public boolean isPreauthEnabled() { return preauth; }
    public boolean setPreauthEnabled(boolean value) { preauth = value; return true; }
    public boolean isAutotimeEnabled() { return autotime; }
    public boolean setAutotimeEnabled(boolean value) { autotime = value; return true; }
    public boolean isHFSREnabled() { return hfsr; }
    public boolean setHFSREnabled(boolean value) { hfsr = value; return true; }
    public boolean isCCKMEnabled() { return cckm; }
    public boolean setCCKMEnabled(boolean value) { cckm = value; return true; }
    public boolean isFTEnabled() { return ft; }
    public boolean setFTEnabled(boolean value) { ft = value; return true; }
    public boolean isFTRICEnabled() { return ftric; }
    public boolean setFTRICEnabled(boolean value) { ftric = value; return true; }
    public boolean isOKCEnabled() { return okc; }
    public boolean setOKCEnabled(boolean value) { okc = value; return true; }
    public boolean isPMKIDEnabled() { return pmkid; }
    public boolean setPMKIDEnabled(boolean value) { pmkid = value; return true; }
    public boolean isFIPSEnabled() { return fips; }
    public boolean setFIPSEnabled(boolean value) { fips = value; return true; }
    public boolean is80211kEnabled() { return enabled80211k; }
    public boolean set80211kEnabled(boolean value) { enabled80211k = value; return true; }
    public boolean getFusionAdvancedLogging() { return advancedLogging; }
    public boolean setFusionAdvancedLogging(boolean value) { advancedLogging = value; return true; }

    /** These report their state as 1 or 0; the WAN country status as the text "1" or "0". */
    public String getWANCountryStatus() { return wanCountry ? "1" : "0"; }
    public boolean enableWanCountry(boolean value) { wanCountry = value; return true; }
    public int isFTOverTheDS() { return ftOverTheDS ? 1 : 0; }
    public boolean setFTOverTheDS(boolean value) { ftOverTheDS = value; return true; }
    public int isAggregatedFT() { return aggregatedFT ? 1 : 0; }
    public boolean setAggregatedFT(boolean value) { aggregatedFT = value; return true; }
    public int isScanAssist() { return scanAssist ? 1 : 0; }
    public boolean setScanAssist(boolean value) { scanAssist = value; return true; }
    public int isCHD() { return chd ? 1 : 0; }
    public boolean setCHD(boolean value) { chd = value; return true; }
}
