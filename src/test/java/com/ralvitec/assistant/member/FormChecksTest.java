/*
 * Checks the validation that the personal membership form and the certification form rest on.
 * Client-side checks stop a submission with a toast, in a fixed order, before anything is sent.
 * The server can still refuse a request that passed those checks. A file that fails to upload
 * stops the request on the client. After each stop the test asserts that the screen stayed open or
 * that the store kept its earlier state.
 */
package com.ralvitec.assistant.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.CertificationActivity;
import com.ralvitec.assistant.activity.JiangTangActivity3;

import org.junit.Test;

import stubserver.Store;

/** The kinds of checks the membership and certification forms rest on. */
public class FormChecksTest extends MemberTestBase {

    /**
     * Opens the personal form directly with no intent, without going through the 我的 row.
     */
    private static JiangTangActivity3 personalForm() {
        return start(JiangTangActivity3.class, null);
    }

    @Test
    public void missingPhotoAndEmptyFields() throws Exception {
        logInNewUser();
        JiangTangActivity3 f = personalForm();
        assertEquals("个人会员申请", ((TextView) f.findViewById(R.id.tv_title_name)).getText().toString());
        // Photos are checked before any text field, and one at a time: the photo toast repeats
        // until all three are picked.
        tap(f.findViewById(R.id.tv_complete));
        assertEquals("请上传证件照片", toast());
        pick(f, f.findViewById(R.id.iv_photo1), image("m1"));
        tap(f.findViewById(R.id.tv_complete));
        assertEquals("请上传证件照片", toast());
        pick(f, f.findViewById(R.id.iv_photo2), image("m2"));
        tap(f.findViewById(R.id.tv_complete));
        assertEquals("请上传证件照片", toast());
        pick(f, f.findViewById(R.id.iv_photo3), image("m3"));
        tap(f.findViewById(R.id.tv_complete));
        // Only once the third photo is in does the check move on to the name.
        assertEquals("请输入姓名", toast());
        ((EditText) f.findViewById(R.id.et_contact_name)).setText("孔丘");
        tap(f.findViewById(R.id.tv_complete));
        // Gender is checked next, after the name.
        assertEquals("请输入性别", toast());

        CertificationActivity c = start(CertificationActivity.class, null);
        tap(c.findViewById(R.id.tv_submit));
        // On the certification form the name is checked before the photos.
        assertEquals("请输入真实姓名", toast());
        ((EditText) c.findViewById(R.id.et_name)).setText("孔丘");
        ((EditText) c.findViewById(R.id.et_id_number)).setText("370102199001011234");
        tap(c.findViewById(R.id.tv_submit));
        assertEquals("请上传身份证正面照片", toast());
        // No request reached the server, so the user still has no certification record.
        assertNull(server.store().user(phone).certification);
    }

    @Test
    public void partyDateRuleAndIdLength() throws Exception {
        logInNewUser();
        JiangTangActivity3 f = personalForm();
        // Starts from the personal form as MembershipTest fills it, then breaks one rule at a
        // time.
        MembershipTest.fillPersonal(f);
        // 群众: no party date to pick, and neither party field is asked for
        wheel(f.findViewById(R.id.et_mianmao), "群众");
        // After 群众 is chosen, the party date field is empty.
        assertEquals("", ((TextView) f.findViewById(R.id.et_rudang)).getText().toString());
        tap(f.findViewById(R.id.et_rudang));
        assertEquals("群众不需要选择入党时间", toast());
        ((EditText) f.findViewById(R.id.et_guanxi_name)).setText("");
        ((EditText) f.findViewById(R.id.et_idcard)).setText("37010219900101123");
        tap(f.findViewById(R.id.tv_complete));
        assertEquals("身份证号码填写错误，请重新填写!", toast());
        // A failed check leaves the form open.
        assertFalse(f.isFinishing());
        // a party member must give the date
        wheel(f.findViewById(R.id.et_mianmao), "党员");
        tap(f.findViewById(R.id.tv_complete));
        // Switching to 党员 makes the missing party date the first thing reported.
        assertEquals("请输入入党时间", toast());
        // None of the failed attempts filed anything, so the personal state is still NOT_APPLIED.
        assertEquals(Store.NOT_APPLIED, server.store().membershipState(phone, Store.PERSONAL));
    }

    @Test
    public void serverRefusals() throws Exception {
        logInNewUser();
        // Files a personal application over the API first, with hyzl 1, so that the form's
        // submission below meets a server refusal.
        apply("user/sqgrhy", "name", "孔丘", "idcard", "370102199001011234", "hyzl", "1");
        JiangTangActivity3 f = personalForm();
        MembershipTest.fillPersonal(f);
        tap(f.findViewById(R.id.tv_complete));
        // A refused application still finishes the screen, and the refusal is shown as a toast.
        await("refused", f::isFinishing);
        assertEquals("当前企业已经申请过儒学讲堂", toast());
        // The stored application keeps the earlier hyzl 1, so the refused submission did not
        // overwrite it.
        assertEquals("1", server.store().application(phone, Store.PERSONAL).form.getString("hyzl"));

        // a pending certification cannot be submitted again
        CertificationActivity c = start(CertificationActivity.class, null);
        ((EditText) c.findViewById(R.id.et_name)).setText("孔丘");
        ((EditText) c.findViewById(R.id.et_id_number)).setText("370102199001011234");
        pick(c, c.findViewById(R.id.iv_id_front), image("f1"));
        pick(c, c.findViewById(R.id.iv_id_reverse), image("f2"));
        tap(c.findViewById(R.id.tv_submit));
        // The first submission succeeds and leaves the certification pending.
        await("first", c::isFinishing);
        CertificationActivity again = start(CertificationActivity.class, null);
        ((EditText) again.findViewById(R.id.et_name)).setText("孔仲尼");
        ((EditText) again.findViewById(R.id.et_id_number)).setText("370102199001011234");
        pick(again, again.findViewById(R.id.iv_id_front), image("f1"));
        pick(again, again.findViewById(R.id.iv_id_reverse), image("f2"));
        tap(again.findViewById(R.id.tv_submit));
        // The refusal arrives only after the request, so the test polls for the toast instead of
        // reading it once.
        await("refusal shown", () -> "认证信息审核中".equals(toast()));
        // Unlike the refused membership form, the certification form stays open on this refusal.
        assertFalse(again.isFinishing());
        // The stored record still carries the first name, not 孔仲尼.
        assertEquals("孔丘", server.store().user(phone).certification.getJSONObject("data").getString("name"));
    }

    @Test
    public void networkFailure() throws Exception {
        logInNewUser();
        // the picked file is gone when the upload is written: the request fails on the client
        CertificationActivity c = start(CertificationActivity.class, null);
        ((EditText) c.findViewById(R.id.et_name)).setText("孔丘");
        ((EditText) c.findViewById(R.id.et_id_number)).setText("370102199001011234");
        // The file exists when it is picked, so the picker accepts it; it is removed only
        // afterwards.
        String gone = image("gone");
        pick(c, c.findViewById(R.id.iv_id_front), gone);
        pick(c, c.findViewById(R.id.iv_id_reverse), image("r"));
        // The delete must succeed, or the test would not exercise the missing-file path.
        assertTrue(new java.io.File(gone).delete());
        tap(c.findViewById(R.id.tv_submit));
        // The failure is reported as an image upload error, and the form stays open.
        await("failure shown", () -> "图片上传失败".equals(toast()));
        assertFalse(c.isFinishing());
        // Nothing reached the server, so the user has no certification record.
        assertNull(server.store().user(phone).certification);
    }
}
