/*
 * Drives the wrapper FusionManager through the device-level com.symbol.fusionapi.FusionManager,
 * whose public fields the tests read to see what the wrapper wrote, or overwrite to force a failed
 * read. setUp initializes the wrapper, checks that init succeeded, and resets the device object
 * before each test. The tests cover advanced options, country and 802.11d, band channel masks,
 * channel lists, profile secrets and component versions.
 */
package com.symbol.fusionwrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wrapper's public calls on the SDK 16+ path, through the device Wi-Fi API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FusionManagerTest {
    Context context = RuntimeEnvironment.getApplication();
    FusionManager fm;
    com.symbol.fusionapi.FusionManager device;

    @Before
    public void setUp() {
        // init runs before either getInstance call, and the test goes on only when it reports
        // FUSION_SUCCESS.
        assertEquals(FusionManager.FUSION_SUCCESS, FusionManager.init(context));
        fm = FusionManager.getInstance(context);
        device = com.symbol.fusionapi.FusionManager.getInstance(context);
        device.wifiFactoryReset();
    }

    @Test
    public void advancedOptionsRoundTripAndBadValuesAreRejected() {
        assertEquals("0", fm.getAdvancedOption("UserType"));
        assertTrue(fm.setAdvancedOption("UserType", "1"));
        assertEquals("1", fm.getAdvancedOption("UserType"));
        // FT takes the lowercase text true; the uppercase TRUE below is refused.
        assertTrue(fm.setAdvancedOption("FT", "true"));
        assertEquals("true", fm.getAdvancedOption("FT"));
        assertTrue(fm.setAdvancedOption("PowerSave", "3"));
        assertEquals("3", fm.getAdvancedOption("PowerSave"));
        assertTrue(fm.setAdvancedOption("CHD", "1"));
        assertEquals("1", fm.getAdvancedOption("CHD"));
        // The name set as WanCountry reads back as WANCOUNTRY, yet userType below reads null, so
        // the accepted spellings differ between options.
        assertTrue(fm.setAdvancedOption("WanCountry", "1"));
        assertEquals("1", fm.getAdvancedOption("WANCOUNTRY"));

        // Each refused call returns false and leaves the earlier value in place: a wrong case, a
        // non-numeric value, CHD 2 and an unknown option.
        assertFalse(fm.setAdvancedOption("FT", "TRUE"));
        assertFalse(fm.setAdvancedOption("UserType", "one"));
        assertFalse(fm.setAdvancedOption("CHD", "2"));
        assertFalse(fm.setAdvancedOption("Unknown", "1"));
        assertEquals("true", fm.getAdvancedOption("FT"));
        assertEquals("1", fm.getAdvancedOption("UserType"));
        // userType with a lowercase u reads null rather than the stored 1.
        assertNull(fm.getAdvancedOption("userType"));
    }

    @Test
    public void countryAnd80211dRoundTrip() {
        boolean listed = false;
        for (LabeledValue country : fm.getCountryList())
            listed |= country.toString().equals("Germany [DE]");
        assertTrue(listed);
        assertTrue(fm.setCountry("DE"));
        assertEquals("DE", fm.getCountry());
        assertEquals("DE", fm.getCountryFor11d());
        // Country codes are case-sensitive: lowercase de is refused and DE stays.
        assertFalse(fm.setCountry("de"));
        assertEquals("DE", fm.getCountry());

        assertTrue(fm.set802_11d(true));
        assertTrue(fm.is802_11dEnabled());
        // a refused country sets 802.11d back on
        device.enabled80211d = true;
        assertFalse(fm.setCountry("XX"));
        assertTrue(fm.is802_11dEnabled());
        assertTrue(fm.set802_11d(false));
        assertFalse(fm.is802_11dEnabled());
        // a country list that cannot be read lists no country
        String[][] countries = device.countries;
        // With the device's country table null no code can match, so even CA is refused; restoring
        // the table leaves DE current.
        device.countries = null;
        assertFalse(fm.setCountry("CA"));
        device.countries = countries;
        assertEquals("DE", fm.getCountry());
    }

    @Test
    public void bandsKeepTheChannelsSet() {
        // Channels can be given as text in parentheses with commas, or as an int array.
        assertTrue(fm.setBand(WifiBand.BAND_2_4_GHz, true, "(1, 6, 11)"));
        assertArrayEquals(new int[] {1, 6, 11}, fm.getEnabledChannels(WifiBand.BAND_2_4_GHz));
        assertTrue(fm.isBandEnabled(WifiBand.BAND_2_4_GHz));
        // The array comes back sorted, and 37 is dropped as outside the band, leaving 36 and 149.
        assertTrue(fm.setBand(WifiBand.BAND_5_0_GHz, true, new int[] {149, 36, 37}));
        assertArrayEquals(new int[] {36, 149}, fm.getEnabledChannels(WifiBand.BAND_5_0_GHz));
        assertTrue(fm.isBandEnabled(WifiBand.BAND_5_0_GHz));
        assertArrayEquals(new int[] {1, 6, 11, 36, 149}, fm.getEnabledChannels(WifiBand.BAND_AUTO));
        // BAND_AUTO splits the channels by band
        assertTrue(fm.setBand(WifiBand.BAND_AUTO, true, "2-4, 40-48"));
        assertArrayEquals(new int[] {2, 3, 4, 40, 44, 48}, fm.getEnabledChannels(WifiBand.BAND_AUTO));
        // disabling 2.4 GHz while both are on leaves 5 GHz only
        assertTrue(fm.setBand(WifiBand.BAND_2_4_GHz, false, "1"));
        assertEquals(1, device.frequencyBand);
        // no channel of the band keeps its channels; only channels outside the band write nothing
        assertTrue(fm.setBand(WifiBand.BAND_5_0_GHz, true, "7-9"));
        assertFalse(fm.setBand(WifiBand.BAND_5_0_GHz, true, new int[] {37}));
        assertArrayEquals(new int[] {40, 44, 48}, fm.getEnabledChannels(WifiBand.BAND_5_0_GHz));
        assertFalse(fm.setBand(WifiBand.BAND_AUTO, false, "1"));
        // a failed vendor call reads no channels, and an empty list then keeps nothing
        device.channelMasks = null;
        assertNull(fm.getEnabledChannels(WifiBand.BAND_2_4_GHz));
        assertNull(fm.getEnabledChannels(WifiBand.BAND_AUTO));
        assertFalse(fm.setBand(WifiBand.BAND_5_0_GHz, true, new int[0]));
        device.channelMasks = new int[3];
    }

    @Test
    public void channelListsFollowTheBandAndCountry() {
        // JP allows 14 channels on 2.4 GHz and US 13; US has 24 on 5 GHz, and BAND_AUTO gives 13 +
        // 24.
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14}, fm.getChannelList(WifiBand.BAND_2_4_GHz, "JP"));
        assertEquals(13, fm.getChannelList(WifiBand.BAND_2_4_GHz, "US").length);
        assertArrayEquals(new int[] {36, 40, 44, 48, 52, 56, 60, 64, 100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140, 149, 153, 157, 161, 165}, fm.getChannelList(WifiBand.BAND_5_0_GHz, "US"));
        assertEquals(13 + 24, fm.getChannelList(WifiBand.BAND_AUTO, "US").length);
        assertNull(fm.getChannelList(null, "US"));
        assertNull(fm.getDFSChannels(WifiBand.BAND_5_0_GHz, "US"));
    }

    @Test
    public void profileSecretsComeFromTheDevice() {
        device.preSharedKeys.put("office", "psk-secret");
        device.passwords.put("office", "eap-password");
        device.wepKeys.put("office", new String[] {"k1", "k2", null, null});
        // The calls taking a context and key string return the stored secrets; an unknown profile
        // gives null.
        assertEquals("psk-secret", fm.getPreSharedKey("office", context, "key"));
        assertEquals("eap-password", fm.getProfilePassword("office", context, "key"));
        assertArrayEquals(new String[] {"k1", "k2", null, null}, fm.getWepKeys("office", context, "key"));
        assertNull(fm.getPreSharedKey("guest", context, "key"));
        // The calls without context and key return masked text: *** for a set secret, and for WEP
        // keys *** in the first slot only, although two keys are set.
        assertEquals("***", fm.getPreSharedKey("office"));
        assertEquals("***", fm.getProfilePassword("office"));
        assertArrayEquals(new String[] {"***", null, null, null}, fm.getWepKeys("office"));
    }

    @Test
    public void componentVersionsAreReported() throws Exception {
        // Component 0 reads as name and version joined by an underscore; Radio reads 1.2 without
        // being set here.
        device.componentVersions.put("Fusion", "3.1");
        assertEquals("Fusion_3.1", fm.getVersionForComponent(0));
        assertNull(fm.getVersionForComponent(1));
        assertEquals("1.2", fm.getVersionForComponent("Radio"));
        assertNull(fm.getVersionForComponent("Missing"));
        // saving versions and logs to a file is the SDK 9/10 API's alone
        java.io.File file = java.io.File.createTempFile("fusion", ".txt");
        assertFalse(fm.saveVersionToFile(file.getPath()));
        assertFalse(fm.saveLogToFile(file.getPath()));
    }
}
