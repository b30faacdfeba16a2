/*
 * Exercises the account screens under Robolectric, driving real views and checking both what they
 * show and what the shared server store then holds. Before each test a new customer is added to
 * the store with one seeded address and occasion, tokens are issued for it and written to shared
 * preferences, so the app opens already signed in as that customer. Tests open a screen through
 * NavigationScreenActivity with a fragment_type extra, click views and fields directly, and then
 * poll with waitUntil. Polling is needed because requests answer on other threads while the main
 * looper only runs when settle advances it.
 */
package com.daltaro.consumer.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.NavigationScreenActivity;
import com.daltaro.consumer.app.user.addresses.AddressAddEditDialogFragment;
import com.daltaro.consumer.app.user.addresses.UserAddressFragment;
import com.daltaro.consumer.app.user.calender.CalendarFragment;
import com.daltaro.consumer.app.user.occasions.OccasionAddEditDialogFragment;
import com.daltaro.consumer.app.user.occasions.OccasionsFragment;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.ShippingAddress;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import backend.AccountFixtures;
import backend.Customer;
import backend.Json;
import backend.Store;

/**
 * My account (screen type 7), my profile (type 8) with its name and password dialogs, the
 * address book and the occasions inside it, opened as the app opens them, against the backend
 * stand-in. Each test signs in a new customer with one saved address and one occasion.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Set in signIn for every test; tests read its fields after an action to see what the server
     * stored, e.g. lastname turning to the edited value once the name dialog saves.
     */
    private Customer customer;
    /**
     * Kept by screen() so shown, byTag and the address test's pause() reach the current activity;
     * it stays null until a test calls screen().
     */
    private ActivityController<NavigationScreenActivity> controller;

    /**
     * The store behind the backend outlives a single test, which is why signIn adds a fresh
     * customer each time instead of reusing one.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    /**
     * Runs after every test so requests still in flight from one test are finished before the next
     * test starts.
     */
    @After
    public void finishRequests() throws InterruptedException {
        TestBackend.finishRequests();
    }

    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Advances the main looper in 50 ms slices of virtual time, sleeping 10 ms of real time per
     * slice so network threads can post their answers in between. settle(200) runs four slices; a
     * value that is not a multiple of 50 rounds up, so settle(120) runs three slices (0, 50, 100).
     */
    private static void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Checks the condition before idling, so a condition that already holds returns at once;
     * otherwise it settles 100 ms at a time until the 15-second real-time deadline, then fails
     * with the label in the message.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    @Before
    public void signIn() {
        Store store = TestBackend.store();
        // addCustomer is called before any field is set, because the email below is built from the
        // id the store hands back, keeping it unique per test.
        customer = store.addCustomer(new Customer());
        customer.prefix = "Ms";
        customer.firstname = "Rhea";
        customer.lastname = "Shah";
        customer.email = "rhea" + customer.id + "@example.com";
        customer.telephone = "9812345670";
        customer.password = "Rhea@1234";
        customer.zCoins = 75;
        // The seed gives the address id 9001 and the occasion id 9002; the address and occasion
        // tests later look them up in the store by exactly these ids.
        customer.seed = Json.parse("{addresses:[{id:9001, prefix:'Ms.', firstName:'Rhea', lastName:'Shah', telephone:'9812345670',"
                + " postCode:'560001', street:'7 Church Street', city:'Bengaluru', region:'Karnataka', countryCode:'IN', postalType:'HOME'}],"
                + " occasions:[{id:9002, collectionId:9003, occasionName:'Graduation', occasionDate:'2015-06-20', annualEvent:false,"
                + " defaultOccasion:false}]}").getAsJsonObject();
        // The token pair is issued for this customer only; the access token is stored with its
        // Bearer prefix, and logged_status true makes the app treat the session as signed in.
        Store.Token token = store.issueTokens(customer);
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        SharedPreferenceUtils.writeString(app(), "user_email", customer.email);
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + token.accessToken);
        SharedPreferenceUtils.writeString(app(), "refresh_token", token.refreshToken);
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", true);
    }

    /**
     * setup() takes the activity through create, start and resume; the fragment_type extra picks
     * which screen it hosts.
     */
    private NavigationScreenActivity screen(int type) {
        controller = Robolectric.buildActivity(NavigationScreenActivity.class,
                new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", type)).setup();
        return controller.get();
    }

    /** My profile, once the profile is loaded and its occasions and address book are in. */
    private UserProfileFragment profile() throws InterruptedException {
        // Type 8 hosts the profile; waiting on the name text means the profile request has been
        // answered, and the further 300 ms lets the occasions and address fragments inside it
        // load.
        NavigationScreenActivity host = screen(8);
        UserProfileFragment profile = (UserProfileFragment) host.getCurrentFragment();
        waitUntil("the profile", () -> "Rhea Shah".equals(profile.userName.getText().toString()));
        settle(300);
        return profile;
    }

    /**
     * Settles first so pending fragment transactions have committed; a fragment of the type that
     * is no longer added, such as a dismissed dialog, is skipped, and the first added match wins.
     */
    private <T extends Fragment> T shown(Class<T> type) throws InterruptedException {
        settle(200);
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Works only for fragments added under a tag equal to their simple class name; when none is
     * found the cast of null returns null rather than throwing.
     */
    private <T extends Fragment> T byTag(Class<T> type) {
        return type.cast(controller.get().getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** Taps the day of the month on show in the calendar. */
    private static void tapDay(CalendarFragment calendar, int day) throws InterruptedException {
        // Scans row by row; cells without a click listener are skipped even when their text
        // matches the day, and the first clickable match is clicked.
        for (int r = 0; r < calendar.mDaysLayout.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.mDaysLayout.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                if (cell.hasOnClickListeners() && String.valueOf(day).equals(cell.getText().toString())) {
                    cell.performClick();
                    settle(200);
                    return;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static void yes() throws InterruptedException {
        // Takes whichever dialog was shown last, so it must be called right after the action that
        // raises the question.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a yes / no question", dialog);
        dialog.findViewById(R.id.dialog_yes).performClick();
        settle(200);
    }

    @Test
    public void myAccountShowsTheCustomerAndItsTilesOpenTheProfile() throws Exception {
        NavigationScreenActivity host = screen(7);
        UserLandingFragment account = (UserLandingFragment) host.getCurrentFragment();
        waitUntil("the profile", () -> "Rhea Shah".equals(account.userName.getText().toString()));

        assertEquals("75 zCoins", account.userZCoins.getText().toString());
        UserLandingFragment.ItemAdaper tiles = (UserLandingFragment.ItemAdaper) account.gridView.getAdapter();
        // The grid holds seven tiles, with the profile at index 1; getView with a null convert
        // view builds a new tile whose item_main handles the click.
        assertEquals(7, tiles.getCount());
        assertEquals(host.getString(R.string.my_profile), tiles.getItem(1).getTitle());

        View profileTile = tiles.getView(1, null, account.gridView);
        profileTile.findViewById(R.id.item_main).performClick();
        // The tile starts a new NavigationScreenActivity with fragment type 8 instead of swapping
        // fragments in place, so the intent is read from the shadow.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NavigationScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("fragment_type", -1));
    }

    @Test
    public void profileEditsTheNameAndRefusesAWrongOldPassword() throws Exception {
        UserProfileFragment profile = profile();
        assertEquals(customer.email, profile.emailId.getText().toString());

        profile.profileOptions.performClick();
        ((TextView) profile.profileOptionsWindow.mItemViews.get(0)).performClick();
        EditNameDialogFragment name = shown(EditNameDialogFragment.class);
        assertEquals("Rhea", name.firstName.getText().toString());
        name.lastName.setText("Menon");
        name.save.performClick();
        // The message view becomes visible only once the save is answered; the store's lastname is
        // checked after that.
        waitUntil("the name saved", () -> profile.errorOrSuccessMessage.getVisibility() == View.VISIBLE);
        assertEquals("Menon", customer.lastname);
        assertEquals("Your name details has been updated", profile.errorOrSuccessMessage.getText().toString());

        profile.changePassword.performClick();
        ChangePasswordDialogFragment password = shown(ChangePasswordDialogFragment.class);
        // With both fields filled the button is enabled, so the wrong old password reaches the
        // server, which refuses it and keeps the stored password.
        password.oldPassword.setText("not-my-password");
        password.newPassword.setText("Rhea@5678");
        assertTrue(password.changePassword.isEnabled());
        password.changePassword.performClick();
        waitUntil("the refusal", () -> password.errorOrSuccessMessage.getVisibility() == View.VISIBLE);
        assertTrue(password.errorOrSuccessMessage.getText().toString().contains("old password is not correct"));
        assertEquals("Rhea@1234", customer.password);

        // Same dialog, retried with the correct old password; the new password lands in the store.
        password.oldPassword.setText("Rhea@1234");
        password.changePassword.performClick();
        waitUntil("the password changed", () -> "Rhea@5678".equals(customer.password));
        // the server has it before the app hears its answer
        waitUntil("the change's message", () -> profile.errorOrSuccessMessage.getText().toString().startsWith("Your password has been changed"));
    }

    // the number is checked trimmed, and sent so
    @Test
    public void profileSavesAPhoneNumberTypedWithASpaceAfterIt() throws Exception {
        UserProfileFragment profile = profile();
        profile.profileOptions.performClick();
        ((TextView) profile.profileOptionsWindow.mItemViews.get(1)).performClick();
        EditPhoneDialogFragment phone = shown(EditPhoneDialogFragment.class);
        phone.phoneNumber.setText("9876543210 ");
        // update is selected although the text ends in a space, which shows the check trims the
        // number.
        assertTrue(phone.update.isSelected());
        phone.update.performClick();
        // Ends when either the dialog closes or its message shows, so the store is only checked
        // once the request has been answered either way.
        waitUntil("the answer", () -> !phone.isAdded() || phone.errorOrSuccessMessage.getVisibility() == View.VISIBLE);
        assertEquals("9876543210", customer.telephone);
    }

    @Test
    public void addressBookAddsEditsAndDeletesAddresses() throws Exception {
        profile();
        UserAddressFragment book = byTag(UserAddressFragment.class);
        // The adapter counts one item more than the saved addresses: 2 with the one seeded
        // address, 3 once one is added.
        waitUntil("the saved address", () -> book.addressesAdapter.getItemCount() == 2);

        // add: the pincode fills city and state, the new address comes first (the default one)
        book.addNew.performClick();
        AddressAddEditDialogFragment add = shown(AddressAddEditDialogFragment.class);
        // A new address form starts with the customer's first name already filled in.
        assertEquals("Rhea", add.mFirstName.getText().toString());
        add.mMobileNumber.setText("9812345670");
        add.mAddressStreet1.setText("5 Marine Drive");
        add.mPostcode.setText("400001");
        // Typing the postcode triggers a lookup that fills city and state; the form is submitted
        // only after that, since the store check below expects them.
        waitUntil("the pincode lookup", () -> "Mumbai".equals(add.mCityName.getText().toString()));
        assertEquals("Maharashtra", add.mStateName.getText().toString());
        add.addAddress.performClick();
        waitUntil("the address added", () -> AccountFixtures.addresses(TestBackend.store(), customer).size() == 2);
        // the server has it before the app hears its answer and closes the form
        waitUntil("the form closed", () -> !add.isAdded());
        // After the add, the user services report the new address as the shipping address.
        ShippingAddress first = app().getUserServices().getShippingAddress();
        assertEquals("5 Marine Drive", first.getStreet());
        assertEquals("400001", first.getPostcode());
        assertEquals(3, book.addressesAdapter.getItemCount());

        // edit the saved one
        book.addressesAdapter.updateAddress(1);
        AddressAddEditDialogFragment edit = shown(AddressAddEditDialogFragment.class);
        assertEquals("7 Church Street", edit.mAddressStreet1.getText().toString());
        edit.mAddressStreet1.setText("9 Church Street");
        edit.addAddress.performClick();
        // Polls the store's copy of address 9001 until its street changes, then waits for the form
        // to close.
        waitUntil("the address updated", () -> "9 Church Street".equals(
                Json.str(AccountFixtures.address(TestBackend.store(), customer, "9001"), "street")));
        waitUntil("the form closed", () -> !edit.isAdded());

        // delete it: asked, undoable, sent when the screen pauses
        RecyclerView list = book.recyclerView;
        // The holder exists only once the row is laid out, so the list is scrolled and settled
        // before asking for it.
        list.scrollToPosition(1);
        settle(200);
        UserAddressFragment.AddressesAdapter.MyHolder holder =
                (UserAddressFragment.AddressesAdapter.MyHolder) list.findViewHolderForAdapterPosition(1);
        // Opening the row's menu, tapping delete and confirming leaves the address on the server
        // and shows the row's undo layout instead.
        holder.addressMore.performClick();
        holder.addressDelete.performClick();
        yes();
        assertEquals(View.VISIBLE, ((UserAddressFragment.AddressesAdapter.MyHolder) list.findViewHolderForAdapterPosition(1))
                .undoDeleteLayout.getVisibility());
        // Pausing the screen is what sends the delete; the store then drops address 9001 and one
        // address remains.
        controller.pause();
        waitUntil("the address deleted", () -> AccountFixtures.address(TestBackend.store(), customer, "9001") == null);
        assertEquals(1, AccountFixtures.addresses(TestBackend.store(), customer).size());
    }

    @Test
    public void occasionsAddTheBirthdayFromTheCalendarAndAddAndEditOthers() throws Exception {
        profile();
        OccasionsFragment occasions = byTag(OccasionsFragment.class);
        // The adapter is created only after the occasions load, hence the null check; the birthday
        // slot sits at 0 and the seeded occasion at 2.
        waitUntil("the occasions", () -> occasions.occasionsAdapter != null && occasions.occasionsAdapter.getItemCount() == 4);
        assertEquals("My Birthday", occasions.occasionsAdapter.getItem(0).getOccasionName());
        assertEquals("Graduation", occasions.occasionsAdapter.getItem(2).getOccasionName());

        // the birthday placeholder opens the calendar on 1 February 1988
        occasions.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        CalendarFragment calendar = shown(CalendarFragment.class);
        assertEquals("February 1988", calendar.mMonthTitle.getText().toString());
        // The calendar opens on February 1988, so one next tap shows March and tapping 14 saves
        // 1988-03-14.
        calendar.getView().findViewById(R.id.calendar_next).performClick();
        tapDay(calendar, 14);
        waitUntil("the birthday saved", () -> AccountFixtures.occasion(TestBackend.store(), customer, "My Birthday") != null);
        JsonObject birthday = AccountFixtures.occasion(TestBackend.store(), customer, "My Birthday");
        assertEquals("1988-03-14", Json.str(birthday, "occasionDate"));
        // The birthday is stored as a default occasion, and the app records that in a boolean
        // preference named after it.
        assertTrue(Json.bool(birthday, "defaultOccasion", false));
        // The placeholder card has no id until the server's answer arrives, so the test waits for
        // a non-empty id.
        waitUntil("the birthday card", () -> occasions.occasionsAdapter.getItem(0).getId() != null
                && !occasions.occasionsAdapter.getItem(0).getId().isEmpty());
        assertTrue(SharedPreferenceUtils.readBoolean(app(), "My Birthday", false));

        // a new one through the dialog: the name is checked, the date comes from the calendar
        occasions.addNew.performClick();
        OccasionAddEditDialogFragment add = shown(OccasionAddEditDialogFragment.class);
        // With an empty name the add shows valid_occasion_name and sends nothing.
        add.addOccasion.performClick();
        assertEquals(View.VISIBLE, add.errorMessage.getVisibility());
        assertEquals(app().getString(R.string.valid_occasion_name), add.errorMessage.getText().toString());
        add.occasionName.setText("Housewarming");
        add.pickOccasionDate.performClick();
        // The date picker opens on the current month; the expected value is today with the day set
        // to 10, shown as dd/MM/yyyy and stored as yyyy-MM-dd.
        tapDay(shown(CalendarFragment.class), 10);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.DAY_OF_MONTH, 10);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(today.getTime()), add.occasionDate.getText().toString());
        // Ticking repeat-every-year stores annualEvent true.
        add.repeatEveryYear.performClick();
        add.addOccasion.performClick();
        waitUntil("the occasion added", () -> AccountFixtures.occasion(TestBackend.store(), customer, "Housewarming") != null);
        waitUntil("the form closed", () -> !add.isAdded());
        JsonObject added = AccountFixtures.occasion(TestBackend.store(), customer, "Housewarming");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(today.getTime()), Json.str(added, "occasionDate"));
        assertTrue(Json.bool(added, "annualEvent", false));

        // edit: the dialog opens on the saved name and date
        int graduation = -1;
        // Without a break the last match wins; only one occasion is named Graduation here.
        for (int i = 0; i < occasions.occasionsAdapter.data.size(); i++) {
            if ("Graduation".equals(occasions.occasionsAdapter.getItem(i).getOccasionName())) {
                graduation = i;
            }
        }
        assertTrue(graduation >= 0);
        occasions.occasionsAdapter.updateOccasion(occasions.occasionsAdapter.getItem(graduation), graduation);
        OccasionAddEditDialogFragment edit = shown(OccasionAddEditDialogFragment.class);
        // The stored 2015-06-20 is shown in the edit form as 20/06/2015.
        assertEquals("20/06/2015", edit.occasionDate.getText().toString());
        edit.occasionName.setText("Graduation day");
        edit.addOccasion.performClick();
        waitUntil("the occasion renamed", () -> "Graduation day".equals(
                Json.str(AccountFixtures.occasionById(TestBackend.store(), customer, "9002"), "occasionName")));
        // the server has it before the app hears its answer
        waitUntil("the update's toast", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains(app().getString(R.string.occasion_updated_success)));
    }

    // the address form's checks, before anything is sent
    @Test
    public void addressFormChecksNameAndPhoneAndAnUnknownPincodeIsCleared() throws Exception {
        profile();
        UserAddressFragment book = byTag(UserAddressFragment.class);
        book.addNew.performClick();
        AddressAddEditDialogFragment add = shown(AddressAddEditDialogFragment.class);

        // An empty first name is refused with valid_first_name before anything is sent.
        add.mFirstName.setText("");
        add.addAddress.performClick();
        assertEquals(View.VISIBLE, add.errorMessage.getVisibility());
        assertEquals(app().getString(R.string.valid_first_name), add.errorMessage.getText().toString());

        add.mFirstName.setText("Rhea");
        // A five-digit mobile number is refused with valid_mobile_number, and the store still
        // holds only the seeded address.
        add.mMobileNumber.setText("12345");
        add.addAddress.performClick();
        assertEquals(app().getString(R.string.valid_mobile_number), add.errorMessage.getText().toString());
        assertEquals(1, AccountFixtures.addresses(TestBackend.store(), customer).size());

        // A pincode the lookup does not know is cleared from the field, the city and state row
        // stays hidden, and a toast says it is not delivered to.
        add.mPostcode.setText("999999");
        waitUntil("the refusal", () -> add.mPostcode.getText().length() == 0);
        assertEquals(View.GONE, add.cityStateCountryLl.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("do not deliver"));
    }

    // the occasions' reserved slots: birthday and anniversary come first whatever the server order
    @Test
    public void theReservedOccasionsTakeTheFirstTwoSlots() throws Exception {
        // Entries are appended to the list the store holds for this customer, so the next
        // occasions request returns them after the seeded one.
        List<JsonObject> saved = AccountFixtures.occasions(TestBackend.store(), customer);
        saved.add(Json.parse("{id:9010, collectionId:9011, occasionName:'My Wedding Anniversary', occasionDate:'2012-11-30',"
                + " annualEvent:true, defaultOccasion:true}").getAsJsonObject());
        saved.add(Json.parse("{id:9012, collectionId:9013, occasionName:'My Birthday', occasionDate:'1990-01-05',"
                + " annualEvent:true, defaultOccasion:false}").getAsJsonObject());
        // Index 0 marks the callback as having run and index 1 keeps its status; an array is used
        // because the lambda can only capture effectively final locals.
        boolean[] done = new boolean[2];
        app().getUserServices().getOccasionsList((status, code, message) -> {
            done[1] = status;
            done[0] = true;
        });
        waitUntil("the occasions", () -> done[0]);
        assertTrue(done[1]);
        List<com.daltaro.consumer.service.model.Occasion> list = app().getUserServices().getOccasionsList();
        // Four entries: an empty birthday slot, the default anniversary 9010, then 9002 and 9012
        // in the order the server sent them.
        assertEquals(4, list.size());
        // no default birthday: an empty slot; the non-default one is an ordinary occasion
        assertEquals("My Birthday", list.get(0).getOccasionName());
        assertTrue(list.get(0).getId() == null || list.get(0).getId().isEmpty());
        assertEquals("9010", list.get(1).getId());
        assertEquals("9002", list.get(2).getId());
        assertEquals("9012", list.get(3).getId());
        // The anniversary flag reads true; the birthday flag is read with default true, so getting
        // false shows it was written false.
        assertTrue(SharedPreferenceUtils.readBoolean(app(), "My Wedding Anniversary", false));
        assertTrue(!SharedPreferenceUtils.readBoolean(app(), "My Birthday", true));
    }
}
