/*
 * Checks the module's message screens after its own sign-in: the list of message types with their
 * unread marks, then one task message's list, its details and the staff screen they lead to. Each
 * screen is built by hand from the intent the previous one recorded.
 */
package com.zentaria.movinginspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zentaria.movinginspection.atys.msg.JobDataActivity;
import com.zentaria.movinginspection.atys.msg.MSGActivity;
import com.zentaria.movinginspection.atys.msg.MsgInfoActivity;
import com.zentaria.movinginspection.atys.msg.MsgTypeInfoListActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @After
    public void close() {
        MovingUi.closeAll();
    }

    /**
     * Every test starts from the module's sign-in as E1001, so the user and plant are stored
     * before any message screen asks the server.
     */
    @Before
    public void signedIn() {
        MovingUi.signIn();
    }

    /** Unread types carry the red mark; the newest title shows under each type. */
    @Test
    public void messageTypesShowUnreadMarks() {
        MSGActivity activity = MovingUi.start(MSGActivity.class, new Intent());
        MovingUi.waitFor(() -> MovingUi.shows(activity, "系统维护通知") && MovingUi.shows(activity, "消防演练公告"));
        androidx.recyclerview.widget.RecyclerView rv = activity.findViewById(R.id.msg_rv);
        // Rows are read by position, so these checks hold only while the types arrive in this
        // order: the second row has no red mark and the third has one.
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.red_msg_v).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(2).findViewById(R.id.red_msg_v).getVisibility());
    }

    /** Opening a task message marks it read; its details lead to the staff of the assignment. */
    @Test
    public void taskMessageIsReadAndLeadsToItsStaff() {
        MsgTypeInfoListActivity list = MovingUi.start(MsgTypeInfoListActivity.class, new Intent().putExtra("TYPE", "1"));
        // The row must first show as unread, so the later read label can only come from the tap.
        MovingUi.waitFor(() -> MovingUi.shows(list, "夜班岗位排岗异常") && MovingUi.shows(list, "未 读"));
        // Details marks the message read, and the list shows this once the looper has run. It also
        // starts MsgInfoActivity, whose intent is taken from the list's started activities.
        MovingUi.click(list, "Details");
        MovingUi.waitFor(() -> MovingUi.shows(list, "已 读"));
        Intent info = MovingUi.next(list);
        assertEquals(MsgInfoActivity.class.getName(), info.getComponent().getClassName());

        // Robolectric records started activities without launching them, so the detail and staff
        // screens are built from the recorded intents.
        MsgInfoActivity detail = MovingUi.start(MsgInfoActivity.class, info);
        assertTrue(MovingUi.shows(detail, "A区1F岗位有人员未到岗,请确认。"));
        MovingUi.click(detail, "View details");
        JobDataActivity staff = MovingUi.start(JobDataActivity.class, MovingUi.next(detail));
        MovingUi.waitFor(() -> MovingUi.shows(staff, "A区1F巡逻") && MovingUi.shows(staff, "Meena Iyer"));
    }
}
