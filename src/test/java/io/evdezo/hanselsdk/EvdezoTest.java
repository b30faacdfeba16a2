/*
 * Tests the evdezo SDK running inside the Robolectric app. The first test checks what the
 * application's start synced: configs, journeys, segment bindings, the parsed code patch and the
 * launch event. The remaining tests feed hand-written JSON to the selector-script parser and
 * interpreter, the patch message dialog, the data dictionary, segment criteria and journey trees.
 * A @Before step waits for both start syncs and the parsed code patch, because the start and the
 * tests share static SDK state, the static SelectorParser above all. Script tests parse through
 * that static parser, re-initialising it when it is already set up, and then walk the tree with a
 * new Interpreter whose result is the map of script variables.
 */
package io.evdezo.hanselsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.utils.AppUtils;

import io.evdezo.core.UserManager;
import io.evdezo.data.dictionary.DataDictionary;
import io.evdezo.core.filters.HSLFiltersInternal;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.module.EventData;
import io.evdezo.core.module.EventsConstants;
import io.evdezo.parser.SelectorParser;
import io.evdezo.parser.SimpleNode;
import io.evdezo.segments.CriteriaFilter;
import io.evdezo.segments.SegmentManager;
import io.evdezo.segments.SegmentPrefs;
import io.evdezo.segments.db.EventsStore;
import io.evdezo.stability.message.PatchMessageDialog;
import io.evdezo.stability.module.HSLCodeModule;
import io.evdezo.stability.patch.PatchJoinPoint;
import io.evdezo.stability.patch.ScriptContext;
import io.evdezo.stability.patch.ScriptPatch;
import io.evdezo.parser.Interpreter;
import io.evdezo.ujmtracker.sync.SyncController;
import io.evdezo.userjourney.JourneyParser;
import io.evdezo.userjourney.model.JourneyAction;
import io.evdezo.userjourney.model.JourneyProperties;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The evdezo SDK as DaltaroApplication starts it (configs and journeys from the backend
 * stand-in), and its selector scripts, segment criteria and user journeys on input of the test's.
 */
@RunWith(RobolectricTestRunner.class)
public class EvdezoTest {

    /**
     * Runs once, so the application start in each test syncs against the same running backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The sleep sits in the loop's update step, so it runs only after a failed check. Each round
     * runs all main-looper tasks that are due, and the wait gives up after 20 s of wall-clock
     * time.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The start's background sync is done before a test touches the SDK's state. */
    @Before
    public void awaitStartSync() throws InterruptedException {
        // syncState gains an entry per finished request type; two entries means both the configs
        // and the journeys syncs recorded their outcome.
        waitFor("the start's syncs", () -> Evdezo.syncState.size() == 2);
        // the start parses its code patch with the static SelectorParser that the tests drive too
        waitFor("the patches", () -> codeModule().codePatchDataHandler != null
                && codeModule().codePatchDataHandler.patches.containsKey(AppUtils.class.getName() + "#1"));
    }

    private static HSLCodeModule codeModule() {
        // Assumes the code module is the first module registered with the message broker; the cast
        // fails otherwise.
        return (HSLCodeModule) Evdezo.messageBroker.modules.get(0);
    }

    @Test
    public void initSyncsConfigsAndJourneysFromTheServer() throws Exception {
        assertTrue("configs", Evdezo.syncState.get(EvdezoRequestType.configs));
        assertTrue("journeys", Evdezo.syncState.get(EvdezoRequestType.ujm));
        // DIL flags became attributes; the segment settings bound the journeys' end nodes
        assertEquals(false, HSLFiltersInternal.getInstance().getAttributes().get("loyal_shopper"));
        // The bound keys name journey ends, so "w_awelcome" being bound lets events at that end be
        // stored.
        assertTrue(SegmentPrefs.getBoundKeys(app()).contains("w_awelcome"));
        // the welcome journey was entered at one of its two ends, and recorded for the segments
        EventsStore events = EventsStore.getInstance(app());
        // The nested pair's second.first is read as the number of stored events; the sum across
        // both ends must be 1, as a user reaches exactly one end.
        assertEquals(1, events.getEvents("w_awelcome", null, -1, -1, null).second.first
                + events.getEvents("w_bwelcome", null, -1, -1, null).second.first);
        // the code patch of the config was parsed, and runs as the method it patches
        ScriptPatch patch = (ScriptPatch) codeModule().codePatchDataHandler.patches.get(AppUtils.class.getName() + "#1");
        java.lang.reflect.Method method = AppUtils.class.getDeclaredMethod("isNullOrEmpty", String.class);
        // The join point's first argument is null. The patch returns its script's result for the
        // argument array: true for "" and false for "x".
        assertEquals(true, patch.apply(new PatchJoinPoint(null, AppUtils.class, method, new Object[]{""})));
        assertEquals(false, patch.apply(new PatchJoinPoint(null, AppUtils.class, method, new Object[]{"x"})));
        // the tracker sent the app launch at once (the journeys' events wait for the next sync)
        waitFor("the launch event sent", () -> SyncController.getInstance().getEventStore().loadEvents("dashboard").stream()
                .noneMatch(event -> event.getName().equals("evdezo_app_launched")));
    }

