package com.zentaria.dallas_mo.parkingprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.parkingprocess.bean.FuzzyCarList;
import com.zentaria.dallas_mo.view.WheelView;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

    private static String text(View root, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps slot cell n of a row of the plan once the plan is drawn. */
    private static void tapSlot(View screen, int row, int n) {
        LinearLayout cells = screen.findViewById(row);
        // Rows are filled asynchronously, so this waits until cell n, counted from zero, exists; n
        // = 1 needs two children.
        TestApp.waitFor(() -> cells.getChildCount() > n);
        // The click goes to the cell's iv_truck child, not to the cell itself.
        cells.getChildAt(n).findViewById(R.id.iv_truck).performClick();
    }

    /** Taps taken slot L02 and leaves at once; true when the left plan is not loaded again. */
    private static boolean leaveAfterATakenSlot(View plan) {
        // Cell 1 of the first row is the taken slot L02 (L01 is cell 0, L03 is cell 2).
        tapSlot(plan, R.id.ll_car_arrya_1, 1);
        // A reload of the plan replaces the row's children, as aTakenSlotCannotBeChosen shows.
        // Finding the same first child later therefore means no reload happened.
        View cell = ((LinearLayout) plan.findViewById(R.id.ll_car_arrya_1)).getChildAt(0);
        plan.findViewById(R.id.btn_back).performClick();
        // Waits 3.5 seconds of wall-clock time, so a reload due when the taken-slot message runs
        // out would already have happened.
        long end = System.currentTimeMillis() + 3500;
        TestApp.waitFor(() -> System.currentTimeMillis() > end);
        return ((LinearLayout) plan.findViewById(R.id.ll_car_arrya_1)).getChildAt(0) == cell;
    }

    /** Opens the make or model picker from a form row and picks a name in its list. */
    private static void pickName(MainActivity main, View form, int row, String name) {
        form.findViewById(row).performClick();
        DialogFragment dialog = AppUi.dialog(main);
        RecyclerView names = dialog.getView().findViewById(R.id.rv_index_second);
        // The names list fills asynchronously; tapping before it has items would find nothing.
        TestApp.waitFor(() -> names.getAdapter() != null && names.getAdapter().getItemCount() > 0);
        AppUi.layout(dialog.getView());
        // The initial on the left, scrolled to, brings its group into view on the right.
        RecyclerView initials = dialog.getView().findViewById(R.id.rv_index);
        // Only rows that are laid out can be found. The index list is scrolled 100 pixels at a
        // time and laid out again until the initial shows, for example "H" for "Honda". The loop
        // does not end if that initial is never in the list.
        while (AppUi.find(initials, name.substring(0, 1)) == null) {
            initials.scrollBy(0, 100);
            AppUi.layout(dialog.getView());
        }
        // Tapping the initial scrolls the names list to that letter's group, so the name itself
        // can then be found and tapped.
        AppUi.tap(initials, name.substring(0, 1));
        AppUi.layout(dialog.getView());
        AppUi.tap(names, name);
        // The confirm button writes the picked name back to the form row, and the looper run lets
        // that show.
        dialog.getView().findViewById(R.id.btn_ok_make_model).performClick();
        TestApp.idle();
    }

    /** Opens the year or state picker from a form row, turns the wheel to value and confirms. */
    private static void pickOnWheel(MainActivity main, View form, int row, String value, int position) {
        form.findViewById(row).performClick();
        DialogFragment dialog = AppUi.dialog(main);
        WheelView wheel = dialog.getView().findViewById(R.id.wheel_view);
        // The wheel's items containing the value shows that its list has loaded.
        TestApp.waitFor(() -> AppUi.find(wheel, value) != null);
        // position is the index of the value in the wheel's list, supplied by the caller. 120 for
        // 2020 and 122 for 2022 both put index 0 at 1900; the helper never checks that the index
        // matches the value.
        wheel.setSeletion(position);
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        TestApp.idle();
    }

    /** Hands the form a photo as the camera and crop screens do. */
    private static void takePhoto() throws Exception {
        // nanoTime in the file name gives each photo its own file, so two photos in one test do
        // not overwrite each other.
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // A blank 64 by 48 image saved as JPEG at quality 90 is enough to stand for the car
            // photo.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Calls the registered ON_CROP callback directly with the file's URI, skipping the camera
        // and crop screens.
        CallbackManager.getInstance().getCallback(CallbackType.ON_CROP).executeCallback(Uri.fromFile(jpg));
        TestApp.idle();
    }

    /** Lets the success prompt's three-second lock run out and presses OK. */
    private static void closePrompt(MainActivity main) {
        DialogFragment prompt = AppUi.dialog(main);
        // Runs four seconds of main-looper time, past the three-second lock on OK, so the click
        // below is accepted.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        prompt.getView().findViewById(R.id.btn_ok).performClick();
        TestApp.idle();
    }

    /** Recreates the activity as a rotation does; returns the new one. */
    private static MainActivity rotate(MainActivity main) {
        // recreate destroys this activity and builds a new instance, as a configuration change
        // does.
        main.recreate();
        TestApp.idle();
        // The new instance is the resumed MainActivity that is not the old one; the method throws
        // if there is none.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a instanceof MainActivity && a != main) {
                return (MainActivity) a;
            }
        }
        throw new AssertionError("not recreated");
    }

    @Test
    public void applyForASlotRegisteringTheFirstCar() throws Exception {
        MainActivity main = AppUi.signedIn("E1001");
        // The taken slot's message runs out after the user has left: nothing reloads.
        assertTrue(leaveAfterATakenSlot(AppUi.openMenu(main, "Apply for parking", ParkingApplyFrg.class).getView()));
        // A second open gives a fresh plan screen for the application itself.
        ParkingApplyFrg apply = AppUi.openMenu(main, "Apply for parking", ParkingApplyFrg.class);
        View plan = apply.getView();
        assertEquals("Apply parking slot", text(plan, R.id.title));
        // The prompt text shows the user's status has loaded, so slot taps are handled.
        TestApp.waitFor(() -> text(plan, R.id.tv_prompt_message).equals("Choose a free slot, then register your car."));
        tapSlot(plan, R.id.ll_car_arrya_1, 0);
        TestApp.waitFor(() -> plan.findViewById(R.id.ll_show_choose_space_num).getVisibility() == View.VISIBLE);
        assertEquals("Park NO.L01", text(plan, R.id.tv_park_num));
        // With a free slot chosen, the button leads to the details form for the first car.
        plan.findViewById(R.id.btn_apply_change).performClick();

        CarDetalsFrg details = AppUi.waitTop(main, CarDetalsFrg.class);
        View form = details.getView();
        TestApp.waitFor(() -> text(form, R.id.tv_fullname_empid).equals("Asha Kumar (E1001)"));
        assertEquals("Park No.L01", text(form, R.id.tv_park_num));
        ((EditText) form.findViewById(R.id.et_license1)).setText("TN01ZZ0007");
        pickName(main, form, R.id.ll_make, "Honda");
        pickName(main, form, R.id.ll_modle, "City");
        // 120 is the index of 2020 on the year wheel, and 2 below is the index of the state
        // picked.
        pickOnWheel(main, form, R.id.ll_year, "2020", 120);
        pickOnWheel(main, form, R.id.ll_state, "Kerala", 2);
        // All four picked rows are joined into one string, so a single assert covers them and
        // shows every value if it fails.
        assertEquals("Honda City 2020 Kerala", text(form, R.id.tv_make1) + " " + text(form, R.id.tv_model1) + " "
                + text(form, R.id.tv_year1) + " " + text(form, R.id.tv_state1));
        assertEquals("Apply", ((TextView) form.findViewById(R.id.btn_apply_details)).getText().toString());

        // Without a photo of the car the server refuses the application.
        form.findViewById(R.id.btn_apply_details).performClick();
        AppUi.waitToast("Please add at least one photo of the car.");

        takePhoto();
        // The left delete icon appears once the first photo is set, which shows the callback
        // reached the form.
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_delete_car1_left).getVisibility());
        form.findViewById(R.id.btn_apply_details).performClick();
        // A successful application opens a prompt dialog fragment that names the assigned slot.
        DialogFragment prompt = AppUi.dialog(main);
        TestApp.waitFor(() -> text(prompt.getView(), R.id.tv_content).equals("Parking slot L01 is yours now."));
        assertEquals("Successful application", text(prompt.getView(), R.id.tv_title));
        closePrompt(main);

        AppUi.waitTop(main, ParkingApplyFrg.class);
        TestApp.waitFor(() -> text(plan, R.id.tv_mine_park_num).equals("Your parking slot: L01"));
        // Once the user holds a slot, the apply button is hidden.
        assertEquals(View.GONE, plan.findViewById(R.id.btn_apply_change).getVisibility());
    }

    @Test
    public void changeToAnotherFreeSlot() {
        // E1004 already holds a slot and a car; the first car row shows that car's plate.
        MainActivity main = AppUi.signedIn("E1004");
        ParkingProcessFrg change = AppUi.openMenu(main, "Change parking slot", ParkingProcessFrg.class);
        View plan = change.getView();
        TestApp.waitFor(() -> text(plan, R.id.tv_car_code_1).equals("KA05XY2468"));
        // Cell 0 of the third row is the free slot N01.
        tapSlot(plan, R.id.ll_car_array_3, 0);
        TestApp.waitFor(() -> plan.findViewById(R.id.tv_choose_park_num).getVisibility() == View.VISIBLE);
        assertEquals("Park NO.N01", text(plan, R.id.tv_choose_park_num));
        plan.findViewById(R.id.btn_apply_change).performClick();
        DialogFragment prompt = AppUi.dialog(main);
        TestApp.waitFor(() -> text(prompt.getView(), R.id.tv_content).equals("Parking slot N01 is yours now."));
        closePrompt(main);
        TestApp.waitFor(() -> text(plan, R.id.tv_mine_park_num).equals("Your parking slot: N01"));
    }

    @Test
    public void theSuccessPromptLocksOkForThreeSecondsAndClosesOnRotation() {
        MainActivity main = AppUi.signedIn("E1004");
        View plan = AppUi.openMenu(main, "Change parking slot", ParkingProcessFrg.class).getView();
        // Cell 2 of the third row is the free slot N03.
        tapSlot(plan, R.id.ll_car_array_3, 2);
        TestApp.waitFor(() -> plan.findViewById(R.id.tv_choose_park_num).getVisibility() == View.VISIBLE);
        plan.findViewById(R.id.btn_apply_change).performClick();
        DialogFragment prompt = AppUi.dialog(main);
        TestApp.waitFor(() -> text(prompt.getView(), R.id.tv_content).equals("Parking slot N03 is yours now."));
        // A tap on OK right away does nothing.
        View ok = prompt.getView().findViewById(R.id.btn_ok);
        // A down and up touch pair 50 ms apart is dispatched instead of performClick, so the tap
        // goes through the view's touch handling as a finger tap would.
        long t = SystemClock.uptimeMillis();
        ok.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ok.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        TestApp.idle();
        // The prompt is still attached, so the early tap did not close it.
        assertTrue(prompt.isAdded());
        MainActivity turned = rotate(main);
        // The prompt, tagged "dialog", is not restored in the recreated activity.
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("dialog"));
        View again = AppUi.waitTop(turned, ParkingProcessFrg.class).getView();
        // The change was saved before the rotation, so the recreated plan shows N03 as the user's
        // slot.
        TestApp.waitFor(() -> text(again, R.id.tv_mine_park_num).equals("Your parking slot: N03"));
    }

    @Test
    public void aTakenSlotCannotBeChosen() {
        MainActivity main = AppUi.signedIn("E1004");
        ParkingProcessFrg change = AppUi.openMenu(main, "Change parking slot", ParkingProcessFrg.class);
        View plan = change.getView();
        tapSlot(plan, R.id.ll_car_arrya_1, 1);
        // The toast uses a custom view, so its text is looked for inside that view.
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && AppUi.find(ShadowToast.getLatestToast().getView(), "This parking slot is not available") != null);
        // A refused tap leaves no slot chosen.
        assertEquals(View.GONE, plan.findViewById(R.id.tv_choose_park_num).getVisibility());
        // After the message the plan is loaded again.
        View before = ((LinearLayout) plan.findViewById(R.id.ll_car_arrya_1)).getChildAt(0);
        // A new first child shows the row was rebuilt, meaning the plan reloaded after the
        // message.
        TestApp.waitFor(() -> ((LinearLayout) plan.findViewById(R.id.ll_car_arrya_1)).getChildAt(0) != before
                && ((LinearLayout) plan.findViewById(R.id.ll_car_arrya_1)).getChildCount() > 0);
        // The helper taps the taken slot again and leaves at once; the plan that is gone must not
        // load again.
        assertTrue(leaveAfterATakenSlot(plan));
    }

    @Test
    public void addAndDeleteASecondCar() throws Exception {
        // E1005 has only one car, so the second car row offers "Add car".
        MainActivity main = AppUi.signedIn("E1005");
        ParkingProcessFrg change = AppUi.openMenu(main, "Change parking slot", ParkingProcessFrg.class);
        View plan = change.getView();
        TestApp.waitFor(() -> text(plan, R.id.tv_car_brand_2).equals("Add car"));
        // Tapping the empty second row opens the editor for car 2.
        plan.findViewById(R.id.ll_car_2).performClick();
        EditCarFrg edit = AppUi.waitTop(main, EditCarFrg.class);
        View form = edit.getView();
        assertEquals("Car 2", text(form, R.id.tv_car_name));

        // Leaving with the form incomplete asks first.
        form.findViewById(R.id.btn_back).performClick();
        DialogFragment ask = AppUi.dialog(main);
        assertTrue(text(ask.getView(), R.id.tv_content).startsWith("The information of car2 is incomplete"));
        // Cancel keeps the incomplete form open so it can be filled in.
        ask.getView().findViewById(R.id.btn_cancel).performClick();
        TestApp.idle();

        ((EditText) form.findViewById(R.id.et_license1)).setText("TN22CX9001");
        pickName(main, form, R.id.ll_make, "Tata");
        pickName(main, form, R.id.ll_modle, "Tiago");
        // 122 is the index of 2022 on the year wheel, and 4 is the state's index.
        pickOnWheel(main, form, R.id.ll_year, "2022", 122);
        pickOnWheel(main, form, R.id.ll_state, "Tamil Nadu", 4);
        takePhoto();
        // Two photos fill the left and middle places; the later check on the middle delete icon
        // depends on the second one.
        takePhoto();
        // Back on a complete form saves the car, with a toast, instead of asking.
        form.findViewById(R.id.btn_back).performClick();
        AppUi.waitToast("Car TN22CX9001 saved.");
        AppUi.waitTop(main, ParkingProcessFrg.class);
        TestApp.waitFor(() -> text(plan, R.id.tv_car_code_2).equals("TN22CX9001"));

        plan.findViewById(R.id.ll_car_2).performClick();
        View second = AppUi.waitTop(main, EditCarFrg.class).getView();
        // Reopening loads the saved car; the model text shows the load has finished.
        TestApp.waitFor(() -> text(second, R.id.tv_model1).equals("Tiago"));
        // Both photos come back: the second can be deleted on its own.
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_delete_car1_middle).getVisibility());
        second.findViewById(R.id.iv_delete_car1_middle).performClick();
        // Deleting the middle photo hides only its icon, leaving the left photo and the delete-car
        // action.
        assertEquals(View.GONE, second.findViewById(R.id.iv_delete_car1_middle).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_delete_car1_left).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_delete).getVisibility());
        // tv_delete removes the whole car, so the second row returns to "Add car".
        second.findViewById(R.id.tv_delete).performClick();
        AppUi.waitTop(main, ParkingProcessFrg.class);
        TestApp.waitFor(() -> text(plan, R.id.tv_car_brand_2).equals("Add car"));
    }

    @Test
    public void aRotationClosesAPickerAndKeepsTheLeavePrompt() {
        MainActivity main = AppUi.signedIn("E1004");
        View plan = AppUi.openMenu(main, "Change parking slot", ParkingProcessFrg.class).getView();
        // Each rotation waits for the plan's loads, whose replies to a gone screen would fail.
        TestApp.waitFor(() -> ((LinearLayout) plan.findViewById(R.id.ll_car_array_3)).getChildCount() > 0);
        // On E1004 the second car row opens the editor, and its make row opens the picker.
        plan.findViewById(R.id.ll_car_2).performClick();
        AppUi.waitTop(main, EditCarFrg.class).getView().findViewById(R.id.ll_make).performClick();
        AppUi.dialog(main);
        MainActivity turned = rotate(main);
        // The picker, also tagged "dialog", does not survive recreation.
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("dialog"));
        // The plan fragment is found by its class-name tag, as it is not on top. Its loads must
        // finish before the next rotation.
        View replan = turned.getSupportFragmentManager().findFragmentByTag(ParkingProcessFrg.class.getName()).getView();
        TestApp.waitFor(() -> ((LinearLayout) replan.findViewById(R.id.ll_car_array_3)).getChildCount() > 0);
        // Back on the incomplete form brings up the leave prompt.
        AppUi.waitTop(turned, EditCarFrg.class).getView().findViewById(R.id.btn_back).performClick();
        AppUi.dialog(turned);
        MainActivity back = rotate(turned);
        // After the second recreation the leave prompt is still there, and btn_ok1 confirms
        // leaving for the plan.
        AppUi.dialog(back).getView().findViewById(R.id.btn_ok1).performClick();
        TestApp.idle();
        AppUi.waitTop(back, ParkingProcessFrg.class);
    }

    @Test
    public void aUserWithNoParkingRecordIsToldSoAndTheLoadingCloses() {
        MainActivity main = AppUi.signedIn("E1006");
        AppUi.openMenu(main, "Apply for parking", ParkingApplyFrg.class);
        // E1006 has no parking record, so opening the apply screen brings up the error toast.
        AppUi.waitToast("You are not registered for parking.");
        // The latest dialog is no longer showing, so the loading dialog was closed after the
        // error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theLayoutShowsCountsAndTheTappedSlot() {
        MainActivity main = AppUi.signedIn("E1001");
        ParkingManagerFrg layout = AppUi.openMenu(main, "Parking layout", ParkingManagerFrg.class);
        View plan = layout.getView();
        assertEquals("Layout", text(plan, R.id.title));
        TestApp.waitFor(() -> text(plan, R.id.tv_num_right).equals("Total 112"));
        // In the layout, cell 2 of the first row is L03. Tapping it only shows the slot, with no
        // application.
        tapSlot(plan, R.id.ll_car_arrya_1, 2);
        assertEquals("Now Slot : L03", text(plan, R.id.tv_now_slot));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.ll_now_slot).getVisibility());
    }

    @Test
    public void aCarEditedFromTheLayoutIsSavedAndTheLayoutReloaded() {
        MainActivity main = AppUi.signedIn("E1004");
        View plan = AppUi.openMenu(main, "Parking layout", ParkingManagerFrg.class).getView();
        // The plate in the first car row shows that E1004's cars have loaded.
        TestApp.waitFor(() -> text(plan, R.id.tv_car_code_1).equals("KA05XY2468"));
        plan.findViewById(R.id.ll_car_1).performClick();
        View form = AppUi.waitTop(main, EditCarFrg.class).getView();
        assertEquals("Car 1", text(form, R.id.tv_car_name));
        TestApp.waitFor(() -> text(form, R.id.tv_model1).equals("Swift"));
        // Only the model is changed, from Swift to Dzire, so the form stays complete and back
        // saves without asking.
        pickName(main, form, R.id.ll_modle, "Dzire");
        form.findViewById(R.id.btn_back).performClick();
        AppUi.waitToast("Car KA05XY2468 saved.");
        assertEquals("Layout", text(AppUi.waitTop(main, ParkingManagerFrg.class).getView(), R.id.title));
        // After the save the layout loads again and still shows the same plate.
        TestApp.waitFor(() -> text(plan, R.id.tv_car_code_1).equals("KA05XY2468"));
    }

    /** Types the plate in the audit screen and opens the suggested car. */
    private static View searchPlate(MainActivity main, String typed, String plate) {
        AuditScanFrg scan = AppUi.waitTop(main, AuditScanFrg.class);
        View v = scan.getView();
        TestApp.waitFor(() -> v.findViewById(R.id.rl_enter).getVisibility() == View.VISIBLE);
        ((EditText) v.findViewById(R.id.et_enter)).setText(typed);
        // Runs one second of main-looper time so any delayed search on the typed text can run
        // before the hints are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView hints = v.findViewById(R.id.lv_keyword);
        TestApp.waitFor(() -> hints.getVisibility() == View.VISIBLE && hints.getAdapter().getCount() > 0);
        // Hints are FuzzyCar items, and the first must be the expected plate. Both "ka01" and
        // "KA01" find KA01MN4321, so the match ignores case.
        assertEquals(plate, ((FuzzyCarList.FuzzyCar) hints.getAdapter().getItem(0)).getCarLicense());
        // The row view passed in is built by the adapter, because the list may have no laid-out
        // children to click.
        hints.performItemClick(hints.getAdapter().getView(0, null, hints), 0, 0);
        View result = AppUi.waitTop(main, AuditResultFrg.class).getView();
        TestApp.waitFor(() -> {
            // Lays the screen out on each try, so rows added to the result list can be found.
            AppUi.layout(result);
            return AppUi.find(result, "Car " + plate) != null;
        });
        return result;
    }

    @Test
    public void auditACarFoundByItsPlate() {
        MainActivity main = AppUi.signedIn("E1001");
        AppUi.openMenu(main, "Parking audit", AuditScanFrg.class);
        View result = searchPlate(main, "ka01", "KA01MN4321");
        assertTrue(AppUi.find(result, "Meena Iyer (E1003)") != null);
        // The car's rows are parted by lines, with none drawn over the bottom of the last row.
        RecyclerView rows = result.findViewById(R.id.rv_normal);
        // Drawing onto a bitmap canvas runs the item decoration, which sets the divider drawable's
        // bounds for each row it draws under.
        rows.draw(new Canvas(Bitmap.createBitmap(rows.getWidth(), rows.getHeight(), Bitmap.Config.ARGB_8888)));
        // The bounds left are those of the last divider drawn. Ending at or above the last row's
        // top shows that no divider was drawn under that row.
        Rect line = ((DividerItemDecoration) rows.getItemDecorationAt(0)).getDrawable().getBounds();
        assertTrue(line.bottom > 0 && line.bottom <= rows.getChildAt(rows.getChildCount() - 1).getTop());

        // VIOLATION needs a reason.
        result.findViewById(R.id.tv_warning).performClick();
        AppUi.waitToast("Please choose a reason.");

        ((View) AppUi.find(result, "Reason").getParent()).findViewById(R.id.value).performClick();
        TestApp.idle();
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.leave_application_simaple_lv);
        // Position 1 picks the second reason, which the Reason row then shows.
        reasons.performItemClick(null, 1, 1);
        assertTrue(AppUi.find(result, "Parked in another slot") != null);
        result.findViewById(R.id.tv_warning).performClick();
        AppUi.waitToast("Audit of KA01MN4321 recorded: VIOLATION.");
        AppUi.waitTop(main, AuditScanFrg.class);

        // The recorded audit is shown the next time the car is looked up.
        View again = searchPlate(main, "KA01", "KA01MN4321");
        // The looked-up car shows its recorded audit as the result and the reason joined together.
        assertTrue(AppUi.find(again, "VIOLATION: Parked in another slot") != null);
    }

    @Test
    public void passOnAPlateWithNoCarRecordsNothing() {
        MainActivity main = AppUi.signedIn("E1001");
        View scan = AppUi.openMenu(main, "Parking audit", AuditScanFrg.class).getView();
        TestApp.waitFor(() -> scan.findViewById(R.id.rl_enter).getVisibility() == View.VISIBLE);
        ((EditText) scan.findViewById(R.id.et_enter)).setText("ZZ00XX0000");
        scan.findViewById(R.id.enter_ok).performClick();
        AuditResultFrg result = AppUi.waitTop(main, AuditResultFrg.class);
        // carSlotSearch is set only once the search reply has arrived, so the PASS tap below acts
        // on a finished search.
        TestApp.waitFor(() -> result.carSlotSearch != null);

        // The search found no car and offered no reasons: PASS records nothing.
        result.getView().findViewById(R.id.tv_ok).performClick();
        TestApp.idle();
        assertTrue(TestApp.top(main) instanceof AuditResultFrg);
    }

    @Test
    public void theAuditOpensWithTheCameraAllowedAndOffersThePhotoSheet() {
        // Camera permission is granted before sign-in, so the audit screen finds it already
        // allowed when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = AppUi.signedIn("E1001");
        AppUi.openMenu(main, "Parking audit", AuditScanFrg.class);
        // The photo sheet is a PopupWindow, read from the application shadow's latest popup.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet != null && sheet.isShowing());
        assertTrue(AppUi.find(sheet.getContentView(), "Take photo") != null);
    }
}
