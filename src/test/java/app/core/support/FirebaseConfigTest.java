/*
 * Robolectric tests of FirebaseConfig's loading: the built-in JSON, a saved copy under
 * "firebase_data" that is read once per process, updates that get saved, and getter fallbacks.
 * Each test first restores the static configJson, loaded flag and instance, because those keep
 * their values across tests in one process.
 */
package app.core.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote config. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseConfigTest {
    /**
     * Captured once when the class loads, so that tests which change configJson can be undone.
     */
    private static final String BUILT_IN = FirebaseConfig.configJson;

    @Before
    public void reset() {
        FirebaseConfig.configJson = BUILT_IN;
        // Clearing loaded and instance makes the next getInstance parse again, as at a fresh
        // launch.
        FirebaseConfig.loaded = false;
        FirebaseConfig.instance = null;
    }

    @Test
    public void builtInConfigIsParsed() {
        FirebaseConfig config = FirebaseConfig.getInstance();
        assertEquals("https://www.app-site.example/doc/payby/index.html", config.getUaeGuide());
        assertEquals("", config.getGroupId());
        assertFalse(config.isShowAdToast());
        assertEquals(0, config.getDialogShowNum());
    }

    @Test
    public void savedConfigIsReadOncePerProcessAndUpdatesAreStored() {
        // The copy is saved before the first getInstance, so it wins over the built-in JSON.
        SPUtils.getInstance().put("firebase_data", "{\"groupLink\":{\"ID\":\"saved\"}}");
        assertEquals("saved", FirebaseConfig.getInstance().getGroupId());
        SPUtils.getInstance().put("firebase_data", "{\"groupLink\":{\"ID\":\"later\"}}");
        // A new instance still sees "saved", because the stored copy is read only once per process
        // and not after loaded is set.
        assertEquals("saved", new FirebaseConfig().getGroupId());

        // The update replaces the live config and writes the exact string back under
        // firebase_data.
        FirebaseConfig.getInstance().updateConfig("{\"AdSetting\":{\"showAdToast\":false,\"dialogShowNum\":3},\"groupLink\":{\"UAE\":\"uae\"}}");
        assertEquals(3, FirebaseConfig.getInstance().getDialogShowNum());
        assertEquals("uae", FirebaseConfig.getInstance().getUAE());
        assertEquals("{\"AdSetting\":{\"showAdToast\":false,\"dialogShowNum\":3},\"groupLink\":{\"UAE\":\"uae\"}}",
                SPUtils.getInstance().getString("firebase_data", ""));

        // A malformed update is not saved, so the next launch still builds the config.
        assertThrows(RuntimeException.class, () -> FirebaseConfig.getInstance().updateConfig("{\"AdSetting\":"));
        // Simulates a relaunch. The stored config is still the last good update, so UAE stays
        // "uae".
        FirebaseConfig.loaded = false;
        FirebaseConfig.instance = null;
        assertEquals("uae", FirebaseConfig.getInstance().getUAE());
    }

    @Test
    public void gettersFallBackWhenPartsAreMissing() {
        // An empty object leaves every part missing: showAdToast falls back to true, dialogShowNum
        // to -1 and UAE to an empty string.
        FirebaseConfig.getInstance().updateConfig("{}");
        FirebaseConfig config = FirebaseConfig.getInstance();
        assertTrue(config.isShowAdToast());
        assertEquals(-1, config.getDialogShowNum());
        assertEquals("", config.getUAE());
        // An empty update string is accepted, and the group id falls back to empty.
        FirebaseConfig.getInstance().updateConfig("");
        assertEquals("", FirebaseConfig.getInstance().getGroupId());
        // Repeated calls to getFirebaseBean return the very same object.
        assertTrue(FirebaseConfig.getInstance().getFirebaseBean() == FirebaseConfig.getInstance().getFirebaseBean());
    }
}