    @Test
    public void selectorScriptComputesThroughTheParserAndInterpreter() throws Exception {
        // The loop adds i*i for i from 1 to 4, so sum is 1+4+9+16 = 30, and i ends at 5 when lte
        // fails. Since 30 > 20 and 30 != 31, label is "big". The invoke node calls Math.max(30,
        // -7), giving 30.
        String script = "{\"statements\":["
                + "{\"assign\":[\"$#sum\",0]},"
                + "{\"for-loop\":{\"init\":{\"statements\":[{\"assign\":[\"$#i\",1]}]},\"condition\":{\"lte\":[\"$#i\",4]},"
                + "\"increment\":{\"statements\":[{\"assign\":[\"$#i\",{\"add\":[\"$#i\",1]}]}]},"
                + "\"statements\":[{\"assign\":[\"$#sum\",{\"add\":[\"$#sum\",{\"mul\":[\"$#i\",\"$#i\"]}]}]}]}},"
                + "{\"if-else\":{\"if\":{\"condition\":{\"all\":[{\"gt\":[\"$#sum\",20]},{\"not\":[{\"eq\":[\"$#sum\",31]}]}]},"
                + "\"statements\":[{\"assign\":[\"$#label\",\"big\"]}]},"
                + "\"else\":{\"statements\":[{\"assign\":[\"$#label\",\"small\"]}]}}},"
                + "{\"assign\":[\"$#max\",{\"invoke\":{\"class\":\"java.lang.Math\",\"method_name\":\"max\",\"method_type\":\"class\","
                + "\"args\":{\"value\":[\"$#sum\",-7],\"datatype\":[\"int\",\"int\"]}}}]}"
                + "]}";
        ByteArrayInputStream in = new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8));
        // The parser's state is static: it is constructed once, and any later parse must go
        // through reInit with the new stream.
        if (SelectorParser.initialized) {
            SelectorParser.reInit(in);
        } else {
            new SelectorParser(in);
        }
        SimpleNode root = SelectorParser.parseCompilationUnit();
        // The Interpreter's result for the root node is the map of variables once every statement
        // has run.
        Map<?, ?> variables = (Map<?, ?>) root.accept(new Interpreter(), null);
        assertEquals(30, variables.get("$#sum"));
        assertEquals(5, variables.get("$#i"));
        assertEquals("big", variables.get("$#label"));
        assertEquals(30, variables.get("$#max"));
    }

    /**
     * Holds the same construct-or-reInit step as the first script test, for the tests that follow.
     */
    private static SimpleNode parse(String script) throws Exception {
        ByteArrayInputStream in = new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8));
        if (SelectorParser.initialized) {
            SelectorParser.reInit(in);
        } else {
            new SelectorParser(in);
        }
        return SelectorParser.parseCompilationUnit();
    }

    @Test
    public void selectorScriptNegatesComparesAndFormatsValuesOfAnyType() throws Exception {
        SimpleNode root = parse("{\"statements\":["
                + "{\"assign\":[\"$#price\",-2.5]},"
                + "{\"if-else\":{\"if\":{\"condition\":{\"gt\":[\"$#unset\",1]},\"statements\":[{\"assign\":[\"$#label\",\"big\"]}]},"
                + "\"else\":{\"statements\":[{\"assign\":[\"$#label\",\"small\"]}]}}},"
                + "{\"assign\":[\"$#text\",\"price $#var($#price)\"]}"
                + "]}");
        Map<?, ?> variables = (Map<?, ?>) root.accept(new Interpreter(), null);
        // The literal -2.5 is read as a Float, so the assert compares against -2.5f; a Double
        // would not be equal.
        assertEquals(-2.5f, variables.get("$#price"));
        // null is not greater than 1: false is pushed, and the else branch runs
        assertEquals("small", variables.get("$#label"));
        // $#var($#price) is replaced by the variable's text form inside the string.
        assertEquals("price -2.5", variables.get("$#text"));
    }

    @Test
    public void selectorScriptDividesInTheWidenedTypeOfItsOperands() throws Exception {
        // Traced: 7/2 gives int 3; 3000000001L is too large for an int and stays long; 7.0/2 gives
        // float 3.5; 3L/2.0 gives double 1.5.
        SimpleNode root = parse("{\"statements\":["
                + "{\"assign\":[\"$#int\",{\"div\":[7,2]}]},"
                + "{\"assign\":[\"$#long\",{\"div\":[3000000001L,1]}]},"
                + "{\"assign\":[\"$#float\",{\"div\":[7.0,2]}]},"
                + "{\"assign\":[\"$#double\",{\"div\":[3L,2.0]}]}"
                + "]}");
        Map<?, ?> variables = (Map<?, ?>) root.accept(new Interpreter(), null);
        // whole numbers divide as whole numbers, a long keeps every digit, a long and a float as doubles
        assertEquals(3, variables.get("$#int"));
        assertEquals(3000000001L, variables.get("$#long"));
        assertEquals(3.5f, variables.get("$#float"));
        assertEquals(1.5d, variables.get("$#double"));
    }

    @Test
    public void patchMessageStaysClosedThoughThePatchedMethodRanTwice() throws Exception {
        // A single dialog statement set to show every time, with one OK button whose action
        // dismisses it.
        SimpleNode root = parse("{\"statements\":[{\"dialog\":{\"title\":\"Update\",\"message\":\"A new version is out\","
                + "\"occurrence\":\"everytime\",\"buttons\":[{\"title\":\"OK\",\"action\":\"dismiss_dialog\"}]}}]}");
        // Sends the module a resumed-activity event before the scripts run.
        codeModule().handleEventData(EventsConstants.ACTIVITY_RESUMED.name(), null);
        java.lang.reflect.Method method = AppUtils.class.getDeclaredMethod("isNullOrEmpty", String.class);
        // Runs the same script twice under the message id p_update, once for each argument, so the
        // dialog is requested twice.
        for (String arg : new String[]{"", "x"}) {
            new ScriptContext(new PatchJoinPoint(null, AppUtils.class, method, new Object[]{arg}), app(), "p_update", 2, null, null)
                    .execute(root, new HashMap<>());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click. After that, the latest dialog must not be showing, so
        // neither run reopened the message once OK closed it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the message came back after it was closed", ShadowDialog.getLatestDialog().isShowing());
    }

    // the messages' store is written as JSON: a number that is not finite goes as text, not the whole store
    @Test
    public void messageStoreKeepsItsEntriesBesideANumberThatIsNotFinite() throws Exception {
        DataDictionary entry = new DataDictionary();
        // The enum value goes in here and comes back from the text round trip as its name string.
        entry.put("current", PatchMessageDialog.Occurrence.notanymore);
        DataDictionary store = new DataDictionary();
        store.put("p_update", entry);
        store.put("ratio", Double.NaN);
        // A round trip through the text form: toString writes the store and the constructor parses
        // it back.
        DataDictionary read = new DataDictionary(store.toString());
        assertEquals("notanymore", ((DataDictionary) read.get("p_update")).get("current"));
        // NaN has no JSON number form, so it comes back as the text "NaN" while p_update survives
        // beside it.
        assertEquals("NaN", read.get("ratio"));
    }

    @Test
    public void segmentCriterionWeighsStoredEventsAndFlags() throws Exception {
        SegmentManager segments = SegmentManager.getInstance(app());
        // Binds journey j1's end n1, so addJourney stores its events. The criterion below refers
        // to them by the key n1j1.
        segments.applyConfig(new CoreJSONObject("{\"c\":{\"c_d\":30},\"e\":{\"j1\":[{\"en\":\"n1\"}]}}"));
        // Stores three events with spend 100, 200 and 300, each flushed to the store at once so
        // all three are in the day's window.
        for (int spend : new int[]{100, 200, 300}) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("spend", spend);
            segments.addJourney("n1", "j1", "app_launched", properties);
            segments.flushJourneys();
        }
        // Sets the vip flag that the criterion's dil_vip clause reads.
        HSLFiltersInternal.getInstance().put("vip", true, true);
        // The %d is filled in by String.format with the smallest sum that passes the having
        // clause.
        String window = "{\"window\":\"w\",\"key\":\"n1j1\",\"amount\":1,\"unit\":\"day\",\"filters\":{\"key\":\"spend\",\"op\":\"gte\",\"value\":200},"
                + "\"having\":{\"agg\":\"sum\",\"key\":\"spend\",\"op\":\"gte\",\"value\":%d}}";
        String criteria = "{\"criteria\":{\"and\":[{\"dil\":\"dil_vip\"}," + window + "]}}";
        // 200 + 300 of the last day pass the filter: a sum of 500
        assertTrue(new CriteriaFilter(app(), "k", new CoreJSONObject(String.format(criteria, 500))).matches(new EventData(System.currentTimeMillis())));
        // 501 is above the sum of 500, so the having clause fails and so does the and.
        assertFalse(new CriteriaFilter(app(), "k", new CoreJSONObject(String.format(criteria, 501))).matches(new EventData(System.currentTimeMillis())));
        HSLFiltersInternal.getInstance().put("vip", false, true);
        // With vip false, the and fails on its DIL clause even at the threshold of 500 that passed
        // before.
        assertFalse(new CriteriaFilter(app(), "k", new CoreJSONObject(String.format(criteria, 500))).matches(new EventData(System.currentTimeMillis())));
    }

    @Test
    public void segmentConfigWithoutJourneysClearsTheStoredEvents() throws Exception {
        // the start recorded the welcome journey's end; segments that bind no journey drop it
        SegmentManager.getInstance(app()).applyConfig(new CoreJSONObject("{\"c\":{\"c_d\":30}}"));
        EventsStore events = EventsStore.getInstance(app());
        assertEquals(0, events.getEvents("w_awelcome", null, -1, -1, null).second.first
                + events.getEvents("w_bwelcome", null, -1, -1, null).second.first);
    }

    @Test
    public void journeyTakesTheMurmurSplitAndTheDecisionOfTheUser() throws Exception {
        // The leaf template takes the node index, the value that JourneyProperties returns and the
        // offer property of its event.
        String leaf = "{\"leaf\":{\"idx\":\"%s\",\"lidx\":\"%s\",\"e_s\":[{\"it\":[{\"prop\":{\"offer\":\"%s\"}}]}]}}";
        // Node lo splits on the user's bucket. The range 3000 to 3400 leads to decision d, where
        // gold goes to leaf 1 and every other tier to leaf 2; the default split goes to leaf 3.
        String journey = "{\"jh\":\"l\",\"ev\":[],\"dt\":{\"s\":[{\"rol\":{\"idx\":\"lo\",\"e_s\":[],\"split\":["
                + "{\"type\":\"range\",\"rngs\":[[3000,3400]],\"s\":[{\"dec\":{\"idx\":\"d\",\"e_s\":[],\"g\":["
                + "{\"id\":\"gold\",\"cr\":{\"key\":\"tier\",\"op\":\"eq\",\"value\":\"gold\"},\"s\":[" + String.format(leaf, "g", "1", "free_shipping") + "]},"
                + "{\"id\":\"rest\",\"s\":[" + String.format(leaf, "r", "2", "none") + "]}]}}]},"
                + "{\"type\":\"default\",\"rngs\":[],\"s\":[" + String.format(leaf, "o", "3", "coupon") + "]}]}}]}}";
        JourneyAction action = JourneyParser.parseJourney("j", new CoreJSONObject(journey), app());
        // the split hashes unique id + journey + node: "he" + "l" + "lo" = "hello", whose
        // Murmur3 (x86, 32 bit, seed 0) is 613153351, 3351 of 10000
        UserManager.getInstance().setUserId("he");
        // With bucket 3351 inside the range, the decision runs. The tier gold passes gold's eq
        // criterion and reaches leaf 1, whose event ids include the branch gold.
        HSLFiltersInternal.getInstance().put("tier", "gold");
        JourneyProperties gold = new JourneyProperties(action.getTarget().getAllBranches(action.getName()));
        assertEquals("1", gold.getValue());
        assertEquals("free_shipping", gold.getProperties().get("offer"));
        assertTrue(gold.getEventIds().contains("gold"));
        HSLFiltersInternal.getInstance().put("tier", "silver");
        // silver fails the gold criterion, and rest has no criterion, so the value is leaf 2's
        // "2".
        assertEquals("2", new JourneyProperties(action.getTarget().getAllBranches(action.getName())).getValue());
        UserManager.getInstance().setUserId("hx");
        // The asserts expect "hx" to hash outside 3000 to 3400, so the default branch leads to
        // leaf 3.
        assertEquals("3", new JourneyProperties(action.getTarget().getAllBranches(action.getName())).getValue());
    }

    @Test
    public void journeyWhoseSplitTakesNoBranchEndsAtTheSplit() throws Exception {
        // a hold-out: the one range misses the user's 3351 of 10000 and there is no default
        String journey = "{\"jh\":\"l\",\"ev\":[],\"dt\":{\"s\":[{\"rol\":{\"idx\":\"lo\",\"e_s\":[{\"it\":[{\"prop\":{\"offer\":\"none\"}}]}],"
                + "\"split\":[{\"type\":\"range\",\"rngs\":[[0,1000]],\"s\":[{\"leaf\":{\"idx\":\"g\",\"lidx\":\"1\",\"e_s\":[]}}]}]}}]}}";
        UserManager.getInstance().setUserId("he");
        // enterJourney returns the properties of the path actually taken. Here the path stops at
        // lo, so the result is non-null and holds lo's offer.
        JourneyProperties properties = Evdezo.enterJourney(JourneyParser.parseJourney("j", new CoreJSONObject(journey), app()));
        assertNotNull("the journey's path", properties);
        assertEquals("none", properties.getProperties().get("offer"));
    }
}
