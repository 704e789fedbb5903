/*
 * Takes one user through real-name certification. The user submits from 我的, sees the pending state
 * on the status and profile screens, is rejected through the stub store, and submits again from
 * the rejection screen. fillAndSubmit is used for both submissions and returns only after the form
 * has finished and shown its success toast. Between steps the test reads the store's certification
 * record directly, and it holds that record through the same User object for the whole test.
 */
package com.ralvitec.assistant.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.CertificationActivity;
import com.ralvitec.assistant.activity.CertificationStatusActivity;
import com.ralvitec.assistant.activity.UserInfoActivity;

import org.junit.Test;

import stubserver.Store;

/** Real-name certification from 我的, its pending state, and re-submitting after a rejection. */
public class CertificationTest extends MemberTestBase {

    /**
     * Fills the name and a fixed 18-digit ID number, picks both ID photos, taps submit, waits for
     * the form to finish and checks the success toast.
     */
    private void fillAndSubmit(CertificationActivity form, String name) throws Exception {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_id_number)).setText("370102199001011234");
        pick(form, form.findViewById(R.id.iv_id_front), image("front"));
        pick(form, form.findViewById(R.id.iv_id_reverse), image("reverse"));
        tap(form.findViewById(R.id.tv_submit));
        await("submitted", form::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void submitThenPendingThenRejected() throws Exception {
        logInNewUser();
        FragmentActivity host = myTab();
        View my = fragment(host).getView();
        tap(my.findViewById(R.id.rl_real_name_authentication));
        // The tap does not start the form at once, so the test polls until the host has a started
        // activity queued before following it.
        waitFor("certification form", () -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null);
        CertificationActivity form = follow(host, CertificationActivity.class);
        fillAndSubmit(form, "孔丘");
        Store.User u = server.store().user(phone);
        // Status 0 is the stored value right after a submission; the screens below show it as 审核中
        // and 待审核.
        assertEquals(0, u.certification.getIntValue("status"));
        assertEquals("孔丘", u.certification.getJSONObject("data").getString("name"));
        // Two files: the front and reverse ID photos.
        assertEquals(2, u.certification.getJSONObject("data").getJSONArray("files").size());

        // 我的 reloads the status (event 1007) and now opens the status screen
        java.lang.reflect.Field held = fragment(host).getClass().getDeclaredField("certificationBean");
        held.setAccessible(true);
        // Polls until the fragment holds a bean with status 0; the second tap is meant to reach
        // the status screen, so it waits on this reload.
        waitFor("status reloaded", () -> {
            try {
                Object bean = held.get(fragment(host));
                return bean != null && ((com.ralvitec.assistant.bean.CertificationBean) bean).status == 0;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        tap(my.findViewById(R.id.rl_real_name_authentication));
        waitFor("status screen", () -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null);
        CertificationStatusActivity status = follow(host, CertificationStatusActivity.class);
        assertTrue(shows(status, "审核中"));
        assertTrue(shows(status, "姓名：孔丘"));

        // A new profile screen loads the status itself and labels status 0 as 待审核.
        UserInfoActivity info = start(UserInfoActivity.class, null);
        waitFor("待审核", () -> "待审核".equals(((TextView) info.findViewById(R.id.tv_certification_status)).getText().toString()));

        // rejected: the status screen offers to submit again
        server.store().rejectCertification(phone, "照片不清晰");
        // A fresh instance is started so the label is loaded after the rejection and not left over
        // from the first screen.
        UserInfoActivity info2 = start(UserInfoActivity.class, null);
        waitFor("未通过", () -> "未通过".equals(((TextView) info2.findViewById(R.id.tv_certification_status)).getText().toString()));
        tap(info2.findViewById(R.id.rl_certification));
        CertificationStatusActivity rejected = follow(info2, CertificationStatusActivity.class);
        assertTrue(shows(rejected, "驳回原因：照片不清晰"));
        tap(rejected.findViewById(R.id.tv_certification));
        // The status screen's button leads back to the same certification form used for the first
        // submission.
        CertificationActivity again = follow(rejected, CertificationActivity.class);
        fillAndSubmit(again, "孔仲尼");
        // u is the same stored User read earlier; the resubmission puts its status back to 0 and
        // replaces the name.
        assertEquals(0, u.certification.getIntValue("status"));
        assertEquals("孔仲尼", u.certification.getJSONObject("data").getString("name"));
    }
}
